/*
 * Shows mass spectra as bars of intensity over M/Z, with one layer for each series in a
 * SpectrumPlotDataset, and links its axes with other plots. render builds the chart. redraw
 * reapplies layer visibility and refits the axes without rebuilding, and it uses chart without a
 * null check, so render must run first. getLinkConstraints packs this plot, the link type, the
 * axis info and the retention time of the first visible series into an array; link copies the axis
 * ranges from another plot's array. The popup's Link items set syncType, and its feature item
 * turns the bar under the last popup position into a feature entity.
 */
package ZalviRia.SpectrumPlot;

import RallaBex.TabPaneInternalFrame;

import PriteVo.ProgramEnvironment;
import PriteVo.Tools.FeaturePanel.FeatureEntity;

import Utility.Configuration;
import Utility.Logger.LogManager;

import ZalviRia.BaseChartPanel;
import ZalviRia.Uility.Format.LabelFormat;
import ZalviRia.Uility.Layer.Layerable;
import ZalviRia.Uility.Link.Linkable;
import ZalviRia.Uility.Link.SynchronizationListener;
import ZalviRia.Uility.Link.SynchronizedType;
import ZalviRia.Uility.Link.XYAxisInfo;
import ZalviRia.Uility.Listeners.ZoomPlotChangeEventListener;
import ZalviRia.Uility.Series.VisualizationSeries;
import ZalviRia.VisualizationType;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.general.DatasetChangeEvent;

public class SpectrumPlot extends BaseChartPanel implements Linkable, Layerable {

    /**
     * These are the only link types the Link menu lists, in this order, and the only ones
     * setLinkType accepts.
     */
    public static SynchronizedType CompatibleSynchronizedTypeArray[] =
            {SynchronizedType.None,
                SynchronizedType.SpectrumPlot_DomainOnly,
                SynchronizedType.SpectrumPlot_RangeOnly,
                SynchronizedType.SpectrumPlot_DomainAndRange
            };
    // <editor-fold defaultstate="collapsed" desc="Attributes">
    private static Logger logger = LogManager.getLogger(SpectrumPlot.class.getName());
    /**
     * Null until render runs. getMZRange, getIntensityRange, getLinkConstraints and link check for
     * this and return null or do nothing.
     */
    private JFreeChart chart;
    /**
     * Assigned in the constructor and not reassigned in this class. It supplies both the chart's
     * data and the layer list, so series index and layer index match.
     */
    private SpectrumPlotDataset dataset;
    private SynchronizedType syncType;
    /**
     * The feature menu action looks up the bar at this point, so the press or release that opened
     * the popup must store it first.
     */
    private Point2D mousePos = new Point2D.Double(); // store the mouse button 3 click position
    /**
     * Receives this panel's mouse events, and actionPerformed forwards zoom commands to it while a
     * link type is set.
     */
    protected SynchronizationListener syncListener = null;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructor and Initilization">
    public SpectrumPlot(TabPaneInternalFrame parent) {
        super(parent, VisualizationType.SPECTRUM_PLOT);

        this.dataset = new SpectrumPlotDataset();
        // Must be set before initPopupMenu, which checks the menu item equal to syncType; at
        // construction that is None.
        this.syncType = SynchronizedType.None;

        initPopupMenu();

        // control the event
        syncListener = new SynchronizationListener(this);
        // Registering the listener on the panel lets it see the same clicks and drags as this
        // panel's own handlers.
        addMouseListener(syncListener);
    }

    protected void initPopupMenu() {
        JPopupMenu popup = this.getPopupMenu();
        popup.addSeparator();
        JMenuItem temp = null;

        // synchronized menu
        JMenu subLinkMenu = new JMenu("Link");
        // The group keeps the link items mutually exclusive, so checking one clears the previous
        // check.
        ButtonGroup linkGroup = new ButtonGroup();
        for (SynchronizedType type : CompatibleSynchronizedTypeArray) {
            temp = new JCheckBoxMenuItem(type.toString());
            // The action command is the enum's toString, which actionPerformed compares against to
            // choose the new syncType.
            temp.setActionCommand(type.toString());
            temp.addActionListener(this);
            if (type == syncType) {
                temp.setSelected(true);
            }
            linkGroup.add(temp);
            subLinkMenu.add(temp);
        }
        popup.add(subLinkMenu);
        
        JMenuItem feature = new JMenuItem("Select as a feature");
        // This literal must match the one tested in actionPerformed.
        feature.setActionCommand("SELECT_AS_FEATURE");
        feature.addActionListener(this);
        popup.add(feature);
    }
    
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Setter / Getter">
    public SpectrumPlotDataset getDataset() {
        return dataset;
    }
    
