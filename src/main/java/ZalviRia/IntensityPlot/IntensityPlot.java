package ZalviRia.IntensityPlot;

import DataBaseManagement.DataBaseSearch;
import DataBaseManagement.DataPointSearchable;
import DataBaseManagement.VisualizationUnitSearchable;

import JalneTor.FileLoadFactory;
import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.X_TandemResultXML.TandemRecord.TandemRecord;
import JalneTor.X_TandemResultXML.X_TandemResultXML;

import RallaBex.TabPaneInternalFrame;

import PriteVo.ProgramEnvironment;

import ProjectManagement.ProjectNodeType;
import ProjectManagement.ProjectTreeNode;

import Utility.Configuration;
import Utility.Logger.LogManager;

import ZalviRia.BaseChartPanel;
import ZalviRia.IntensityPlot.MouseAdapters.CreateSelectionMouseAdapter;
import ZalviRia.IntensityPlot.MouseAdapters.ModifySelectionMouseAdapter;
import ZalviRia.IntensityPlot.MouseAdapters.PanMouseAdapter;
import ZalviRia.IntensityPlot.MouseAdapters.StatusMouseAdapter;
import ZalviRia.Uility.Layer.Layerable;
import ZalviRia.Uility.Link.Linkable;
import ZalviRia.Uility.Link.SynchronizationListener;
import ZalviRia.Uility.Link.SynchronizedType;
import ZalviRia.Uility.Link.XYAxisInfo;
import ZalviRia.Uility.Listeners.ZoomPlotChangeEventListener;
import ZalviRia.Uility.Selection.Extractable;
import ZalviRia.Uility.Selection.PointConversion;
import ZalviRia.Uility.Selection.RectangleSelection;
import ZalviRia.Uility.Series.SimpleVisualizationSeries;
import ZalviRia.Uility.Series.VisualizationSeries;
import ZalviRia.VisualizationType;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.apache.log4j.Logger;
import org.dom4j.DocumentException;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.DrawingSupplier;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.GrayPaintScale;
import org.jfree.chart.renderer.PaintScale;
import org.jfree.data.Range;

public class IntensityPlot extends BaseChartPanel implements Linkable, Layerable, Extractable, VisualizationUnitSearchable {

    /**
     * This array defines a list of synchronization types which this viewer may synchronize with.
     * None Option denotes a VisualizationInfomationFrame will not synchronized with other frame
     */
    public static SynchronizedType[] CompatibleSynchronizedTypeArray = {
        SynchronizedType.None,
        SynchronizedType.IntensityPlot_DataScreenOnly,
        SynchronizedType.IntensityPlot_SelectionOnly,
        SynchronizedType.IntensityPlot_DataScreenAndSelection
    };
    /**
     * Default Peak Color, Color for Non-Selected Peak
     */
    public static Color DefaultColor = new Color(0.001f, 0.001f, 0.001f);
    private static Logger logger = LogManager.getLogger(IntensityPlot.class.getName());
    // The constant label of the plot
    private static final String xAxisLabel = "Mass to Charge Ratio (M/Z)";
    private static final String yAxisLabel = "Retention time (Sec)";
    private JFreeChart chart;
    // The Formal Dataset which is associated to the JFreeChart in the JChartPanel
    private IntensityPlotDataset dataset;
    // Synchronization type of the viewer.
    private SynchronizedType syncType;
    // Current rectangle selection on the plot, null when nothing is selected
    private RectangleSelection actualRectangleSelection = null;
    /**
     * This Listener is used to help users to do some operations(e.g. pan, zoom)
     * on other syncListener when this viewer is linked compatibly.
     */
    protected SynchronizationListener syncListener = null;
    /**
     * Level of Detail of this Chart Panel
     */
    private int levelOfDetail = Configuration.DefaultDetailLevel;

