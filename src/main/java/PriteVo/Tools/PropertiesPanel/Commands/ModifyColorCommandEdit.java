package PriteVo.Tools.PropertiesPanel.Commands;

import PriteVo.ProgramEnvironment;
import PriteVo.Tools.PropertiesPanel.LayerItem;

import Utility.UndoRedo.Command;

import java.awt.Color;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Utility class to create a undo/redo command for changing series
 * color in a spectrum plot
 */
public class ModifyColorCommandEdit extends AbstractUndoableEdit implements Command
{
	//implements the command pattern for undo/redo operation
	private LayerItem item = null;
	
	private Color oldColor = null;
	private Color newColor = null;
	
	/**
	 * Default Constructor for ModifyColorCommandEdit
	 * @param item
	 * @param oldColor
	 * @param newColor
	 */
	public ModifyColorCommandEdit(LayerItem item, Color oldColor, Color newColor)
	{	
		//calls parent constructor
		super();
		
		//sets private data member of this class
		this.item = item;
		// Colors are stored as given. Undo and redo pass them to setColor, which ignores null.
		this.oldColor = oldColor;
		this.newColor = newColor;
	}
	
	@Override
	public void undo() throws CannotUndoException {
		//restores the previous color
		item.setColor(oldColor);
	}

	@Override
	public void redo() throws CannotRedoException {
		//applies the new color again
		item.setColor(newColor);
	}
	
	@Override
	public boolean canUndo()
	{
		// Always reports undoable and redoable. Undo and redo do not call super, so
		// AbstractUndoableEdit's own done/undone state is never consulted.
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
		return "    Modify series color";
	}
	
	/**
	 * The color is applied before the edit is posted, so the undo history only holds changes that
	 * have already happened.
	 */
	public void execute()
	{
		//applies the new color and registers the edit for undo
		item.setColor(newColor);
		ProgramEnvironment.ProgramUndoSupport.postEdit(this);
	}
}
