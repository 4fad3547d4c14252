package ZalviRia.FeatureScatterPlot;

import JalneTor.Utility.DiagnosisType;

import RallaBex.TabPaneInternalFrame;

import PriteVo.ProgramEnvironment;
import PriteVo.Tools.FeaturePanel.FeatureEntity;

import ProjectManagement.ProjectTreeNode;

import Utility.Configuration;
import Utility.Logger.LogManager;

import ZalviRia.BaseChartPanel;
import ZalviRia.Uility.Format.LabelFormat;
import ZalviRia.Uility.Link.Linkable;
import ZalviRia.Uility.Link.SynchronizationListener;
import ZalviRia.Uility.Link.SynchronizedType;
import ZalviRia.Uility.Link.XYAxisInfo;
import ZalviRia.VisualizationType;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.apache.log4j.Logger;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYShapeRenderer;

/**
 *  The visualization to display features for multiple files in a scatter plot:
 *    one feature VS another feature. The arrow keys switch the feature
 *    shown on the x-axis (left/right) and on the y-axis (up/down).
 */
public class FeatureScatterPlot extends BaseChartPanel implements KeyListener, Linkable{
	
	/*************************Class Variables***************************/
	public static SynchronizedType[] CompatibleSynchronizedTypeArray =
		new SynchronizedType[]{
				SynchronizedType.None,
				SynchronizedType.FeatureScatterPlot_DataScreenOnly,
				SynchronizedType.FeatureScatterPlot_XFeature,
				SynchronizedType.FeatureScatterPlot_YFeature,
				SynchronizedType.FeatureScatterPlot_XFeatureAndDataScreen,
				SynchronizedType.FeatureScatterPlot_YFeatureAndDataScreen
		};
	
	
	/*************************Static Members****************************/
	private static Logger logger=LogManager.getLogger(FeatureScatterPlot.class.getName());	
	/*************************Core Objects******************************/
	private int xfeature = 0;
	/**
	 * Both indexes point into featureList and must stay within 0 to size-1. They start at 0, so
	 * the feature list must hold at least one entry before constructDataset() runs in the
	 * constructor.
	 */
	private int yfeature = 0;
	/**
	 * This is the list object handed out by the feature panel. link() clears and refills this same
	 * list in place.
	 */
	private List<FeatureEntity> featureList = null;
	private FeatureScatterPlotDataset dataset = null;	
	private JFreeChart chart;
	private SynchronizedType syncType;
	/**
	 * Each default series shape is scaled to twice its width and height so points are easier to
	 * see and click.
	 */
	private static final int ScaleFactor = 2;
	
	/*************************Listeners******************************/
	/*!
	 *\brief XYSynchronizationListener to move the data screen together
	 */
	protected SynchronizationListener syncListener = null;
	
		
	/*************************Public Constructor*************************/
	/*!
	 *\brief Constructor.
	 */
	public 	FeatureScatterPlot(TabPaneInternalFrame parent){
		//calling the parent constructor
		super(parent, VisualizationType.FEATURE_SCATTER_PLOT);
		
		//get the feature list
		featureList = ProgramEnvironment.ProgramFeaturePanel.getFeatureEntities();
		
		//construct the dataset to store the feature
		constructDataset();
		
		//init sync type
		syncType = SynchronizedType.None;
		
		//init all the menu
		initMenu();	
		
		//add the key listener for switching features
		addKeyListener(this);	
		
		//init the axis listener
		syncListener = new SynchronizationListener(this);
		// The same listener also receives the zoom commands forwarded from actionPerformed().
		addMouseListener(syncListener);
	}
		
	/*************************Protected Method***************************/
	/*!
	 *\brief Construct the link menu items and select the current sync type.
	 */
	protected void initMenu(){
		//create the popupmenu
		JPopupMenu popup = getPopupMenu();
		popup.add(new JSeparator());

		//init the linking menu
		JMenu subLinkMenu = new  JMenu("Link");
		// The button group keeps the link items mutually exclusive, so only one link type is
		// checked at a time.
		ButtonGroup linkGroup = new ButtonGroup();
		JMenuItem temp = null;
		for(SynchronizedType type:CompatibleSynchronizedTypeArray){
			temp = new JCheckBoxMenuItem(type.toString());
			// The command is the enum's toString(), which actionPerformed() matches to set
			// syncType.
			temp.setActionCommand(type.toString());
			temp.addActionListener(this);
			// syncType is set to None before initMenu() is called, so the None item starts
			// checked.
			if(type == syncType){
				temp.setSelected(true);
			}
			linkGroup.add(temp);
			subLinkMenu.add(temp);
		}
		popup.add(subLinkMenu);			
	}
	
