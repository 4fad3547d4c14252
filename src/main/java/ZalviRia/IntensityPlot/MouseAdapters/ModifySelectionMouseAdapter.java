package ZalviRia.IntensityPlot.MouseAdapters;

import PriteVo.ProgramEnvironment;

import ZalviRia.IntensityPlot.Commands.RedoableSelectionCommandEdit;
import ZalviRia.IntensityPlot.IntensityPlot;
import ZalviRia.Uility.Selection.PointConversion;
import ZalviRia.Uility.Selection.RectangleSelection;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.event.MouseInputAdapter;

import org.jfree.chart.plot.XYPlot;

/**
 * Modify selection functionality: Change the position of the selection, change
 * the size of a selection, rotate the selection about the rotation center.
 */
public class ModifySelectionMouseAdapter extends MouseInputAdapter {

    /**
     * Whether the mouse is dragging the selection or not.
     */
    private boolean drag = false;
    /**
     * Whether the mouse is resizing the selection or not.
     */
    private boolean resize = false;
    /**
     * Whether the mouse is rotating the selection or not.
     */
    private boolean rotate = false;

    /**
     * In screen coordinates system, the point where the user pressed the
     * mouse to modify the selection.
     */
    private Point2D screenStartPos = null;

    /**
     * In screen coordinates system, the offset of the selection's corner from
     * the point where the user pressed the mouse.
     */
    private Point2D.Double screenCornerOffset = new Point2D.Double();

    /**
     * In actual coordinates system, the angle in radians of the point where
     * the user pressed the mouse, relative to the rotation center.
     */
    private double thetaStart = 0.0;

    // The RectangleSelection's rotation center in actual coordinates system
    private Point2D.Double center = new Point2D.Double();

    /**
     * Copy of the selection taken when the mouse is pressed, used for undo.
     */
    private RectangleSelection oldSelection = null;
    /**
     * The plot whose selection this adapter moves, resizes and rotates.
     */
    private IntensityPlot parentPlot;

    /**
     * The constructor; the parent plot is set at creation time.
     * @param plot the plot this mode works on.
     */
    public ModifySelectionMouseAdapter(IntensityPlot plot) {
        parentPlot = plot;
    }