    /**
     * Returns the M/Z bounds of the domain axis, or null before render.
     */
    public Range getMZRange() {
        if (chart != null) {
            return this.chart.getXYPlot().getDomainAxis().getRange();
        }
        
        return null;
    }
    
    /**
     * Returns the bounds of the intensity axis, or null before render.
     */
    public Range getIntensityRange() {
        if (chart != null) {
            return this.chart.getXYPlot().getRangeAxis().getRange();
        }
        
        return null;
    }
    // </editor-fold>

    @Override
    public void render() {
        // render the chart
        String xAxisLabel = "Mass to Charge Ratio (M/Z)";
        String yAxisLabel = "Intensity";
        NumberFormat intensityFormat = LabelFormat.getIntensityFormat();

        // The line chart supplies the axes and plot setup; its renderer is replaced below by an
        // XYBarRenderer, which draws each point as a bar from the dataset's start and end values.
        chart = ChartFactory.createXYLineChart(
                null, // title
                xAxisLabel, // x-axis label
                yAxisLabel, // y-axis label
                dataset, // data set
                PlotOrientation.VERTICAL,
                false, // include legend
                true, // include tool tips
                false // include URLs
                 );

        // The listener gets every change event of the new chart, including the axis changes made
        // by zooming.
        chart.addChangeListener(new ZoomPlotChangeEventListener(this));

        XYPlot plot = (XYPlot) chart.getPlot();
        XYBarRenderer renderer = new XYBarRenderer();

        // Shadows, gradient and outlines are turned off, so each peak draws as a flat bar filled
        // in its series paint.
        renderer.setShadowVisible(false);
        renderer.setGradientPaintTransformer(null);
        renderer.setDrawBarOutline(false);

        plot.setRenderer(renderer);
        plot.setBackgroundPaint(Color.white);

        ((NumberAxis) plot.getDomainAxis()).setAutoRangeIncludesZero(true);
        ((NumberAxis) plot.getRangeAxis()).setAutoRangeIncludesZero(true);
        
        ((NumberAxis) plot.getDomainAxis()).setLabelFont(Configuration.DefaultAxisLabelFont);
        ((NumberAxis) plot.getRangeAxis()).setLabelFont(Configuration.DefaultAxisLabelFont);
        ((NumberAxis) plot.getRangeAxis()).setNumberFormatOverride(intensityFormat);

        // set background
        chart.setBackgroundPaint(Color.white);

        // set the series visibility
        int layerCount = this.getLayerCount();
        // getAllSeries builds a SpectrumSeries array in list order, so layer i is renderer series
        // i.
        VisualizationSeries[] layers = (VisualizationSeries[])this.getLayers();
        for (int i = 0; i < layerCount; i++) {
            // Passing false as the notify flag stops a change event for each series; setChart
            // below shows the final state.
            renderer.setSeriesVisible(i, layers[i].isSeriesVisible(), false);
        }

        // assign it to the chart panel
        this.setChart(chart);
    }

    @Override
    public void redraw() {
        this.finished = false;

        // render the chart
        chart.setNotify(false);
        // While notification is off, the visibility changes and the dataset event below add up to
        // a single repaint.
        XYItemRenderer render = chart.getXYPlot().getRenderer();

        // set the series visibility
        int layerCount = this.getLayerCount();
        VisualizationSeries[] layers = (VisualizationSeries[])this.getLayers();
        for (int i = 0; i < layerCount; i++) {
            // For example, with three layers where only layer 1 is hidden, renderer series 1
            // becomes invisible and series 0 and 2 stay shown.
            render.setSeriesVisible(i, layers[i].isSeriesVisible(), false);
        }
        // A series may show another scan now, so the auto-ranged axes are fitted to the data again.
        chart.getXYPlot().datasetChanged(new DatasetChangeEvent(chart, dataset));
        // Turning notification back on fires one change event, which repaints with every update
        // above.
        chart.setNotify(true);
    }

