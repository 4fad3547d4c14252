/*
 * Turns a mouse press and drag in selection mode into a new rectangular selection on the parent
 * plot, and records it as an undoable edit on release. mousePressed decides whether a new
 * selection is being built and remembers the start point and the selection that was there before.
 * mouseDragged converts screen points to data values and grows or creates the selection.
 * mouseReleased posts the edit and clears the flag, so the three handlers must run in press, drag,
 * release order.
 */
package ZalviRia.IntensityPlot.MouseAdapters;

import PriteVo.ProgramEnvironment;

import ZalviRia.IntensityPlot.Commands.RedoableSelectionCommandEdit;
import ZalviRia.IntensityPlot.IntensityPlot;
import ZalviRia.Uility.Selection.PointConversion;
import ZalviRia.Uility.Selection.RectangleSelection;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.event.MouseInputAdapter;

import org.jfree.chart.plot.XYPlot;

/**
 * Create selection functionality.
 */
public class CreateSelectionMouseAdapter extends MouseInputAdapter {

    // The references to its parent plot
    private IntensityPlot parentPlot;
    // Create the new selection rather than resize or drag the selection.
    private boolean newSelection = false;
    /**
     * Press position in screen coordinates inside the data area, or null when the press missed
     * every data area, which makes later drags do nothing.
     */
    private Point2D startPos;
    // The selection present when the mouse was pressed to create a new one.
    private RectangleSelection oldSelection = null;

    /**
     * The constructor; the parent plot is set at creation time.
     */
    public CreateSelectionMouseAdapter(IntensityPlot plot) {
        parentPlot = plot;
    }

    /**
     * Mouse pressed to set the starting point of the selection when it is
     * needed.
     */
    public void mousePressed(MouseEvent e) {
        // Return if the popupmenu is showing.
        if (parentPlot.getPopupMenu() != null && parentPlot.getPopupMenu().isShowing()) {
            return;
        }

        if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.SelectionMode) {
            if (parentPlot.getSelection() == null) {
                this.newSelection = true;
                oldSelection = null;
            } else {
                // Only this path leaves newSelection as it was, false after any earlier release,
                // so without Ctrl an existing selection cannot be replaced by dragging.
                oldSelection = parentPlot.getSelection();
            }
            // Discard the old selection.
            if (e.isControlDown()) {
                // Ctrl clears the plot's selection, so the drag builds a fresh object and the
                // remembered oldSelection is not changed by setRect.
                this.newSelection = true;
                parentPlot.setSelection(null);
            }

            Rectangle2D screenDataArea =
                    parentPlot.getScreenDataArea(e.getX(), e.getY());

            if (screenDataArea != null) {
                startPos = parentPlot.getPointInRectangle(
                        e.getX(), e.getY(), screenDataArea);
            } else {
                startPos = null;
            }
        }
    }

    /**
     * Mouse dragged to construct a new selection.
     */
    public void mouseDragged(MouseEvent e) {
        if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.SelectionMode) {
            // Null when the press was outside a data area or no press happened in selection mode.
            if (startPos == null)
                return;
            if (this.newSelection == true) { // Create a new selection
                XYPlot plot = parentPlot.getChart().getXYPlot();
                Rectangle2D scaledDataArea = parentPlot.getScreenDataArea(
                        (int) startPos.getX(), (int) startPos.getY());
                RectangleSelection selection = parentPlot.getSelection();

                // Only drags down and to the right of the start build a selection, so its width
                // and height from the converted points come from a top-left to bottom-right drag.
                if (e.getX() < startPos.getX() || e.getY() < startPos.getY()) {
                    return;
                }

                // The end point is clamped to the data area's right and bottom edges; for example
                // a pointer at x 650 in an area ending at 600 uses 600.
                double xmax = Math.min(e.getX(), scaledDataArea.getMaxX());
                double ymax = Math.min(e.getY(), scaledDataArea.getMaxY());
                Point2D actualStartPoint = PointConversion.estimateActualValue(
                        startPos, scaledDataArea, plot);
                Point2D actualEndPoint = PointConversion.estimateActualValue(
                        new Point2D.Double(xmax, ymax),
                        scaledDataArea, plot);

                // The first drag event creates the selection and later events resize the same
                // object in place.
                if (selection == null) {
                    parentPlot.setSelection(new RectangleSelection(
                            actualStartPoint.getX(),
                            actualStartPoint.getY(),
                            actualEndPoint.getX() - actualStartPoint.getX(),
                            actualEndPoint.getY() - actualStartPoint.getY(),
                            ProgramEnvironment.SelectionShapeType));
                } else {
                    selection.setRect(actualStartPoint.getX(),
                            actualStartPoint.getY(),
                            actualEndPoint.getX() - actualStartPoint.getX(),
                            actualEndPoint.getY() - actualStartPoint.getY());
                }
                parentPlot.repaint();
            }
        }
    }

    /**
     * Mouse released to finish the operation for the selection.
     */
    public void mouseReleased(MouseEvent e) {
        // Return if the popupmenu is showing.
        if (parentPlot.getPopupMenu() != null && parentPlot.getPopupMenu().isShowing()) {
            return;
        }

        if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.SelectionMode) {
            if (newSelection == true) {
                // A press and release with no drag leaves no selection, so nothing is posted; the
                // stored selection is cloned so later edits of the live object do not change the
                // redo state.
                if (parentPlot.getSelection() != null) {
                    RedoableSelectionCommandEdit command =
                            new RedoableSelectionCommandEdit("Create selection",
                            parentPlot, oldSelection,
                            (RectangleSelection) parentPlot.getSelection().clone());
                    command.execute();
                }
                // Reset so the next press decides again whether a new selection is being made.
                this.newSelection = false;
            }
        }
    }
}
