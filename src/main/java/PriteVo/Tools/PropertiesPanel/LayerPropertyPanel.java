package PriteVo.Tools.PropertiesPanel;

import Utility.Configuration;

import ZalviRia.SpectrumPlot.SpectrumPlot;
import ZalviRia.SpectrumPlot.SpectrumSeries;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * Shows one row for each series of the selected spectrum plot: its name, a color button and a
 * retention-time spinner.
 */
public class LayerPropertyPanel extends JPanel implements ActionListener, MouseListener {
    
    //keep reference of selected layer 's host
    private Object workingSource = null;
    
    //scroll pane
    private JScrollPane layerScrollPane;
    private JPanel innerLayerPanel;
    private TableLayout layout;
    
    //list for keeping reference of all layers in one plot
    private List<LayerItem> layerItemList;
    
    /**
     * constructor to create a new layer property panel
     */
    public LayerPropertyPanel(){
        //call parent constructor
    	super();
       
    	//set the preferred size of property panel
    	setPreferredSize(Configuration.ProjectTreePanelDimension);
        
        //forge a BorderLayout for display internal panel easier
        setLayout(new BorderLayout());
        
        //initialize containers
        layerItemList = new Vector<LayerItem>();
        
        //init popup menu
        this.initMenu();
        
        //reset to default display
        reset();
    }

    /**
     * reset to default display
     */
    public void reset(){
        
        //destroy all current layer item
        for(int i=0; i<layerItemList.size(); i++)	{
            // Listeners are detached before the list is cleared, so old spinners stop redrawing
            // the previous plot.
            layerItemList.get(i).destroy();
        }
        
        //clear current layer item list
        layerItemList.clear();
        
        //remove all component from this panel
        this.removeAll();
        
        //construct an inner layer panel for storing all component of layers
        constructInnerLayerPanel();
        
        //create an inner scroll panel
        layerScrollPane = new JScrollPane(innerLayerPanel);
        this.add(layerScrollPane, BorderLayout.CENTER);
    }
    
    public void constructInnerLayerPanel()	{
        //prepare TableLayout attribute
        innerLayerPanel = new JPanel();
        // Column 0 fills the remaining width, and the other values are fractions of the width.
        // Column 2 holds nothing and acts as a gap between the color button and the RT label.
        double[] cols = {TableLayout.FILL, 0.1, 0.05, 0.1, 0.3};
        // Starts with no rows; addRows inserts one row per series.
        double[] rows = {};
        //create an instance of TableLayout
        layout = new TableLayout(cols, rows);
        innerLayerPanel.setLayout(layout);
        // A zero preferred size keeps the empty panel from asking for scroll space. showLayers
        // sets the real size once series are known.
        innerLayerPanel.setPreferredSize(new Dimension(0, 0));
        innerLayerPanel.setBackground(Color.WHITE);
    }
     
    /**
     * create the components for each layer and add to inner panel
     * @param series for displaying
     */
    protected void addRows(SpectrumSeries[] series)	{
        for(int i=0; i<series.length; i++)	{
            //create a layer item
            LayerItem item = new LayerItem(this, (SpectrumPlot)workingSource, series[i], i);
            layerItemList.add(item);
            // Row i is inserted before its components are added, so the constraint "column, i"
            // refers to an existing row.
            layout.insertRow(i, TableLayout.PREFERRED);
            innerLayerPanel.add(new JLabel(item.series.getSeriesName()),
            				"0, " + i);
            innerLayerPanel.add(item.colorButton, "1, " + i);
            innerLayerPanel.add(new JLabel("RT : "), "3, " + i);
            innerLayerPanel.add(item.spinner, "4, " + i);
        }
    }
    
    /**
     * called when user wants to edit a new graph, 
     * show all layers mounted with the original data
     * @param source
     */
    public void showLayers(Object source)	{
    
    	// Selecting the plot that is already shown is ignored, so spinners and colors are not
    	// rebuilt. Sources that are not spectrum plots leave the panel as it is.
    	if((source instanceof SpectrumPlot) && workingSource != source)	{
    
    		//get new source
    		workingSource = source;
            
            //get series from the plot
            SpectrumSeries[] series = (SpectrumSeries[]) ((SpectrumPlot)workingSource).getLayers();
            
            //resett inner panel
            reset();
            
            //set dimension for inner layer panel
            innerLayerPanel.setPreferredSize(new Dimension
            		((int)(Configuration.ProjectTreePanelDimension.width * 1.5),22 * series.length));
            
            //populate with layer items
            addRows(series);
            
            //create an inner scroll panel
            layerScrollPane = new JScrollPane(innerLayerPanel, 
            		JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            // The inner panel is 1.5 times this width and 22 pixels tall per series, so 5 series
            // give 110 pixels. The scroll pane keeps the outer size and scrolls the rest.
            layerScrollPane.setPreferredSize(Configuration.ProjectTreePanelDimension);
            this.add(layerScrollPane, BorderLayout.CENTER);
            
            //valided at parent
            this.getParent().validate();
        }
    }
    
    /**
     * get the source of this panel
     * @return the source
     */
    public Object getSource() {
    	return workingSource;
    }
    
    //for right click menu
    private JPopupMenu popupMenu = null; 
    
    //init the popup menu
    protected void initMenu() {
    	popupMenu = new JPopupMenu();
        
        JMenuItem item = new JMenuItem("Play Animation");
        item.addActionListener(this);
        item.setActionCommand("Play_Animation");
        popupMenu.add(item);
    }
    
    //action listener
	@Override
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
        
		if("Play_Animation".equals(actionCommand)) {
        	
		}
	}
	
	//overrides mouse listener
	@Override
	public void mouseClicked(MouseEvent e) {
		// The popup trigger is checked on press, release and click because platforms report it on
		// different mouse events.
		if(e.isPopupTrigger() && !popupMenu.isShowing()) {
            popupMenu.show(e.getComponent(),  e.getX(),  e.getY());
        } 
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if(e.isPopupTrigger() && !popupMenu.isShowing()) {
            popupMenu.show(e.getComponent(),  e.getX(),  e.getY());
        } 
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if(e.isPopupTrigger() && !popupMenu.isShowing()) {
            popupMenu.show(e.getComponent(),  e.getX(),  e.getY());
        } 
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}
}