	/*!
	 *\brief Construct the feature dataset object for all of the selected
	 *    reference nodes in the parent container.
	 */
	protected void constructDataset(){
		//init the dataset
		dataset = new FeatureScatterPlotDataset();
		
		//iterate the reference node collection
		List<ProjectTreeNode> referenceNodeList = parent.getReferenceNodeList();		
		// Each reference node gives at most one point. addFeaturePoint() drops non-data files and
		// unmatched diagnoses, and its false return is ignored here. An empty node list leaves
		// every series empty.
		for(ProjectTreeNode p:referenceNodeList){
			// featureList.get() throws if the list is empty or an index is out of range.
			dataset.addFeaturePoint(p.getFile(), featureList.get(xfeature), featureList.get(yfeature));
		}
	}
		
	/*************************Overrided Methods**************************/	
	/*!
	 *\brief Render the scatter chart
	 */		
	public void render(){
		XYShapeRenderer renderer = new XYShapeRenderer();
		NumberFormat intensityFormat = LabelFormat.getIntensityFormat();
		
		AffineTransform af = AffineTransform.getScaleInstance(ScaleFactor, ScaleFactor);
		DefaultDrawingSupplier drawSupplier = new DefaultDrawingSupplier();
		// Shapes are set only for series 0 to 2, which follow the Control, Disease, Unknown order
		// of the dataset. The false argument suppresses a change event, since no plot exists yet.
		renderer.setSeriesShape(DiagnosisType.CONTROL.ordinal(), af.createTransformedShape(drawSupplier.getNextShape()), false);
		renderer.setSeriesShape(DiagnosisType.DISEASE.ordinal(), af.createTransformedShape(drawSupplier.getNextShape()), false);
		renderer.setSeriesShape(DiagnosisType.UNKNOWN.ordinal(), af.createTransformedShape(drawSupplier.getNextShape()), false);
		
		//set up the x-axis
		FeatureEntity xFeature = featureList.get(xfeature);
		NumberAxis xAxis = new NumberAxis("Intensity ( "+ xFeature.getTitle()+" )");
		// Zero is always inside the range, and no margins are added, so the axis runs from zero to
		// the data bound. Large values are already capped by the dataset.
		xAxis.setAutoRangeIncludesZero(true);
		xAxis.setLowerMargin(0.);
		xAxis.setUpperMargin(0.);
		xAxis.setNumberFormatOverride(intensityFormat);
		
		//set up the y-axis
		FeatureEntity yFeature = featureList.get(yfeature);
		NumberAxis yAxis = new NumberAxis("Intensity ( "+ yFeature.getTitle()+" )");
		yAxis.setAutoRangeIncludesZero(true);
		yAxis.setLowerMargin(0.);
		yAxis.setUpperMargin(0.);
		yAxis.setNumberFormatOverride(intensityFormat);
				
		//construct the plot
		XYPlot plot = new XYPlot(dataset, xAxis, yAxis, renderer);
		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinesVisible(false);
		plot.setRangeGridlinesVisible(false);
		
		//constract the chart
		chart = new JFreeChart(null, plot);
		chart.setBackgroundPaint(Color.white);
		
		//set chart to the panel
		setChart( chart);
	}
	
	/*!
	 *\brief redraw the chart
	 */
	public void redraw(){
		//mark the flag
		finished = false;
		
		//redraw the plot
		chart.setNotify(false);
		// Switching notify back on makes the chart send a change event, which repaints it with the
		// current plot state.
		chart.setNotify(true);
	}
	
