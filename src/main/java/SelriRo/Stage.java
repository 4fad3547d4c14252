/*
 * Contract for one processing step: takes an Object array, returns one.
 */
package SelriRo;

public interface Stage {
	Object[] processing(Object[] data);
}