    /*
     * Constructor function
     */
    public IntensityPlot(TabPaneInternalFrame parent) {
        super(parent, VisualizationType.INTENSITY_PLOT);
        // Series are added in reference-node order; extract() relies on this index match.
        dataset = new IntensityPlotDataset();
        // set the vector in dataset to the list of available series in parent
        List<ProjectTreeNode> referenceNodeList = parent.getReferenceNodeList();
        for (ProjectTreeNode p : referenceNodeList) {
            dataset.addSeries(p.getNodeName(), p.getFile(), p.isVisible());
        }
        // Initialize the Synchronized Type
        syncType = SynchronizedType.None;
        //Initialize pop up menu
        initMenu();
        //********************************Add Mouse Listener**********************************
        CreateSelectionMouseAdapter createMouseAdapter = new CreateSelectionMouseAdapter(this);
        this.addMouseListener(createMouseAdapter);
        this.addMouseMotionListener(createMouseAdapter);
        StatusMouseAdapter statusMouseAdapter = new StatusMouseAdapter(this);
        this.addMouseListener(statusMouseAdapter);
        this.addMouseMotionListener(statusMouseAdapter);
        ModifySelectionMouseAdapter modifyMouseAdapter = new ModifySelectionMouseAdapter(this);
        this.addMouseListener(modifyMouseAdapter);
        this.addMouseMotionListener(modifyMouseAdapter);
        PanMouseAdapter panMouseAdapter = new PanMouseAdapter(this);
        this.addMouseListener(panMouseAdapter);
        this.addMouseMotionListener(panMouseAdapter);
        // Registered for clicks only, not for mouse motion.
        syncListener = new SynchronizationListener(this);
        this.addMouseListener(syncListener);

    }

    protected void initMenu() {
        JPopupMenu popup = getPopupMenu();
        popup.add(new JSeparator());
        //******************************Selection Menu**************************************
        JMenu subSelectionMenu = new JMenu("Selection");
        //******************************Clear The Selection*********************************
        JMenuItem clearSelectionItem = new JMenuItem("Clear The Selection");
        clearSelectionItem.setActionCommand("Clear_The_Selection");
        clearSelectionItem.addActionListener(this);
        subSelectionMenu.add(clearSelectionItem);
        //******************************Extract Selection Menu******************************
        JMenuItem extractItem = new JMenuItem("Extract Selection Data");
        extractItem.setActionCommand("Extract_Selection_Data");
        extractItem.addActionListener(this);
        subSelectionMenu.add(extractItem);
        //******************************Search Selection Menu*******************************
        JMenuItem searchItem = new JMenuItem("Search Selection Data");
        searchItem.setActionCommand("Search_Selection_Data");
        searchItem.addActionListener(this);
        subSelectionMenu.add(searchItem);
        popup.add(subSelectionMenu);
        //******************************Link Menu*******************************************
        JMenu subLinkMenu = new JMenu("Link");
        ButtonGroup linkGroup = new ButtonGroup();
        JMenuItem temp = null;
        // Iterate through the compatibleSynchronizedType Array to add functions
        for (SynchronizedType type : CompatibleSynchronizedTypeArray) {
            temp = new JCheckBoxMenuItem(type.toString());
            temp.setActionCommand(type.toString());
            temp.addActionListener(this);
            // If the item is the current synchronization type, mark it selected
            if (type == syncType) {
                temp.setSelected(true);
            }
            linkGroup.add(temp);
            subLinkMenu.add(temp);
        }
        popup.add(subLinkMenu);
    }

    @Override
    public void clearUp() {
        /*
         * This method removes all the references to selection and selection history.
         */
        if (this.actualRectangleSelection != null) {
            // Try to disable old selection
            ProgramEnvironment.ProgramUndoManager.discardAllEdits();
            ProgramEnvironment.ProgramMenuBar.refreshEditMenu();
        }

    }

    public RectangleSelection getSelection() {
        return actualRectangleSelection;
    }

    public void setSelection(RectangleSelection newSelection) {
        this.actualRectangleSelection = newSelection;
    }

    public Range getMZRange() {
        if (this.chart == null) {
            return null;
        }
        return this.chart.getXYPlot().getDomainAxis().getRange();
    }

    public Range getRTRange() {
        if (chart == null) {
            return null;
        }
        return chart.getXYPlot().getRangeAxis().getRange();
    }

