/*
 * Passes each reported undoable edit to the shared program undo manager, then refreshes the
 * program's edit menu.
 */
package Utility.UndoRedo;

import PriteVo.ProgramEnvironment;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

public class UndoAdaptor implements UndoableEditListener
{
	@Override
	public void undoableEditHappened(UndoableEditEvent evt)
	{
		UndoableEdit edit = evt.getEdit();
		
		ProgramEnvironment.ProgramUndoManager.addEdit(edit);
		
		// Called after addEdit, so the refresh runs once the new edit is recorded.
		ProgramEnvironment.ProgramMenuBar.refreshEditMenu();
	}

}
