/*
 * Sets up the application's docking layout by registering the project, layer property, feature
 * list, feature statistic and log panels from the program manager as tool windows in one group. A
 * memory monitor is added at the bottom and every registered window is made available. The manager
 * itself is then placed in a panel that it fills completely, which callers embed through
 * getToolWindowPanel.
 */
package PriteVo.Tools;

import PriteVo.ProgramManager;

import Utility.MemoryUsage.MemoryMonitorDockableDescriptor;

import javax.swing.JPanel;

import info.clearthought.layout.TableLayout;

import org.noos.xing.mydoggy.ToolWindow;
import org.noos.xing.mydoggy.ToolWindowAnchor;
import org.noos.xing.mydoggy.ToolWindowGroup;
import org.noos.xing.mydoggy.ToolWindowTab;
import org.noos.xing.mydoggy.plaf.MyDoggyToolWindowManager;
import org.noos.xing.mydoggy.plaf.ui.DockableDescriptor;
import org.noos.xing.mydoggy.plaf.ui.cmp.ExtendedTableLayout;

public class ProgramToolWindowManager extends MyDoggyToolWindowManager
{
	private ProgramManager programManager;
	private JPanel toolWindowPanel;
	
	public ProgramToolWindowManager(ProgramManager programManager)
	{
		super();
		
		// Must be set before initialize runs, because initialize reads each panel from it.
		this.programManager = programManager;
		initialize();
		
		toolWindowPanel = new JPanel();
		// Zero-size border rows and columns around a single FILL cell, so the manager takes the
		// whole panel.
		toolWindowPanel.setLayout(new ExtendedTableLayout(new double[][]{{0, TableLayout.FILL, 0 },{0, TableLayout.FILL, 0 }})); 
		
		// "1,1" places the manager in that centre FILL cell.
		toolWindowPanel.add(this, "1,1,");
	}
	
	protected void initialize() 
    { 
        // Register the tool windows in the main group. 
        ToolWindowGroup mainGroup = getToolWindowGroup("main");

        ToolWindow projectWindow = registerToolWindow("Project", "Project Box", 
        		null, programManager.getProjectManager(), ToolWindowAnchor.LEFT); 
        mainGroup.addToolWindow(projectWindow);
        
        ToolWindow propertyPanel = registerToolWindow("Properties", "Layer", 
        		null, programManager.getProgramLayerPropertyPanel(), ToolWindowAnchor.LEFT); 
        ToolWindowTab[] tabs = propertyPanel.getToolWindowTabs();  
        // The property window's first tab is made closeable, which needs the window to have at
        // least one tab.
        tabs[0].setCloseable(true); 
        
        mainGroup.addToolWindow(propertyPanel);
        
        ToolWindow featureToolPanel = registerToolWindow("Feature", "Feature List", 
        		null, programManager.getProgramFeaturePanel(), ToolWindowAnchor.LEFT); 
        
        mainGroup.addToolWindow(featureToolPanel);
        
        ToolWindow featureStatisticPanel = registerToolWindow("FeatureStatistic", "Feature Statisic", 
        		null, programManager.getFeatureStatisticPanel(), ToolWindowAnchor.BOTTOM); 
        
        mainGroup.addToolWindow(featureStatisticPanel);
        
        ToolWindow logWindow = registerToolWindow("Log", "Log Window", 
        			null, programManager.getLogManager(), ToolWindowAnchor.BOTTOM); 
        
        mainGroup.addToolWindow(logWindow);
        
        DockableDescriptor memoryMonitorDescriptor = new MemoryMonitorDockableDescriptor(this, ToolWindowAnchor.BOTTOM);
        memoryMonitorDescriptor.setAvailable(true);
        
        // Every registered window, including the ones added above, is made available so it can be
        // shown.
        for (ToolWindow window : getToolWindows()) 
        	window.setAvailable(true);
    }
	
	public JPanel getToolWindowPanel()
	{
		return toolWindowPanel;
	}
}
