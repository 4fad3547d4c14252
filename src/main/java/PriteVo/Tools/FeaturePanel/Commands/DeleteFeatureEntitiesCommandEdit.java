/*
 * Makes removing a group of feature entities from the feature panel undoable, keeping each removed
 * entity beside the index it held. execute and redo remove every entity in array order; undo puts
 * each back through the index-taking add.
 */
package PriteVo.Tools.FeaturePanel.Commands;

import PriteVo.ProgramEnvironment;
import PriteVo.Tools.FeaturePanel.FeatureEntity;

import Utility.UndoRedo.Command;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class DeleteFeatureEntitiesCommandEdit extends AbstractUndoableEdit implements Command
{
	/**
	 * Parallel to features: indices[i] belongs to features[i], so it needs at least as many
	 * entries as features has.
	 */
	private int[] indices = null;
	private Object[] features = null;
	
	
	public DeleteFeatureEntitiesCommandEdit(int[] indices, Object[] features)
	{
		this.indices = indices;
		this.features = features;
	}			
	
	
	@Override
	public void undo() throws CannotUndoException
	{
		// Reinserts in array order, so ascending indices refill earlier slots before later ones.
		for (int i = 0; i < features.length; i++)
			ProgramEnvironment.ProgramFeaturePanel.addFeatureEntity(indices[i], (FeatureEntity)features[i]);
	}
	

	@Override
	public void redo() throws CannotRedoException
	{
		for (int i = 0; i < features.length; i++)
			ProgramEnvironment.ProgramFeaturePanel.removeFeatureEntity((FeatureEntity)features[i]);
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
		return "    Remove feature entities";
	}
	
	
	public void execute()
	{
		for (int i = 0; i < features.length; i++)
			ProgramEnvironment.ProgramFeaturePanel.removeFeatureEntity((FeatureEntity)features[i]);
		
		ProgramEnvironment.ProgramUndoSupport.postEdit(this);
	}
}
