/*
 * Reports the pointer position and the current selection of an IntensityPlot on the program status
 * bar. While the mouse moves or drags inside the plot's screen data area, PointConversion turns
 * the pixel point into data values, which appear with two decimals as M/Z and RT. On release, the
 * selection's info text becomes the main message, or the message is cleared when there is no
 * selection.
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

public class StatusMouseAdapter extends MouseInputAdapter {

    private IntensityPlot parentPlot;

    public StatusMouseAdapter(IntensityPlot plot) {
        this.parentPlot = plot;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        if (parentPlot.getChart() != null) {
            XYPlot plot = parentPlot.getChart().getXYPlot();
            Rectangle2D dataArea = parentPlot.getScreenDataArea();

            // Points outside the axes are never converted. With no chart or no data area, the
            // status bar keeps its last coordinate text.
            if (dataArea != null && dataArea.contains(e.getPoint())) {
                Point2D actualValue = PointConversion.estimateActualValue(e.getPoint(), dataArea, plot);
                ProgramEnvironment.ProgramStatusBar.setCoordinateMessage(String.format("MZ: %.2f, RT: %.2f", actualValue.getX(), actualValue.getY()));
            }
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (parentPlot.getChart() != null) {
            XYPlot plot = parentPlot.getChart().getXYPlot();
            Rectangle2D dataArea = parentPlot.getScreenDataArea();
            if (dataArea != null && dataArea.contains(e.getPoint())) {
                Point2D actualValue = PointConversion.estimateActualValue(e.getPoint(), dataArea, plot);
                ProgramEnvironment.ProgramStatusBar.setCoordinateMessage(String.format("MZ: %.2f, RT: %.2f", actualValue.getX(), actualValue.getY()));
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // all selection related mouse released event
        if (parentPlot.getSelection() != null) {
            // The selection info is written on every release, not only after a drag, so it also
            // follows changes made by a plain click.
            ProgramEnvironment.ProgramStatusBar.setMainMessage(parentPlot.getSelection().getSelectionInfo());
        } else {
            // The empty string clears a stale selection text once the selection is gone.
            ProgramEnvironment.ProgramStatusBar.setMainMessage("");
        }
    }
}
