/*
 * Contract for objects that hold a changeable set of Filter instances.
 */
package Utility.DataFilter;

public interface Filterable {
	public void addFilter(Filter filter);
	public void removeFilter(Filter filter);
	public Filter[] getFilters();
	public void removeAllFilters();
}
