/*
 * Defines one action that a caller runs by calling execute, which returns nothing.
 */
package Utility.UndoRedo;

public interface Command
{
	void execute();
}