    @Override
    public void setLinkType(SynchronizedType linkType) {
        // A type outside CompatibleSynchronizedTypeArray leaves syncType unchanged; an
        // IntensityPlot type, for example, is ignored.
        for (SynchronizedType type : CompatibleSynchronizedTypeArray) {
            if (type == linkType) {
                this.syncType = linkType;
            }
        }
    }

    @Override
    public SynchronizedType getLinkType() {
        return this.syncType;
    }

    @Override
    public Object[] getLinkConstraints() {
        // Returns null before render or while unlinked.
        if ((chart != null) && (syncType != SynchronizedType.None)) {
            XYPlot plot = chart.getXYPlot();
            XYAxisInfo info = new XYAxisInfo((NumberAxis) plot.getDomainAxis(), (NumberAxis) plot.getRangeAxis());

            // The cast holds because getAllSeries builds a SpectrumSeries array.
            SpectrumSeries[] seriesArray = (SpectrumSeries[]) this.getLayers();
            SpectrumSeries firstVisibleSeries = null;
            Float retentionTime = null;
            // The first visible series in layer order supplies the retention time. If none is
            // visible, retentionTime stays null and is sent as null.
            for (int i = 0; i < seriesArray.length; i++) {
                if (seriesArray[i].isSeriesVisible()) {
                    firstVisibleSeries = seriesArray[i];
                    retentionTime = firstVisibleSeries.getRetentionTime();
                    break;
                }
            }

            // RangeOnly gives a three-element array without retention time; both domain types add
            // it as a fourth element.
            switch (syncType) {
                case None:
                    return null;
                case SpectrumPlot_DomainOnly:
                    return new Object[]{this, SynchronizedType.SpectrumPlot_DomainOnly, info, retentionTime};
                case SpectrumPlot_RangeOnly:
                    return new Object[]{this, SynchronizedType.SpectrumPlot_RangeOnly, info};
                case SpectrumPlot_DomainAndRange:
                    return new Object[]{this, SynchronizedType.SpectrumPlot_DomainAndRange, info, retentionTime};
            }
        }

        return null;
    }

    @Override
    public void link(Object[] constraints) {
        // Constraints arrive as [source plot, SynchronizedType, XYAxisInfo, optional retention
        // time].
        if ((constraints == null) || (chart == null)) {
            return;
        }


        // we don't touch ourselves
        if (constraints[0] == this) {
            // The array built by this plot's own getLinkConstraints is skipped, so a broadcast to
            // every frame does not reapply its own ranges.
            return;
        }

        // An array whose second element is not a link type is ignored.
        if (constraints[1] instanceof SynchronizedType) {
            SynchronizedType type = (SynchronizedType) constraints[1];
            XYPlot plot = chart.getXYPlot();
            XYAxisInfo info = null;


            // An array whose third element is not axis info is dropped here, before any axis
            // changes.
            if (!(constraints[2] instanceof XYAxisInfo)) {
                return;
            } else {
                info = (XYAxisInfo) constraints[2];
            }

            switch (type) {
                case None:
                    return;
                // Both IntensityPlot link types are accepted and copy only the domain bounds from
                // the sender's axis info. The retention time element is never read in this method.
                case IntensityPlot_DataScreenOnly:
                case IntensityPlot_DataScreenAndSelection:
                case SpectrumPlot_DomainOnly:
                    plot.getDomainAxis().setRange(info.getDomainAxis().getLowerBound(), info.getDomainAxis().getUpperBound());
                    break;
                case SpectrumPlot_RangeOnly:
                    // Only the intensity axis follows the sender; the M/Z range stays as it is.
                    plot.getRangeAxis().setRange(info.getRangeAxis().getLowerBound(), info.getRangeAxis().getUpperBound());
                    break;
                case SpectrumPlot_DomainAndRange:
                    plot.getDomainAxis().setRange(info.getDomainAxis().getLowerBound(), info.getDomainAxis().getUpperBound());
                    plot.getRangeAxis().setRange(info.getRangeAxis().getLowerBound(), info.getRangeAxis().getUpperBound());
                    break;
            }
        }
    }
    