    @Override
    public void render() {
        finished = false;
        // Initialize Renderer
        CustomXYShapeRenderer renderer = new CustomXYShapeRenderer();
        // Set the default shape of the renderer
        renderer.setBaseShape(Configuration.IntensityPlotDefaultShape);
        // Create New X axis
        NumberAxis xAxis = new NumberAxis(xAxisLabel);
        // Zero is kept in the auto range and margins are zero, so the axis starts at 0 and the
        // data reaches the plot edges.
        xAxis.setAutoRangeIncludesZero(true);
        xAxis.setLowerMargin(0.0);
        xAxis.setUpperMargin(0.0);


        // Create New Y axis
        NumberAxis yAxis = new NumberAxis(yAxisLabel);
        yAxis.setAutoRangeIncludesZero(true);
        // Inverted so retention time increases downward.
        yAxis.setInverted(true);
        yAxis.setLowerMargin(0.0);
        yAxis.setUpperMargin(0.0);

        // Create New Plot
        XYPlot plot = new XYPlot(
                dataset,
                xAxis,
                yAxis,
                renderer);
        // Set the drawing supplier for the plot
        DrawingSupplier supplier = new DefaultDrawingSupplier();
        plot.setDrawingSupplier(supplier);

        // modify initially chart property
        plot.setBackgroundPaint(Color.white);
        plot.setDomainGridlinesVisible(false);
        plot.setRangeGridlinesVisible(false);

        PaintScale ps = null;

        // Give each layer its own gray paint scale
        for (int i = 0; i < this.getLayerCount(); i++) {
            ps = new GrayPaintScale(Configuration.MinIntensity, Configuration.MaxIntensity, Configuration.NumOfInterval);
            renderer.setPaintScale(i, ps, false);
            renderer.setBaseShape(Configuration.IntensityPlotDefaultShape);
        }
        // Create New Chart
        this.chart = new JFreeChart(null, plot);
        chart.addChangeListener(new ZoomPlotChangeEventListener(this));
        chart.setBackgroundPaint(Color.white);
        // Disable the legend
        chart.removeLegend();
        // this will force the plot not to store the entity collection
        this.getChartRenderingInfo().setEntityCollection(null);
        // Set the chart to the panel
        this.setChart(chart);
    }

    @Override
    public void redraw() {
        finished = false;
        // Notification stays off while visibility changes, and turning it back on fires a single
        // chart change.
        chart.setNotify(false);
        CustomXYShapeRenderer render = (CustomXYShapeRenderer) chart.getXYPlot().getRenderer();
        int layerCount = this.getLayerCount();
        VisualizationSeries[] layers = null;
        if (layerCount > 0) {
            // layers stays null when there are no layers; the loop below then does not run.
            layers = (VisualizationSeries[]) getLayers();
        }
        //***************** Update the visibility ***************
        for (int i = 0; i < layerCount; i++) {
            // Layer index i is used as the renderer series index, so both must be in the same
            // order.
            render.setSeriesVisible(i, layers[i].isSeriesVisible(), false);
        }
        chart.setNotify(true);
    }

    public void setLinkType(SynchronizedType linkType) {
        // Set the syncType only if it is compatible
        for (SynchronizedType type : CompatibleSynchronizedTypeArray) {
            // An incompatible type is ignored and the current syncType is kept.
            if (type == linkType) {
                this.syncType = linkType;
            }
        }
    }

    public SynchronizedType getLinkType() {
        return syncType;
    }

    /**
     * Layout is {source plot, type, payload...}, with payload order matching what link() reads at
     * indexes 2 and 3. The selection entry may be null.
     */
    public Object[] getLinkConstraints() {
        // If none of the linked or the chart is null, then return null, which indicates a trivial case
        if (chart == null || syncType == SynchronizedType.None) {
            return null;
        }
        XYPlot plot = chart.getXYPlot();
        XYAxisInfo info = new XYAxisInfo((NumberAxis) plot.getDomainAxis(), (NumberAxis) plot.getRangeAxis());
        // Based on the linked Type, feedback with different information
        switch (syncType) {
            case IntensityPlot_DataScreenOnly:
                return new Object[]{this, SynchronizedType.IntensityPlot_DataScreenOnly, info};
            case IntensityPlot_SelectionOnly:
                return new Object[]{this, SynchronizedType.IntensityPlot_SelectionOnly, actualRectangleSelection};
            case IntensityPlot_DataScreenAndSelection:
                return new Object[]{this, SynchronizedType.IntensityPlot_DataScreenAndSelection, info, actualRectangleSelection};
            default:
                return null;
        }
    }

