/*
 * Makes a change of the feature panel's RT and MZ thresholds undoable by holding both the old and
 * new pair. execute and redo apply the new pair and undo applies the old one. Each follows the
 * change with a recompute of found features, so the panel's results match the thresholds in force.
 */
package PriteVo.Tools.FeaturePanel.Commands;

import PriteVo.ProgramEnvironment;

import Utility.UndoRedo.Command;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ModifyFeatureThesholdsCommandEdit extends AbstractUndoableEdit implements Command
{
	/**
	 * The old values serve only undo.
	 */
	private float oldRTThreshold = 0f;
	private float oldMZThreshold = 0f;
	private float newRTThreshold = 0f;
	private float newMZThreshold = 0f;
	
	
	public ModifyFeatureThesholdsCommandEdit(float oldRT, float oldMZ, float newRT, float newMZ)
	{
		oldRTThreshold = oldRT;
		oldMZThreshold = oldMZ;
		newRTThreshold = newRT;
		newMZThreshold = newMZ;
	}			
	
	
	@Override
	public void undo() throws CannotUndoException
	{
		ProgramEnvironment.ProgramFeaturePanel.setFeatureThreshold(oldRTThreshold, oldMZThreshold);
		ProgramEnvironment.ProgramFeaturePanel.recomputeFoundFeatures();
	}
	

	@Override
	public void redo() throws CannotRedoException
	{
		ProgramEnvironment.ProgramFeaturePanel.setFeatureThreshold(newRTThreshold, newMZThreshold);
		ProgramEnvironment.ProgramFeaturePanel.recomputeFoundFeatures();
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
		// Floats print in Java's default form, so new values 30 and 0.5 read as RT: 30.0 s, MZ:
		// 0.5 Da.
		return "    Edit feature panel threshold values (RT: " + newRTThreshold + " s, MZ: " + newMZThreshold + " Da)";
	}
	
	
	public void execute()
	{
		ProgramEnvironment.ProgramFeaturePanel.setFeatureThreshold(newRTThreshold, newMZThreshold);
		ProgramEnvironment.ProgramFeaturePanel.recomputeFoundFeatures();
		
		ProgramEnvironment.ProgramUndoSupport.postEdit(this);
	}
}
