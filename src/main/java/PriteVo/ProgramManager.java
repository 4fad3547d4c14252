/*
 * Builds and owns the main application window. main schedules construction on the Swing event
 * thread; the constructor then loads configuration, sets up the frame, creates the menu, tool and
 * status bars and side panels, creates the runtime managers, and lays these out in a BorderLayout.
 * Only after all of that does it publish every part into ProgramEnvironment's static fields, and
 * the managers are handed this instance directly. Closing the window is routed through
 * ProgramWindowListener to exitProgram, which offers to save modified projects, asks for
 * confirmation, saves the tool window layout and exits the JVM.
 */
package PriteVo;

import JalneTor.FileWriteFactory;
import JalneTor.Project.ProjectFile;

import GUI.Menu.ProgramMenuBar;
import GUI.StatusBar.ProgramStatusBar;
import GUI.ToolBar.ProgramToolBar;

import RallaBex.ProgramContentManager;

import PriteVo.Tools.FeaturePanel.FeaturePanel;
import PriteVo.Tools.FeatureStatisticPanel.FeatureStatisticPanel;
import PriteVo.Tools.ProgramToolWindowManager;
import PriteVo.Tools.PropertiesPanel.LayerPropertyPanel;

import ProjectManagement.ProjectManager;

import SelriRo.StageManager;

import Utility.Configuration;
import Utility.Logger.LogManager;
import Utility.UndoRedo.UndoAdaptor;

import java.awt.BorderLayout;
import java.io.FileOutputStream;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

import org.apache.log4j.Logger;

public class ProgramManager{
	// Main program window
	private JFrame programMainFrame;
	// Menu bar
	private ProgramMenuBar programMenuBar;
	
	// Tool bar
	private JPanel menuAndToolBarPanel;
	private ProgramToolBar programToolBar;
	
	// Status bar
	private ProgramStatusBar programStatusBar;
	
	// Property Panel
	private LayerPropertyPanel programLayerPropertyPanel;
	
	// Feature Panel
	private FeaturePanel programFeaturePanel;
	
	// Feature Statistic Panel
	private FeatureStatisticPanel programFeatureStatisticPanel;
	
	// Program Main Manager
	private LogManager logManager = new LogManager();
	private ProjectManager projectManager;
	private ProgramToolWindowManager programToolWindowManager;
	private ProgramContentManager programContentManager;
	private StageManager programStageManager;
	
	
	/**
	 * Assigned first in the constructor; every initialize method logs through it, so it must be
	 * set before they run.
	 */
	private Logger logger;
	