    public void link(Object[] constraints) {
        // If constraints is badly formatted, do nothing
        if (constraints == null || chart == null) {
            return;
        }
        // If the this object creates the information, go back directly
        if (constraints[0] == this) {
            return;
        }
        // Cannot work without syncType information
        if (!(constraints[1] instanceof SynchronizedType)) {
            return;
        }
        SynchronizedType type = (SynchronizedType) constraints[1];
        XYPlot plot = chart.getXYPlot();
        XYAxisInfo info = null;
        Float retentionTime = null;
        // Based on the Type, process the constrains input accordingly
        switch (type) {
            case IntensityPlot_DataScreenOnly:
                if (!(constraints[2] instanceof XYAxisInfo)) {
                    return;
                }
                info = (XYAxisInfo) constraints[2];
                plot.getDomainAxis().setRange(info.getDomainAxis().getLowerBound(), info.getDomainAxis().getUpperBound());
                plot.getRangeAxis().setRange(info.getRangeAxis().getLowerBound(), info.getRangeAxis().getUpperBound());
                break;
            case IntensityPlot_SelectionOnly:
                // A null selection is accepted and clears this plot's selection.
                if (constraints[2] != null && !(constraints[2] instanceof RectangleSelection)) {
                    return;
                }
                // A clone is stored rather than the sender's instance, so the two plots do not
                // hold the same selection object.
                this.actualRectangleSelection = constraints[2] == null ? null : (RectangleSelection) ((RectangleSelection) constraints[2]).clone();
                this.repaint();
                break;
            case IntensityPlot_DataScreenAndSelection:
                if (!(constraints[2] instanceof XYAxisInfo)) {
                    return;
                }
                // A null selection is accepted and clears this plot's selection. Any other type
                // rejects the whole message before the axes are touched, so a bad message is not
                // half applied.
                if (constraints[3] != null && !(constraints[3] instanceof RectangleSelection)) {
                    return;
                }
                info = (XYAxisInfo) constraints[2];
                plot.getDomainAxis().setRange(info.getDomainAxis().getLowerBound(), info.getDomainAxis().getUpperBound());
                plot.getRangeAxis().setRange(info.getRangeAxis().getLowerBound(), info.getRangeAxis().getUpperBound());
                // set selection, a null selection clears the current one
                if (constraints[3] != null) {
                    if (constraints[3] instanceof RectangleSelection) {
                        this.actualRectangleSelection = (RectangleSelection) ((RectangleSelection) constraints[3]).clone();
                    } else {
                        return;
                    }
                } else {
                    this.actualRectangleSelection = null;
                }
                break;
            // Spectrum plot types are not in CompatibleSynchronizedTypeArray, so this plot can
            // follow a spectrum plot's domain but can never be set to those types itself.
            case SpectrumPlot_DomainOnly:
            case SpectrumPlot_DomainAndRange:
                if (!(constraints[2] instanceof XYAxisInfo)) {
                    return;
                }
                info = (XYAxisInfo) constraints[2];
                // Synchronized Domain Only
                plot.getDomainAxis().setRange(info.getDomainAxis().getLowerBound(), info.getDomainAxis().getUpperBound());
                // Update the range based on retention time.
                if (constraints.length > 3) {
                    // Index 3 must be a Float or null; any other type throws ClassCastException
                    // here.
                    retentionTime = (Float) constraints[3];
                    if (retentionTime != null) {
                        // The lower bound is clamped at zero. With a zoom range of 30, a retention
                        // time of 10 gives 0 to 40 and a retention time of 100 gives 70 to 130.
                        plot.getRangeAxis().setRange(Math.max(0, retentionTime - Configuration.IntensityPlotDefaultRetentionTimeZoomRange), retentionTime + Configuration.IntensityPlotDefaultRetentionTimeZoomRange);
                    }
                }
                break;
            case None:
                break;
            default:
                break;
        }

    }

