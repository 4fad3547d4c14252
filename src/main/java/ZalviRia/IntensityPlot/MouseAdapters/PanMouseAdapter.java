/*
 * Moves the visible axis ranges of the plot when the mouse is pressed and then released in pan
 * mode. mousePressed stores the press point inside the data area, and mouseReleased converts the
 * press and release points to data values and shifts both axes by their difference. The view only
 * changes on release, since no drag handler is defined, and the status bar reports the shift.
 */
package ZalviRia.IntensityPlot.MouseAdapters;

import PriteVo.ProgramEnvironment;

import ZalviRia.IntensityPlot.IntensityPlot;
import ZalviRia.Uility.Selection.PointConversion;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.event.MouseInputAdapter;

import org.jfree.chart.plot.XYPlot;

/**
 * This class records the mouse events the plot experiences, and handles those
 * mouse events in the PanMode.
 */
public class PanMouseAdapter extends MouseInputAdapter {

    private IntensityPlot parentPlot = null;
    /**
     * Screen position of the press; null means no pan is pending.
     */
    private Point2D screenStartPos = null;

    /**
     * PanMouseAdapter constructor.
     * 
     * @param plot the IntensityPlot this mode works on.
     */
    public PanMouseAdapter(IntensityPlot plot) {
        parentPlot = plot;
    }

    /**
     * Mouse pressed to record where panning starts.
     */
    public void mousePressed(MouseEvent e) {
        // Return if the popupmenu is showing.
        if (parentPlot.getPopupMenu() != null && parentPlot.getPopupMenu().isShowing()) {
            return;
        }
        
        if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.PanMode) {
            Rectangle2D screenDataArea =
                    parentPlot.getScreenDataArea(e.getX(), e.getY());

            // Remember the position where panning starts.
            if (screenDataArea != null) {
                screenStartPos = parentPlot.getPointInRectangle(
                        e.getX(), e.getY(), screenDataArea);
            } else {
                screenStartPos = null;
            }
        }
    }

    /** 
     * Mouse released to shift the axes by the dragged distance.
     */
    public void mouseReleased(MouseEvent e) {
        // Return if the popupmenu is showing.
        if (parentPlot.getPopupMenu() != null && parentPlot.getPopupMenu().isShowing()) {
            return;
        }
        
        if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.PanMode) {
            // A release without a recorded press, or after a press outside any data area, changes
            // nothing.
            if (screenStartPos == null) {
                return;
            }

            XYPlot plot = parentPlot.getChart().getXYPlot();
            Rectangle2D scaledDataArea = parentPlot.getScreenDataArea(
                    (int) screenStartPos.getX(), (int) screenStartPos.getY());

            // Each scale entry is multiplied by a pixel extent below, so it converts pixels into
            // data units per axis.
            double[] scale = PointConversion.getActualToScreenScale(
                    scaledDataArea, plot);
            Point2D currentActualDataPoint = PointConversion.estimateActualValue(
                    e.getPoint(), scaledDataArea, plot);
            Point2D actualValueStartPoint = PointConversion.estimateActualValue(
                    screenStartPos, scaledDataArea, plot);
            
            double newX = 0, newY = 0;
            // Data values of the data area's top-left screen corner, the point that becomes the
            // new lower bounds.
            Point2D actualValueCornerPoint =
                    PointConversion.estimateActualValue(new Point2D.Double(scaledDataArea.getMinX(),
                    scaledDataArea.getMinY()), scaledDataArea, plot);
            // On a normal axis the range moves against the drag so the data follows the pointer;
            // for example corner 100, start 50, current 60 gives 90. Results below zero are
            // clamped to 0.
            if (!plot.getDomainAxis().isInverted()) {
                newX = Math.max(0.0, actualValueCornerPoint.getX()
                        - (currentActualDataPoint.getX() - actualValueStartPoint.getX()));

            } else {
                newX = Math.max(0.0, actualValueCornerPoint.getX()
                        + (currentActualDataPoint.getX() - actualValueStartPoint.getX()));
            }
            // The range axis uses the opposite signs from the domain axis, and its new value is
            // also clamped at 0.
            if (!plot.getRangeAxis().isInverted()) {
                newY = Math.max(0.0, actualValueCornerPoint.getY()
                        + (currentActualDataPoint.getY() - actualValueStartPoint.getY()));
            } else {
                newY = Math.max(0.0, actualValueCornerPoint.getY()
                        - (currentActualDataPoint.getY() - actualValueStartPoint.getY()));
            }

            Point2D newActualValueCornerPoint = new Point2D.Double(newX, newY);

            plot.getDomainAxis().setLowerBound(newActualValueCornerPoint.getX());
            // The span stays the same width in data units; for example 400 pixels at 0.25 per
            // pixel from 90 gives an upper bound of 190.
            plot.getDomainAxis().setUpperBound(newActualValueCornerPoint.getX()
                    + scaledDataArea.getWidth() * scale[0]);
            plot.getRangeAxis().setLowerBound(newActualValueCornerPoint.getY());
            plot.getRangeAxis().setUpperBound(newActualValueCornerPoint.getY()
                    + scaledDataArea.getHeight() * scale[1]);

            // The reported shift is taken after clamping, so it can be smaller than the drag
            // distance.
            ProgramEnvironment.ProgramStatusBar.setMainMessage("Shifted X: " +
                      String.format("%.2f", (newActualValueCornerPoint.getX() -
                      actualValueCornerPoint.getX())) +
                    ", Shifted Y: " + String.format("%.2f", (newActualValueCornerPoint.getY() -
                      actualValueCornerPoint.getY())));

            parentPlot.repaint();

            // Cleared so a second release needs a new press.
            screenStartPos = null;
        }
    }
}