	/*******************Override methods for interactive response**************/	
	 /*!
	 *\brief Show the file name of the clicked point in the status bar
	 */
	public void mouseClicked(MouseEvent e){
		// requestFocusInWindow() below gives this panel keyboard focus, which keyReleased() needs
		// to receive the arrow keys.
		super.mouseClicked(e);
		
		//set this frame to be focused
		requestFocusInWindow();
		
		//display some info on the screen
		ChartEntity entity = getChartRenderingInfo().getEntityCollection().getEntity(
			e.getX(),
			e.getY()
		);
		
		// Only clicks on a plotted point are handled. Clicks on the axes or background do nothing.
		if(entity != null && entity instanceof XYItemEntity){
			XYItemEntity xyItem = (XYItemEntity)entity;
			// The series and item indexes of the clicked entity map back to the file that produced
			// the point.
			String parentTitle = ((FeatureScatterPlotDataset)xyItem.getDataset()).getParentFile(xyItem.getSeriesIndex(), xyItem.getItem()).getFileName();
			ProgramEnvironment.ProgramStatusBar.setMainMessage(
				String.format("Selected Entity: %s", parentTitle)
			);
		}
	}	
		
	public void keyTyped(KeyEvent e){}
	
	public void keyPressed(KeyEvent e){}
	
	/**
	 * Each release moves one feature step. At either end of the list the feature stays, so the
	 * index stays in range. The arrow keys then synchronize the linked plots, as a mouse release
	 * does.
	 */
	public void keyReleased(KeyEvent e){
		int keyCode = e.getKeyCode();
		FeatureEntity xFeature, yFeature;
		
		switch(keyCode){
			case KeyEvent.VK_LEFT:
				if(xfeature>0){
					xfeature--;
					constructDataset();
					xFeature = featureList.get(xfeature);
					chart.getXYPlot().getDomainAxis().setLabel("Intensity ( "+ xFeature.getTitle()+" )");
					// constructDataset() builds a new dataset object, so the plot must be pointed
					// at it. Setting the dataset also triggers the repaint.
					chart.getXYPlot().setDataset(dataset);
				}
				break;
			case KeyEvent.VK_RIGHT:
				if(xfeature<featureList.size()-1){
					xfeature++;
					constructDataset();
					xFeature = featureList.get(xfeature);
					chart.getXYPlot().getDomainAxis().setLabel("Intensity ( "+ xFeature.getTitle()+" )");
					chart.getXYPlot().setDataset(dataset);
				}
				break;
			case KeyEvent.VK_DOWN:
				if(yfeature>0){
					yfeature--;
					constructDataset();
					yFeature = featureList.get(yfeature);
					chart.getXYPlot().getRangeAxis().setLabel("Intensity ( "+ yFeature.getTitle()+" )");
					chart.getXYPlot().setDataset(dataset);
				}
				break;
			case KeyEvent.VK_UP:
				if(yfeature<featureList.size()-1){
					yfeature++;
					constructDataset();
					yFeature = featureList.get(yfeature);
					chart.getXYPlot().getRangeAxis().setLabel("Intensity ( "+ yFeature.getTitle()+" )");
					chart.getXYPlot().setDataset(dataset);
				}
				break;
			default:
				return;
		}
		
		//let the linked plots follow the new feature
		if(Configuration.EnableSynchronization){
			triggerSynchronization();
		}
	}
	
	/***************************Implements Linkable Interface**************************/
	/*!
	 *\brief set the sync type
	 */
	public void setLinkType(SynchronizedType linkType){
		// Types not in the compatible list, including null, are ignored and syncType stays
		// unchanged.
		for(SynchronizedType type:CompatibleSynchronizedTypeArray){
			if(type == linkType){
				syncType = linkType;
			}
		}
	}
	
	/*!
	 *\brief Get the type that this object can link to
	 */
	public SynchronizedType getLinkType(){
		return syncType;
	}
	