    @Override
    public void triggerSynchronization() {
        // when the range change the zoom is done by the triggerSynchronization() function
        if (parent != null) {
            // With no link type set, no frame in the parent is asked to synchronize.
            if (this.syncType == SynchronizedType.None) {
                // nothing to synchronize
                return;
            }
            
            // The parent synchronizes all its frames, which reaches link on each linked plot with
            // this plot's constraints.
            parent.synchronizedAllFramesInParent();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Override Mouse and Button Function">
    /**
     * Triggered when a mouse button is clicked on the chart.  This event is forwarded
     * to any registered listeners.
     *
     * @param e  information about the event.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);
        // After the base handling, any click loads this plot's layers into the layer property
        // panel.
        ProgramEnvironment.ProgramLayerPropertyPanel.showLayers(this);
    }

    /**
     * When popupTrigger() return true
     * it will popup the contextual menu
     * @param e MouseEvent
     */
    @Override
    public void mousePressed(MouseEvent e) {
        // On some systems the press, not the release, is the popup trigger.
        if (e.isPopupTrigger()) {
            // Storing the point on press covers systems that open the popup on press, so the
            // feature action finds the bar that was clicked.
            mousePos.setLocation(e.getPoint());
        }
        super.mousePressed(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // The base release handling runs first; the popup check follows.
        super.mouseReleased(e);

        if (e.isPopupTrigger()) {
            // update the mousePos
            mousePos.setLocation(e.getPoint());

            ChartRenderingInfo info = this.getChartRenderingInfo();
            EntityCollection entities = info.getEntityCollection();
            // Finds the chart entity at the stored screen point in the last rendering's entity
            // collection, or null over empty space.
            ChartEntity entity = entities.getEntity(mousePos.getX(), mousePos.getY());

            if (entity != null && entity instanceof XYItemEntity) {
                // do special process on item
                XYItemEntity xyItem = (XYItemEntity) entity;
                // The entity's series index is also its layer index. For example, series 1, item 5
                // is the sixth point of the second layer, and the status bar shows that layer's
                // retention time with the point's M/Z and intensity.
                SpectrumSeries series = (SpectrumSeries) this.getLayer(xyItem.getSeriesIndex());
                Number mz = xyItem.getDataset().getX(xyItem.getSeriesIndex(), xyItem.getItem());
                Number intensity = xyItem.getDataset().getY(xyItem.getSeriesIndex(), xyItem.getItem());

                ProgramEnvironment.ProgramStatusBar.setMainMessage(String.format("Selected Entity: RT: %.2f, MZ: %.2f, Intensity: %.2f", series.getRetentionTime(), mz, intensity));
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The base panel handles the command first, including any zoom, before linking reacts.
        super.actionPerformed(e);

        String actionCommand = e.getActionCommand();
        // Zoom commands reach the sync listener only while a link type is set; link menu and
        // feature commands fall through to the checks below.
        if (syncType != SynchronizedType.None) {
            // this only controls relative sub frame sync
            if (actionCommand.equals(ZOOM_IN_BOTH_COMMAND) || actionCommand.equals(ZOOM_IN_DOMAIN_COMMAND)
                    || actionCommand.equals(ZOOM_IN_RANGE_COMMAND) || actionCommand.equals(ZOOM_OUT_BOTH_COMMAND)
                    || actionCommand.equals(ZOOM_OUT_DOMAIN_COMMAND) || actionCommand.equals(ZOOM_OUT_RANGE_COMMAND)
                    || actionCommand.equals(ZOOM_RESET_BOTH_COMMAND) || actionCommand.equals(ZOOM_RESET_DOMAIN_COMMAND)
                    || actionCommand.equals(ZOOM_RESET_RANGE_COMMAND)) {
                // signal the mouseListener
                syncListener.actionPerformed(e);

                // The feature statistics are updated only when this plot's frame has focus.
                if (ProgramEnvironment.FrameInFocus == parent) {
                    // updates the stats panel
                    ProgramEnvironment.ProgramFeatureStatisticPanel.updateFrameInFocus(parent);
                }
            }
        }

        // The link menu items send their enum names, which map back to syncType here; non-link
        // commands leave it unchanged.
        if (actionCommand.equals(SynchronizedType.None.toString())) {
            syncType = SynchronizedType.None;
        } else if (actionCommand.equals(SynchronizedType.SpectrumPlot_DomainOnly.toString())) {
            syncType = SynchronizedType.SpectrumPlot_DomainOnly;
        } else if (actionCommand.equals(SynchronizedType.SpectrumPlot_RangeOnly.toString())) {
            syncType = SynchronizedType.SpectrumPlot_RangeOnly;
        } else if (actionCommand.equals(SynchronizedType.SpectrumPlot_DomainAndRange.toString())) {
            syncType = SynchronizedType.SpectrumPlot_DomainAndRange;
        } else if ("SELECT_AS_FEATURE".equals(actionCommand)) {
            // Looks up the item at mousePos, the position of the last popup trigger.
            ChartRenderingInfo info = this.getChartRenderingInfo();
            EntityCollection entities = info.getEntityCollection();
            ChartEntity entity = entities.getEntity(mousePos.getX(), mousePos.getY());
            if (entity != null && entity instanceof XYItemEntity) {
                // do special process on item
                XYItemEntity xyItem = (XYItemEntity) entity;
                SpectrumSeries series = (SpectrumSeries) this.getLayer(xyItem.getSeriesIndex());
                Number mz = xyItem.getDataset().getX(xyItem.getSeriesIndex(), xyItem.getItem());

                // The feature takes the bar's M/Z as a float and the retention time of its series'
                // current scan.
                ProgramEnvironment.ProgramFeaturePanel.addFeatureEntity(new FeatureEntity(mz.floatValue(), series.getRetentionTime()));
            }
        }
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Layer/Series Function">

    @Override
    public int getLayerCount() {
        // Reports the dataset's series count; the null test returns 0 for no dataset.
        return dataset == null ? 0 : dataset.getSeriesCount();
    }

    @Override
    public Object getLayer(int layerIndex) {
        // The dataset returns null for an index outside its list.
        return dataset == null ? null : dataset.getSeries(layerIndex);
    }

    @Override
    public Object[] getLayers() {
        return dataset == null ? null : dataset.getAllSeries();
    }

    @Override
    public void addLayer(Object layer) {
        // Objects that are not SpectrumSeries are ignored, and the dataset rejects a series whose
        // name is already present, so a duplicate name leaves the plot unchanged.
        if (dataset != null && layer instanceof SpectrumSeries) {
            SpectrumSeries series = (SpectrumSeries)layer;
            dataset.addSeries(series);
        }
    }

    @Override
    public void removeLayer(int layerIndex) {
        if (dataset != null) {
            // The dataset ignores an index out of range. The chart is not redrawn here.
            dataset.removeSeries(layerIndex);
        }
    }

    @Override
    public boolean isLayerVisible(int layerIndex) {
        if (dataset != null) {
            // Visibility is the series' own flag, which render and redraw copy to the renderer.
            VisualizationSeries series = (VisualizationSeries)dataset.getSeries(layerIndex);
            return series.isSeriesVisible();
        } else {
            return false;
        }
    }

    @Override
    public void setLayerVisible(int layerIndex, boolean visible) {
        if (dataset != null) {
            // redraw runs only when the flag actually changes, which avoids a refit of the axes
            // when the value is the same.
            if (visible != ((VisualizationSeries)dataset.getSeries(layerIndex)).isSeriesVisible()) {
                ((VisualizationSeries)dataset.getSeries(layerIndex)).setSeriesVisible(visible);

                this.redraw();
            }
        }
    }
    // </editor-fold>
}