	public static void main(String[] args){
		// Swing components must be created on the event dispatch thread, so the frame is built
		// inside invokeLater and shown only after the constructor has finished wiring it.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				JFrame frame = new JFrame();
				new ProgramManager(frame);
				frame.setVisible(true);
			}
		});
	}
	
	public ProgramManager(JFrame programMainFrame){
		// Initialize logging manager
		logger = LogManager.getLogger(ProgramManager.class.getName()); 
		logger.info("Program Start");
		// Kept for its side effect; the initialize methods read static Configuration values such
		// as the program name and sizes, so this call must come before them.
		new Configuration();	// Initialize file configuration
		this.programMainFrame = programMainFrame;
		this.intializeJavaLookAndFeel(); // Initialize java look and feel
		this.initializeProgramMainFrame(); // Initialize program main window
		this.initializeUIComponents(); // Initialize UI components
		this.initializeManagerComponents(); // Initialize manager components in runtime
		
		// Add components to main frame
		programMainFrame.setLayout(new BorderLayout());
		programMainFrame.add(menuAndToolBarPanel ,BorderLayout.NORTH);
		// The tool window manager's panel fills the center, so this line needs
		// initializeManagerComponents to have already run.
		programMainFrame.add(programToolWindowManager.getToolWindowPanel(), BorderLayout.CENTER);
		programMainFrame.add(programStatusBar, BorderLayout.SOUTH);
		
		// Setup global environment variables
		this.setupEnvironmentVariables();
		
		// Create program listener
		this.programMainFrame.addWindowListener(new ProgramWindowListener(this));
	}
	
	protected void intializeJavaLookAndFeel(){
		// Only reads the current defaults and sets no look and feel, so Swing's default stays in
		// effect.
		UIManager.getDefaults();
	}
	
	protected void initializeProgramMainFrame(){
		logger.info("Initialize program main frame");
		programMainFrame.setTitle(Configuration.ProgramName);
		programMainFrame.setSize(Configuration.ProgramDimension);
		// Closing the window does nothing by itself; ProgramWindowListener turns the close request
		// into exitProgram, which can still cancel the exit.
		programMainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}
	
	protected void initializeUIComponents(){
		logger.info("Initialize UI components");
		menuAndToolBarPanel = new JPanel();
		menuAndToolBarPanel.setLayout(new BorderLayout());
		
		// Configure Menu bar
		programMenuBar =  new ProgramMenuBar(this);
		// The menu bar is attached to the frame itself, while the tool bar goes into the north
		// panel.
		programMainFrame.setJMenuBar(this.programMenuBar);
		
		// Configure tool bar
		programToolBar = new ProgramToolBar(this);
		programToolBar.setPreferredSize(Configuration.MainToolBarDimension);
		menuAndToolBarPanel.add(programToolBar, BorderLayout.NORTH);
		// Configure status bar
		programStatusBar = new ProgramStatusBar();
			
		// Configure layer property, feature and feature statistic panels
		programLayerPropertyPanel = new LayerPropertyPanel();
		programFeaturePanel = new FeaturePanel();
		programFeatureStatisticPanel = new FeatureStatisticPanel();
	}
	
	protected void initializeManagerComponents(){
		logger.info("Initialize runtime managers");
		// Every manager except ProjectManager is handed this instance.
		projectManager = new ProjectManager(); 
		programToolWindowManager = new ProgramToolWindowManager(this);
		programContentManager = new ProgramContentManager(this);
		programStageManager  = new StageManager(this);
	}
	
	/**
	 * Runs last in the constructor, so any code that reads these globals while construction is
	 * still under way sees null.
	 */
	protected void setupEnvironmentVariables(){
		logger.info("Setup environment variables");
		// ProgramUI elements
		ProgramEnvironment.ProgramMenuBar = this.programMenuBar;
		ProgramEnvironment.ProgramToolBar = this.programToolBar;
		ProgramEnvironment.ProgramStatusBar = this.programStatusBar;
		ProgramEnvironment.ProgramLayerPropertyPanel = this.programLayerPropertyPanel;
		ProgramEnvironment.ProgramFeaturePanel = this.programFeaturePanel;
		ProgramEnvironment.ProgramFeatureStatisticPanel = this.programFeatureStatisticPanel;
		// Program Main Manager
		ProgramEnvironment.ProgramMainManager = this;
		ProgramEnvironment.ProgramLogManager = this.logManager;
		ProgramEnvironment.ProgramProjectManager = this.projectManager; 
		ProgramEnvironment.ProgramToolWindowManager = this.programToolWindowManager;
		ProgramEnvironment.ProgramContentManager = this.programContentManager;
		ProgramEnvironment.ProgramStageManager = this.programStageManager;
		// Program UndoManager Manager
		ProgramEnvironment.ProgramUndoManager = new UndoManager();
		ProgramEnvironment.ProgramUndoSupport = new UndoableEditSupport();
		// Every edit posted through ProgramUndoSupport is forwarded to this adaptor.
		ProgramEnvironment.ProgramUndoSupport.addUndoableEditListener(new UndoAdaptor());
	}

	public JFrame getProgramMainFrame(){
		return programMainFrame;
	}
	
	public JMenuBar getProgramMenuBar(){
		return programMenuBar;
	}
	
	public ProgramStatusBar getProgramStatusBar() {
		return programStatusBar;
	}

	public LayerPropertyPanel getProgramLayerPropertyPanel(){
		return programLayerPropertyPanel;
	}
	
	public FeaturePanel getProgramFeaturePanel(){
		return programFeaturePanel;
	}
	
	public FeatureStatisticPanel getFeatureStatisticPanel(){
		return programFeatureStatisticPanel;
	}
	
	public LogManager getLogManager(){
		return this.logManager;
	}
	
	public ProjectManager getProjectManager(){
		return this.projectManager;
	}
	
	public ProgramToolWindowManager getProgramToolWindowManager(){
		return this .programToolWindowManager;
	}
	
	public ProgramContentManager getProgramContentManager(){
		return this.programContentManager;
	}
	
	public StageManager getProgramStageManager(){
		return this.programStageManager;
	}
	
	public void exitProgram(){
		// save modified data to file
		int result = 0;
		boolean dirty = false;
		// Reads the project list through the global rather than the field; once
		// setupEnvironmentVariables has run, both refer to the same manager.
		List<ProjectFile>  projectFileList =  ProgramEnvironment.ProgramProjectManager.getProjectFileList();
		// This pass only detects whether any project is modified and stops at the first one, so
		// the save prompt is shown once for all projects.
		for(ProjectFile p : projectFileList){
			if (p.getProjectTree().isModified()){
				dirty = true;
				break;
			}
		}
		
		if (dirty){
			result = JOptionPane.showConfirmDialog(programMainFrame, "Some projects have been modified\nDo you want to save them?", "Save modified project", JOptionPane.YES_NO_OPTION);
			if (result ==  JOptionPane.YES_OPTION){
				// Only modified projects are written; for example, with three projects of which
				// one is modified, a single save call is made. Declining still leads on to the
				// exit prompt, so unsaved changes are dropped if exit is then confirmed.
				for(ProjectFile p : projectFileList){
					if (p.getProjectTree().isModified())
						FileWriteFactory.SaveProjectFile(p);
				}
			}
		}
		
		// Exit program
		result = JOptionPane.showConfirmDialog(programMainFrame, "Exit Program", "Exit Program", JOptionPane.YES_NO_OPTION);
		// Answering No or closing the dialog leaves the program running, and the window stays open
		// because its close operation is DO_NOTHING_ON_CLOSE.
		if(result == JOptionPane.YES_OPTION){
			logger.info("Save MyDoggy Window Framework Configuration");
			// The tool window layout is written to the workspace configuration file, which
			// windowOpened reads back at the next start. Any failure is only printed, and the exit
			// goes ahead regardless.
			try {
				FileOutputStream output = new FileOutputStream(Configuration.WorkSpaceConfigurationFile);
				this.programToolWindowManager.getPersistenceDelegate().save(output);
				output.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			} 
			programMainFrame.dispose();
			System.exit(0);
		}
	}
}