	/*!
	 *\brief Get obejct to inform others the status of this 
	 *    object. Size is relied with the sync type.
	 * 
	 * Format:
	 *  object 0 - this object
	 *  object 1 - sync type
	 *  the rest - as described in link()
	 */
	public Object[] getLinkConstraints(){
		//get status of the overall chart
		if(chart==null || syncType == SynchronizedType.None){
			// link() returns at once on a null constraint array, so an unrendered or unlinked plot
			// sends nothing.
			return null;
		}
			
		//start to assign constraints to objects array
		XYPlot plot = chart.getXYPlot();
		XYAxisInfo info = new XYAxisInfo(
			(NumberAxis) plot.getDomainAxis(),
			(NumberAxis) plot.getRangeAxis()
		);
		// The receiving plot copies these entries into its own list. The array index is then only
		// valid for this array.
		FeatureEntity[] featureEntityArray = featureList.toArray(new FeatureEntity[0]);
		
		//switch the sync type to return different array data
		switch(syncType){
			case FeatureScatterPlot_DataScreenOnly:
				//set sync type [1], XYAxisInfo [2]
				return new Object[]{
					this,
					SynchronizedType.FeatureScatterPlot_DataScreenOnly,
					info
				};
			case FeatureScatterPlot_XFeature:
				//set sync type [1], FeatureEntity array [2], xIndex [3]
				return new Object[]{
					this,
					SynchronizedType.FeatureScatterPlot_XFeature,
					featureEntityArray,
					xfeature
				};
			case FeatureScatterPlot_YFeature:
				//set sync type [1], FeatureEntity array [2], yIndex [3]
				return new Object[]{
					this,
					SynchronizedType.FeatureScatterPlot_YFeature,
					featureEntityArray,
					yfeature
				};
			// The layout is axis info at [2], feature array at [3] and x index at [4], which is
			// the order link() reads.
			case FeatureScatterPlot_XFeatureAndDataScreen:
				return new Object[]{
					this,
					SynchronizedType.FeatureScatterPlot_XFeatureAndDataScreen,
					info,
					featureEntityArray,
					xfeature
				};
			case FeatureScatterPlot_YFeatureAndDataScreen:
				return new Object[]{
					this,
					SynchronizedType.FeatureScatterPlot_YFeatureAndDataScreen,
					info,
					featureEntityArray,
					yfeature
				};				
			default:
				return null;				
		}			
	}
	
