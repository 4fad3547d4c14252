/*
 * Keeps a map of paint scales keyed by series index. getPaint colours an item from its series'
 * scale and its Z value when both exist, and otherwise falls back to the renderer's usual paint.
 * drawItem checks item visibility before handing over to the superclass, which asks getPaint for
 * each item's colour while drawing.
 */
package ZalviRia.IntensityPlot;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.PaintScale;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.XYShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYZDataset;

/**
 * Shape renderer with one paint scale per series, applied to that series' Z value (intensity).
 * Items of a hidden series are not drawn.
 */
public class CustomXYShapeRenderer extends XYShapeRenderer {

    private Map<Integer, PaintScale> paintScales = new HashMap<Integer, PaintScale>();

    public void setPaintScale(int series, PaintScale paintScale, boolean notify) {
        // A later call for the same series replaces its scale; passing notify as false lets
        // several scales be set before a single change event redraws the chart.
        paintScales.put(series, paintScale);
        if (notify) {
            fireChangeEvent();
        }
    }

    @Override
    protected Paint getPaint(XYDataset dataset, int series, int item) {
        PaintScale scale = paintScales.get(series);
        // A dataset without Z values cannot be scaled, so its series keep the default paint.
        if (scale != null && dataset instanceof XYZDataset) {
            return scale.getPaint(((XYZDataset) dataset).getZValue(series, item));
        }
        return super.getPaint(dataset, series, item);
    }

    @Override
    public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info,
            XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item,
            CrosshairState crosshairState, int pass) {
        if (getItemVisible(series, item)) {
            super.drawItem(g2, state, dataArea, info, plot, domainAxis, rangeAxis, dataset, series, item,
                    crosshairState, pass);
        }
    }
}
