package ZalviRia.IntensityPlot.Commands;

import PriteVo.ProgramEnvironment;

import Utility.UndoRedo.Command;

import ZalviRia.IntensityPlot.IntensityPlot;
import ZalviRia.Uility.Selection.RectangleSelection;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Represents a couple of operations on the selection object. Implements all the
 * methods in UndoableEdit because overriding AbstractUndoableEdit is easier to
 * use.
 */
public class RedoableSelectionCommandEdit extends AbstractUndoableEdit implements Command {

    /**
     * The selections below are held by reference, so undo and redo restore whatever state these
     * objects hold at that time.
     */
    private String title; // Name of the undo and redo commands.
    private IntensityPlot parentPlot = null;
    private RectangleSelection oldSelection = null;
    private RectangleSelection newSelection = null;

    /**
     * Create RedoableSelection Object.
     *
     * @param title the name of the command
     * @param parentPlot the plot where the selection is located
     * @param oldSelection the selection object at the time when the actions is
     * performed.
     * @param newSelection the selection object at the time after the actions
     * performed.
     */
    public RedoableSelectionCommandEdit(String title, IntensityPlot parentPlot,
            RectangleSelection oldSelection, RectangleSelection newSelection) {
        this.title = title;
        this.parentPlot = parentPlot;
        this.oldSelection = oldSelection;
        this.newSelection = newSelection;
    }

    /**
     * Implement undoing an action which the object was created via.
     */
    public void undo() throws CannotUndoException {
        // A null old selection, as recorded when no selection existed before, leaves the plot with
        // no selection after undo.
        parentPlot.setSelection(oldSelection);
        parentPlot.repaint();
    }

    /**
     * Redo an action which the object can undo.
     */
    public void redo() throws CannotRedoException {
        parentPlot.setSelection(newSelection);
        parentPlot.repaint();
    }

    /**
     * Always return true as this is a redoable and undoable command for every
     * object.
     */
    public boolean canUndo() {
        // The base class state tracking is not used, so undo and redo are allowed any number of
        // times and in any order.
        return true;
    }

    /**
     * Always return true as this is a redoable and undoable command for every
     * object.
     */
    public boolean canRedo() {
        return true;
    }

    /**
     * Return the presentation name of this object, which will be shown as a
     * text on the redo and undo buttons.
     */
    public String getPresentationName() {
        // The leading spaces pad the text shown on the undo and redo buttons.
        return "    " + title;
    }

    /**
     * Execute this command by posting it to the program's undo support.
     */
    public void execute() {
        // Posting only records the edit. Callers have already applied the new selection before
        // calling this.
        ProgramEnvironment.ProgramUndoSupport.postEdit(this);
    }
}