	/*!
	 *\brief link object to others
	 * 
	 *  object 0 - object mentions
	 *  object 1 - must be sync type, based on this differenent type of 
	 *     object will be created
	 * SynchronizedType.FeatureScatterPlot_DataScreenOnly:
	 *   object 2 - XYAxisInfo
	 * SynchronizedType.FeatureScatterPlot_XFeature 
	 *   object 2 - FeatureEntity[](in Program Feature Panel)
	 *   object 3 - Integer(X Feature Index)
	 * SynchronizedType.FeatureScatterPlot_YFeature 
	 *   object 2 - FeatureEntity[](in Program Feature Panel)
	 *   object 3 - Integer(Y Feature Index)	
	 * SynchronizedType.FeatureScatterPlot_XFeatureAndDataScreen:
	 *   object 2 - XYAxisInfo
	 *   object 3 - FeatureEntity[](in Program Feature Panel)
	 *   object 4 - Integer(X Feature Index)
	 * SynchronizedType.FeatureScatterPlot_YFeatureAndDataScreen:
	 *   object 2 - XYAxisInfo
	 *   object 3 - FeatureEntity[](in Program Feature Panel)
	 *   object 4 - Integer(Y Feature Index)
	 */
	public void link(Object[] constraints){
		//get status of the overall chart
		if(constraints==null || chart==null){
			return;
		}		
		//get the owner of this object
		if(constraints[0] == this){
			// The sender is also one of the frames the parent synchronizes, so it ignores its own
			// constraints.
			return;
		}		
		//get the type
		if(!(constraints[1] instanceof SynchronizedType)){
			return;
		}
		
		/*****************Start the linking options*****************/
		SynchronizedType type = (SynchronizedType)constraints[1];			
		XYPlot plot = chart.getXYPlot();
		XYAxisInfo info = null;
		boolean updateFeature = false;
		FeatureEntity[] featureEntityArray;
		switch(type){
			// Only the axis ranges are copied here. The features and dataset stay as they are.
			case FeatureScatterPlot_DataScreenOnly:
				//get data 2 axis info
				if(!(constraints[2] instanceof XYAxisInfo)){
					return;
				}
				info = (XYAxisInfo) constraints[2];
				//update current tab page
				plot.getDomainAxis().setRange(
					info.getDomainAxis().getLowerBound(),
					info.getDomainAxis().getUpperBound()
				);
				plot.getRangeAxis().setRange(
					info.getRangeAxis().getLowerBound(),
					info.getRangeAxis().getUpperBound()
				);					
				break;
			case FeatureScatterPlot_XFeature:
				//get data 2 feature entity array
				if(!(constraints[2] instanceof FeatureEntity[])){
					return;
				}
				// The list is replaced before the index is checked. If [3] is not an Integer, the
				// method returns with the new list but with the old indexes and dataset.
				featureList.clear();
				featureEntityArray = (FeatureEntity[]) constraints[2];
				for(int i=0; i<featureEntityArray.length; i++){
					featureList.add(featureEntityArray[i]);
				}
				//get x feature index
				if(!(constraints[3] instanceof Integer)){
					return;
				}
				// The incoming index is used as given. Only the other index is clamped to the new
				// list.
				xfeature = (Integer) constraints[3];
				// This keeps the final get() in range when the new list is shorter. For example,
				// yfeature 5 with a 3-entry list becomes 2. With an empty list it becomes -1.
				if(yfeature >= featureList.size()){
					yfeature = featureList.size()-1;
				}
				updateFeature = true;
				break;
			case FeatureScatterPlot_YFeature:
				//get data 2 feature entity array
				if(!(constraints[2] instanceof FeatureEntity[])){
					return;
				}
				featureList.clear();
				featureEntityArray = (FeatureEntity[]) constraints[2];
				for(int i=0; i<featureEntityArray.length; i++){
					featureList.add(featureEntityArray[i]);
				}
				//get y feature index
				if(!(constraints[3] instanceof Integer)){
					return;
				}
				yfeature = (Integer) constraints[3];
				if(xfeature >= featureList.size()){
					xfeature = featureList.size()-1;
				}
				updateFeature = true;
				break;		
			case FeatureScatterPlot_XFeatureAndDataScreen:
				//get data 2 axis info
				if(!(constraints[2] instanceof XYAxisInfo)){
					return;
				}
				info = (XYAxisInfo) constraints[2];
				//update current tab page
				plot.getDomainAxis().setRange(
					info.getDomainAxis().getLowerBound(),
					info.getDomainAxis().getUpperBound()
				);
				// In the combined types the axis ranges are applied before the feature entries are
				// checked. The ranges therefore stay even if a later check returns.
				plot.getRangeAxis().setRange(
					info.getRangeAxis().getLowerBound(),
					info.getRangeAxis().getUpperBound()
				);					
				//get data 3 feature entity array
				if(!(constraints[3] instanceof FeatureEntity[])){
					return;
				}
				featureList.clear();
				featureEntityArray = (FeatureEntity[]) constraints[3];
				for(int i=0; i<featureEntityArray.length; i++){
					featureList.add(featureEntityArray[i]);
				}
				//get x feature index
				if(!(constraints[4] instanceof Integer)){
					return;
				}
				xfeature = (Integer) constraints[4];	
				if(yfeature >= featureList.size()){
					yfeature = featureList.size()-1;
				}
				updateFeature = true;
				break;
			case FeatureScatterPlot_YFeatureAndDataScreen:
				//get data 2 axis info
				if(!(constraints[2] instanceof XYAxisInfo)){
					return;
				}
				info = (XYAxisInfo) constraints[2];
				//update current tab page
				plot.getDomainAxis().setRange(
					info.getDomainAxis().getLowerBound(),
					info.getDomainAxis().getUpperBound()
				);
				plot.getRangeAxis().setRange(
					info.getRangeAxis().getLowerBound(),
					info.getRangeAxis().getUpperBound()
				);					
				//get data 3 feature entity array
				if(!(constraints[3] instanceof FeatureEntity[])){
					return;
				}
				featureList.clear();
				featureEntityArray = (FeatureEntity[]) constraints[3];
				for(int i=0; i<featureEntityArray.length; i++){
					featureList.add(featureEntityArray[i]);
				}
				//get y feature index
				if(!(constraints[4] instanceof Integer)){
					return;
				}
				yfeature = (Integer) constraints[4];
				if(xfeature >= featureList.size()){
					xfeature = featureList.size()-1;
				}
				updateFeature = true;
				break;
			// With None, nothing changes and updateFeature stays false.
			case None:
				break;
			default:
				// Link types for other visualizations are ignored.
				return;
		}
		
		//update the dataset and the x,y label if needed to
		if(updateFeature){
			// Both entities are fetched before the rebuild. Either get() throws if its index is
			// outside the new list.
			FeatureEntity xFeature = featureList.get(xfeature);
			FeatureEntity yFeature = featureList.get(yfeature);
			constructDataset();
			chart.getXYPlot().getDomainAxis().setLabel("Intensity ( "+ xFeature.getTitle()+" )");
			chart.getXYPlot().getRangeAxis().setLabel("Intensity ( "+ yFeature.getTitle()+" )");
			chart.getXYPlot().setDataset(dataset);
		}
	}
	