    /**
     * Mouse pressed to determine whether we resize or drag the selection.
     * Also when we rotate objects, a center point will be fixed here.
     */
    public void mousePressed(MouseEvent e) {
        // Return if the popupmenu is showing.
        if (parentPlot.getPopupMenu() != null && parentPlot.getPopupMenu().isShowing()) {
            return;
        }
        
        // In SelectionMode a press prepares a move. In RotationMode it prepares a rotation.
        if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.SelectionMode) {
            RectangleSelection selection = parentPlot.getSelection();
            if (selection != null) {
                XYPlot plot = parentPlot.getChart().getXYPlot();

                // Check whether it is inside the plot area
                Rectangle2D screenDataArea =
                        parentPlot.getScreenDataArea(e.getX(), e.getY());
                if (screenDataArea != null && screenDataArea.contains(e.getPoint())) {

                    // The copy is taken before any change, so undo returns to the state at the
                    // moment of the press.
                    oldSelection = (RectangleSelection) selection.clone();
                    // Only the move cursor starts dragging the selection.
                    if (parentPlot.getCursor() == Cursor.getDefaultCursor()) {
                        // The cursor chosen in mouseMoved decides the operation: the move
                        // cursor drags, a resize cursor resizes.
                        drag = false;
                        resize = false;
                    } else if (parentPlot.getCursor() == Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR)) {
                        drag = true;
                        resize = false;
                    } else {
                        drag = false;
                        resize = true;
                    }

                    // Remember the press position and the offset of the selection corner from it.
                    screenStartPos = parentPlot.getPointInRectangle(e.getX(),
                            e.getY(), screenDataArea);
                    Point2D screenRectangleStartPoint = PointConversion.estimateScreenValue(
                            new Point2D.Double(selection.getX(), selection.getY()), screenDataArea, plot);
                    // This is the offset of the selection corner from the press point. For
                    // example, a corner at (120, 80) and a press at (150, 100) give (-30, -20).
                    // Dragging to (200, 140) then puts the corner at (170, 120).
                    screenCornerOffset.setLocation(screenRectangleStartPoint.getX() - e.getX(),
                            screenRectangleStartPoint.getY() - e.getY());
                } else {
                    // A press outside the data area disables dragging until the next press.
                    screenStartPos = null;
                }
            }
        } else if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.RotationMode) {
            RectangleSelection selection = parentPlot.getSelection();
            if (selection != null) {
                Point p = e.getPoint();

                XYPlot plot = parentPlot.getChart().getXYPlot();
                Rectangle2D dataArea = parentPlot.getScreenDataArea();
                Point2D actualPoint = PointConversion.estimateActualValue(p, dataArea, plot);
                // Rotation starts only when the press is inside the selection. Otherwise rotate
                // keeps its value, and release clears it.
                if (selection.contains(e.getPoint(), dataArea, plot)) {
                    // get the rotation center.
                    center.x = selection.getCenterX();
                    center.y = selection.getCenterY();

                    // starting angle in radians relative to the center
                    double dy = actualPoint.getY() - center.y;
                    double dx = actualPoint.getX() - center.x;
                    // atan2 gives the angle in the range -π to π, measured in data coordinates
                    // around the selection center.
                    this.thetaStart = Math.atan2(dy, dx);
                    rotate = true;
                    oldSelection = (RectangleSelection) selection.clone();
                }
            } else {
                // With no selection, any pending rotation is cancelled.
                thetaStart = 0.0;
                rotate = false;
            }
        }
    }

    /**
     * Mouse dragged to complete the behaviors about moving, resizing or
     * rotating selections.
     */
    public void mouseDragged(MouseEvent e) {
        if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.SelectionMode) {
            if (screenStartPos == null) {
                return;
            }

            RectangleSelection selection = parentPlot.getSelection();
            XYPlot plot = parentPlot.getChart().getXYPlot();
            // The data area is looked up at the press point, so the whole drag uses the same area
            // even if the pointer leaves it.
            Rectangle2D scaledDataArea = parentPlot.getScreenDataArea(
                    (int) screenStartPos.getX(), (int) screenStartPos.getY());
            if (resize) { // Resize selection
                Point p = e.getPoint();
                // Resizing only follows the pointer while it is inside the data area.
                if (scaledDataArea.contains(p)) {
                    Point2D actualDataPoint = PointConversion.estimateActualValue(
                            p, scaledDataArea, plot);
                    int type = parentPlot.getCursor().getType();
                    double dx = actualDataPoint.getX() - selection.getX();
                    double dy = actualDataPoint.getY() - selection.getY();
                    selection.resizeSelection(type, dx, dy);
                }
            }
            if (drag) {
                // Use screen coordinate instead
                int inputX, inputY;
                // The pointer is clamped to the data area before the corner offset is added, so
                // the selection follows the pointer up to the area edges.
                inputX = (int) Math.min(scaledDataArea.getMaxX(), Math.max(scaledDataArea.getMinX(), e.getX()));
                inputY = (int) Math.min(scaledDataArea.getMaxY(), Math.max(scaledDataArea.getMinY(), e.getY()));
                Point2D startPoint = PointConversion.estimateActualValue(
                        new Point2D.Double(screenCornerOffset.getX() + inputX, screenCornerOffset.getY() + inputY),
                        scaledDataArea, plot);
                // Width and height are kept, and only the position changes.
                selection.setRect(startPoint.getX(),
                        startPoint.getY(), selection.getWidth(), selection.getHeight());
            }
            parentPlot.repaint();
        } else if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.RotationMode) {
            RectangleSelection selection = parentPlot.getSelection();
            if (selection != null) {
                Point p = e.getPoint();
                XYPlot plot = parentPlot.getChart().getXYPlot();
                Rectangle2D dataArea = parentPlot.getScreenDataArea();
                Point2D actualPoint = PointConversion.estimateActualValue(p, dataArea, plot);
                if (rotate) {
                    //change the angle in radians to degrees
                    double dy = actualPoint.getY() - center.y;
                    double dx = actualPoint.getX() - center.x;
                    // The angle is measured from the press angle and added to the angle the
                    // selection had then, so it does not jump when the drag starts. For example, a
                    // press at 30° and a pointer at 75° turn it by 45°. The int cast truncates, so
                    // 44.9° becomes 44.
                    double theta = Math.atan2(dy, dx) - thetaStart;
                    selection.setTheta(oldSelection.getTheta() + (int) Math.toDegrees(theta));
                    parentPlot.repaint();
                }
            }
        }
    }

    /**
     * Mouse released to finish the operation for the selection.
     */
    public void mouseReleased(MouseEvent e) {
        // At most one edit is recorded per release.
        RedoableSelectionCommandEdit command = null;
        // Return if the popupmenu is showing.
        if (parentPlot.getPopupMenu() != null && parentPlot.getPopupMenu().isShowing()) {
            return;
        }
        
        if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.SelectionMode) {
            if (drag) {
                command = new RedoableSelectionCommandEdit(
                        "Move Selection", parentPlot, oldSelection,
                        (RectangleSelection) parentPlot.getSelection().clone());
            }
            if (resize) {
                command = new RedoableSelectionCommandEdit(
                        "Resize Selection", parentPlot, oldSelection,
                        (RectangleSelection) parentPlot.getSelection().clone());
            }
            // The flags are cleared on every release in this mode, so the next press starts fresh.
            drag = false;
            resize = false;
        } else if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.RotationMode) {
            if (rotate) {
                command = new RedoableSelectionCommandEdit(
                        "Rotate Selection", parentPlot, oldSelection,
                        (RectangleSelection) parentPlot.getSelection().clone());
            }
            rotate = false;
        }
        // A release that ends no move, resize or rotation records nothing.
        if (command != null) {
            command.execute();
        }
    }

    /**
     * Mouse moved to update the cursor shape according to the selection under
     * the pointer.
     */ 
    public void mouseMoved(MouseEvent e) {
        XYPlot plot = parentPlot.getChart().getXYPlot();
        Rectangle2D dataArea = parentPlot.getScreenDataArea();
        RectangleSelection selection = parentPlot.getSelection();
        // Without a data area the cursor is left as it is, unless there is no selection, in which
        // case it returns to the default.
        if (selection == null || dataArea == null) {
            if (selection == null) parentPlot.setCursor(Cursor.getDefaultCursor());
            return;
        }
        if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.SelectionMode) {
            if (dataArea.contains(e.getPoint())) {
                // The cursor set here is what mousePressed reads to choose the operation, so it
                // carries the mode from hover to press.
                Cursor cursor = selection.getCursorOfPosition(parentPlot.getCursor(),
                        e.getPoint(), dataArea, plot);
                parentPlot.setCursor(cursor);
            }
        } else if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.RotationMode) {
            if (dataArea.contains(e.getPoint())) {
                if (selection.contains(e.getPoint(), dataArea, plot)) {
                    // The hand cursor is only a hint. mousePressed tests containment again before
                    // rotating.
                    parentPlot.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    parentPlot.setCursor(Cursor.getDefaultCursor());
                }
            }
        }
    }
}
