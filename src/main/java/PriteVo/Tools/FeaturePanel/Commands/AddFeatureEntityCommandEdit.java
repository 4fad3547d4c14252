/*
 * Makes adding one feature entity to the program-wide feature panel undoable: execute adds it and
 * posts this edit to the shared undo support, after which undo removes that same entity and redo
 * adds it again.
 */
package PriteVo.Tools.FeaturePanel.Commands;

import PriteVo.ProgramEnvironment;
import PriteVo.Tools.FeaturePanel.FeatureEntity;

import Utility.UndoRedo.Command;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class AddFeatureEntityCommandEdit extends AbstractUndoableEdit implements Command
{
	private FeatureEntity feature = null;
	
	
	public AddFeatureEntityCommandEdit(FeatureEntity feature)
	{
		this.feature = feature;
	}			
	
	
	@Override
	public void undo() throws CannotUndoException
	{
		ProgramEnvironment.ProgramFeaturePanel.removeFeatureEntity(feature);
	}
	

	@Override
	public void redo() throws CannotRedoException
	{
		ProgramEnvironment.ProgramFeaturePanel.addFeatureEntity(feature);
	}

	
	@Override
	public boolean canUndo()
	{
		return true;
	}

	
	@Override
	public boolean canRedo()
	{
		return true;
	}

	
	@Override
	public String getPresentationName()
	{
		return "    Add a feature entity";
	}
	
	
	public void execute()
	{
		ProgramEnvironment.ProgramFeaturePanel.addFeatureEntity(feature);
		// Posted only after the add returns, so an exception from the panel leaves nothing on the
		// undo history.
		ProgramEnvironment.ProgramUndoSupport.postEdit(this);
	}
}