	/*!
	 *\brief Triger an event to the parent container that this object received an
	 *    action to change other objects. Object calling this method won't know
	 *    who to link. Thus when sync type is not None, the parent is asked to
	 *    synchronize all of its frames.
	 */
	public void triggerSynchronization(){
		//continue only when type is not none
		if(parent == null || syncType == SynchronizedType.None){
			return;
		}
		
		//update all the stuff in the current frame
		parent.synchronizedAllFramesInParent();
	}
	
	/*!
	 *\brief Listen to component's action and resposed accortingly.
	 *    Action :
	 *    (1). zoom commands are passed to the sync listener
	 *    (2). link menu commands set the sync type
	 */
	public void actionPerformed(ActionEvent e){
		// The base panel handles the command first. The zoom commands are then also passed to
		// syncListener.
		super.actionPerformed(e);
		
		//first retrive the action from the event object
		String actionCommand = e.getActionCommand();
		
		//depending on the type, takes different action
		if(actionCommand.equals(ZOOM_IN_BOTH_COMMAND) ||
			actionCommand.equals(ZOOM_IN_DOMAIN_COMMAND) ||
			actionCommand.equals(ZOOM_IN_RANGE_COMMAND) ||
			actionCommand.equals(ZOOM_OUT_BOTH_COMMAND) ||
			actionCommand.equals(ZOOM_OUT_DOMAIN_COMMAND) ||
			actionCommand.equals(ZOOM_OUT_RANGE_COMMAND) ||
			actionCommand.equals(ZOOM_RESET_BOTH_COMMAND) ||
			actionCommand.equals(ZOOM_RESET_DOMAIN_COMMAND) ||
			actionCommand.equals(ZOOM_RESET_RANGE_COMMAND)) {	
			//sync all the XY axis
			syncListener.actionPerformed(e);
		}
		else if(actionCommand.equals(SynchronizedType.None.toString())){
			// Link commands are the enum toString() values set in initMenu(). A command matching
			// none of them leaves syncType unchanged.
			syncType = SynchronizedType.None;
		}
		else if(actionCommand.equals(SynchronizedType.FeatureScatterPlot_DataScreenOnly.toString())){
			syncType = SynchronizedType.FeatureScatterPlot_DataScreenOnly;
		}
		else if(actionCommand.equals(SynchronizedType.FeatureScatterPlot_XFeature.toString())){
			syncType = SynchronizedType.FeatureScatterPlot_XFeature;
		}
		else if(actionCommand.equals(SynchronizedType.FeatureScatterPlot_YFeature.toString())){
			syncType = SynchronizedType.FeatureScatterPlot_YFeature;
		}
		else if(actionCommand.equals(SynchronizedType.FeatureScatterPlot_XFeatureAndDataScreen.toString())){
			syncType = SynchronizedType.FeatureScatterPlot_XFeatureAndDataScreen;
		}
		else if(actionCommand.equals(SynchronizedType.FeatureScatterPlot_YFeatureAndDataScreen.toString())){
			syncType = SynchronizedType.FeatureScatterPlot_YFeatureAndDataScreen;
		}
	}
}