    public void triggerSynchronization() {
        // No broadcast while unlinked.
        if (this.parent == null || syncType == SynchronizedType.None) {
            return;
        }
        // Call for synchronization
        parent.synchronizedAllFramesInParent();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // The popup trigger is checked on both press and release because platforms differ in which
        // event reports it.
        if (e.isPopupTrigger() && this.getPopupMenu() != null) {
            this.displayPopupMenu(e.getX(), e.getY());
        }
        // Only zoom mode is passed to the base class. The other modes are left to the mouse
        // adapters registered in the constructor.
        if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.ZoomMode) {
            super.mousePressed(e);
            return;
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.ZoomMode) {
            super.mouseDragged(e);
            return;
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger() && this.getPopupMenu() != null) {
            this.displayPopupMenu(e.getX(), e.getY());
        }
        if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.ZoomMode) {
            super.mouseReleased(e);
            return;
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        if (ProgramEnvironment.PlotWorkMode == ProgramEnvironment.WorkMode.ZoomMode) {
            super.mouseMoved(e);
            return;
        }
    }

    public Point2D getPointInRectangle(int x, int y, Rectangle2D area) {
        // Clamps the point into the area on each axis, e.g. an area spanning x 10 to 110 turns x =
        // 150 into 110 and x = 0 into 10.
        double xx = Math.max(area.getMinX(), Math.min(x, area.getMaxX()));
        double yy = Math.max(area.getMinY(), Math.min(y, area.getMaxY()));
        return new Point2D.Double(xx, yy);
    }

    @Override
    public void paintComponent(Graphics g) {
        // Let the super template method paints the basic background
        super.paintComponent(g);
        // Paint The Selection Manually
        if (this.getChart() == null) {
            return;
        }
        XYPlot plot = this.getChart().getXYPlot();
        Rectangle2D dataArea = this.getScreenDataArea();
        if (dataArea != null) {
            if (this.actualRectangleSelection != null) {
                actualRectangleSelection.drawSelection((Graphics2D) g, dataArea, plot);
            }

        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        String actionCommand = e.getActionCommand();
        // Pass the inputs to syncListener for processing
        if (actionCommand.equals(ZOOM_IN_BOTH_COMMAND) || actionCommand.equals(ZOOM_IN_DOMAIN_COMMAND) || actionCommand.equals(ZOOM_IN_RANGE_COMMAND) || actionCommand.equals(ZOOM_OUT_BOTH_COMMAND) || actionCommand.equals(ZOOM_OUT_DOMAIN_COMMAND) || actionCommand.equals(ZOOM_OUT_RANGE_COMMAND) || actionCommand.equals(ZOOM_RESET_BOTH_COMMAND) || actionCommand.equals(ZOOM_RESET_DOMAIN_COMMAND) || actionCommand.equals(ZOOM_RESET_RANGE_COMMAND)) {
            syncListener.actionPerformed(e);
            // Update the statistic panel if this frame is in focus
            if (ProgramEnvironment.FrameInFocus == this.parent) {
                ProgramEnvironment.ProgramFeatureStatisticPanel.updateFrameInFocus(this.parent);
            }

            return;
        }
        if ("Clear_The_Selection".equals(actionCommand)) {
            // Clear up the selection
            this.actualRectangleSelection = null;
            repaint();
        } else if ("Extract_Selection_Data".equals(actionCommand)) {
            extract();
        } else if ("Search_Selection_Data".equals(actionCommand)) {
            // Data Base Search
            DataBaseSearch();
        } else if (actionCommand.equals(SynchronizedType.None.toString())) {
            syncType = SynchronizedType.None;
        } else if (actionCommand.equals(SynchronizedType.IntensityPlot_SelectionOnly.toString())) {
            syncType = SynchronizedType.IntensityPlot_SelectionOnly;
        } else if (actionCommand.equals(SynchronizedType.IntensityPlot_DataScreenOnly.toString())) {
            syncType = SynchronizedType.IntensityPlot_DataScreenOnly;
        } else if (actionCommand.equals(SynchronizedType.IntensityPlot_DataScreenAndSelection.toString())) {
            syncType = SynchronizedType.IntensityPlot_DataScreenAndSelection;
        }
    }

    /**
     * Returns one array per series in dataset order, with an empty array for a series with no
     * hits, or null when nothing is selected.
     */
    private DataPoint[][] extractSelectedContent() {
        if (this.actualRectangleSelection == null) {
            return null;
        }
        Rectangle2D dataArea = this.getScreenDataArea();
        XYPlot plot = this.getChart().getXYPlot();
        VisualizationSeries[] layers = this.dataset.getAllSeries();
        // Iterate through each series and collect the points inside the selection
        DataPoint[] tempDataPointArray = null;
        Vector<DataPoint> tempVector = null;
        Vector<DataPoint[]> dataPointArrayVector = new Vector<DataPoint[]>(layers.length);
        Point2D tempActualPoint = null;
        Point2D tempScreenPoint = null;
        for (VisualizationSeries series : layers) {
            tempVector = new Vector<DataPoint>();
            // Fast Copy
            tempDataPointArray = series.getDataPointList().toArray(new DataPoint[0]);
            for (DataPoint dataPoint : tempDataPointArray) {
                // do a fast duplication and conversion
                tempActualPoint = new Point2D.Double(dataPoint.get(DataPoint.MZ), dataPoint.get(DataPoint.RETENTIONTIME));
                // Containment is tested in screen space, so each point is converted with the
                // current data area and axes and matches the selection as it is drawn.
                tempScreenPoint = PointConversion.estimateScreenValue(tempActualPoint, dataArea, plot);
                // estimate the condition
                if (actualRectangleSelection.contains(tempScreenPoint, dataArea, plot)) {
                    tempVector.add(dataPoint);
                }

            }
            dataPointArrayVector.add(tempVector.toArray(new DataPoint[0]));
        }
        return dataPointArrayVector.toArray(new DataPoint[0][]);
    }

    public DataPoint[][] extract() {
        // Temporary Structure to pass around information
        DataPoint[][] extractedContent = extractSelectedContent();
        if (extractedContent == null) {
            return null;
        }
        // Create list of the files in the main panel
        ProjectTreeNode[] referenceNode = this.parent.getReferenceNodeList().toArray(new ProjectTreeNode[0]);
        ProjectTreeNode tempNode = ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree().getProjectTreeManager().getTempNode();
        Vector<ProjectTreeNode> newlyAddedNode = new Vector<ProjectTreeNode>();

        // Rewrite information to the dataset
        // Reset of Dataset
        dataset.clearAllSeries();
        VisualizationSeries series = null;
        List<DataPoint> dataPointList = null;
        for (int i = 0; i < extractedContent.length; i++) {
            // Create Temporary File Name
            String title = String.format("%d : %s.tmp", ProgramEnvironment.TempFileIndex++, referenceNode[i].getNodeName());

            // Global Update
            newlyAddedNode.add(ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree().getProjectTreeManager().addProjectTreeNode(
                    tempNode,
                    title,
                    ProjectNodeType.LAYER_NODE,
                    FileLoadFactory.createTempFile(title, extractedContent[i])));
            series = new SimpleVisualizationSeries(referenceNode[i].getNodeName(), referenceNode[i].isVisible());
            dataPointList = series.getDataPointList();
            for (DataPoint p : extractedContent[i]) {
                dataPointList.add(p);
            }
            // update the plot dataset
            dataset.addSeries(series);
        }
        // The selection is dropped because its content has become the whole dataset.
        this.actualRectangleSelection = null;
        this.getChart().fireChartChanged();
        return extractedContent;
    }

    /**
     * Writes the selected data points to a pkl file, runs the database search on it
     * and links the resulting records back to the data points.
     *
     * @return X_TandemResultXML object that can be inserted into the project tree,
     *         or null if there is no selection
     * @throws InterruptedException
     * @throws IOException
     * @throws DocumentException
     */
    public X_TandemResultXML searchSelectedContent() throws IOException, InterruptedException, DocumentException {
        // The first reference node's name is the base for the pkl, input and output file names.
        String filename = this.parent.getReferenceNode(0).getNodeName();
        // write queries
        DataPoint[][] dataPoints = extractSelectedContent();
        // dataPoints is null only when there is no selection, and then no file is written, no
        // search runs and null is returned.
        if (dataPoints != null) {
            File pklFile = DataBaseSearch.generatePklSearchFile(filename);
            BufferedWriter out = DataBaseSearch.getBufferWriter(pklFile);
            ArrayList<DataPointSearchable> arrayList = new ArrayList<DataPointSearchable>();
            for (int i = 0; i < dataPoints.length; i++) {
                for (int j = 0; j < dataPoints[i].length; j++) {
                    // Only DataPointSearchable points are written, so positions count searchable
                    // points only, across all layers in layer order.
                    if (dataPoints[i][j] instanceof DataPointSearchable) {
                        arrayList.add((DataPointSearchable) dataPoints[i][j]);
                    }
                }
            }
            // Write order must stay the same as arrayList order, because result record IDs are
            // mapped back by position.
            try {
                for (DataPointSearchable p : arrayList) {
                    p.addToPklFile(out);
                }
            } finally {
                out.close();
            }
            //******************************************************************************************************
            // Process the database search operation
            File tempInputFile = DataBaseSearch.generateInputFile(filename, Configuration.Taxonomy, pklFile.getAbsolutePath(), filename + "_output.xml");
            DataBaseSearch.processSearch(
                    Configuration.DataBaseSearchDirectory,
                    Configuration.DataBaseSearchProcess,
                    new String[]{tempInputFile.getAbsolutePath()});

            // Read the search result file
            File dataBaseSearchResultFile = new File(Configuration.TempDirectory + "/" + filename + "_output.xml");
            X_TandemResultXML resultFile = new X_TandemResultXML(dataBaseSearchResultFile);
            // automatic adding link to each data point given the information
            TandemRecord[] tandemRecords = resultFile.getTandemRecords();
            for (TandemRecord t : tandemRecords) {
                // Record IDs are treated as 1-based positions in the order the points were written
                // to the pkl file, so ID n links to arrayList entry n-1. An ID of 0 or above the
                // number of written points throws IndexOutOfBoundsException.
                arrayList.get(t.getID() - 1).setRecord(t);
            }
            logger.info("Search Finish : " + pklFile.getAbsolutePath());
            return resultFile;
        }
        return null;
    }

    /**
     * Returns null when nothing is selected, and then adds no node, or when any of the caught
     * exceptions occurs; each is logged at SEVERE.
     */
    public Object DataBaseSearch() {
        try {
            /*
             * *****************Database Search********************
             */
            X_TandemResultXML searchResult = this.searchSelectedContent();
            if (searchResult == null) {
                return null;
            }
            // Create list of the files in the main panel
            ProjectTreeNode[] referenceNode = this.parent.getReferenceNodeList().toArray(new ProjectTreeNode[0]);
            ProjectTreeNode tempNode = ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree().getProjectTreeManager().getTempNode();
            /*
             * *********************************************Global Update********************************************
             */
            // Create Temporary File Name
            String title = String.format("%d : Collection_%s.xTandemResult", ProgramEnvironment.TempFileIndex++, referenceNode[0].getNodeName());

            // Add the result to the project tree
            ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree().getProjectTreeManager().addProjectTreeNode(
                    tempNode,
                    title,
                    ProjectNodeType.LAYER_NODE,
                    searchResult);

            return searchResult;
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(IntensityPlot.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InterruptedException ex) {
            java.util.logging.Logger.getLogger(IntensityPlot.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            java.util.logging.Logger.getLogger(IntensityPlot.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    public int getLayerCount() {
        // Reports zero layers when no dataset exists.
        return dataset == null ? 0 : dataset.getSeriesCount();
    }

    public Object getLayer(int layerIndex) {
        return dataset == null ? null : dataset.getSeries(layerIndex);
    }

    public Object[] getLayers() {
        return dataset == null ? null : dataset.getAllSeries();
    }

    public void addLayer(Object layer) {
        if (dataset == null || !(layer instanceof VisualizationSeries)) {
            return;
        }
        VisualizationSeries series = (VisualizationSeries) layer;
        dataset.addSeries(series);
    }

    public void removeLayer(int layerIndex) {
        if (dataset != null) {
            dataset.removeSeries(layerIndex);
        }
    }

    public boolean isLayerVisible(int layerIndex) {
        if (dataset != null) {
            VisualizationSeries series = (VisualizationSeries) dataset.getSeries(layerIndex);
            return series.isSeriesVisible();
        }
        return false;
    }

    public void setLayerVisible(int layerIndex, boolean visible) {
        // Redraws only when the visibility actually changes.
        if (dataset != null && visible != ((VisualizationSeries) dataset.getSeries(layerIndex)).isSeriesVisible()) {
            ((VisualizationSeries) dataset.getSeries(layerIndex)).setSeriesVisible(visible);
            redraw();
        }
    }
}
