package SelriRo;

import RallaBex.TabDesktopPanel;
import RallaBex.TabPaneInternalFrame;

import PriteVo.ProgramManager;

import ProjectManagement.ProjectTree;
import ProjectManagement.ProjectTreeNode;

import Utility.Logger.LogManager;

import ZalviRia.VisualizationComponentFactory;
import ZalviRia.VisualizationType;
import ZalviRia.VisualizationUnit;

import java.util.Hashtable;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * The class is responsible for managing all the stages required by all the visualization component.
 * 
 *
 */
public class StageManager {
	private static Logger logger = LogManager.getLogger(StageManager.class.getName());
	
	private ProgramManager programManager;
	
	/**
	 * Keys are stage names. Hashtable rejects null names and null stages.
	 */
	private Hashtable<String, Stage>stageHashTable;
	
	/**
	 * Instantiates a new StageManager.
	 *
	 * @param programManager the program manager
	 */
	public StageManager(ProgramManager programManager){
		this.programManager = programManager;
		this.stageHashTable = new Hashtable<String, Stage>();
		// A stage named "GlobalFiltering" is always registered at construction.
		this.stageHashTable.put("GlobalFiltering", new GlobalFiltering());
	}
	
	public Stage getStage(String stageName){
		return stageHashTable.get(stageName);
	}
	
	public void addStage(String stageName, Stage stage){
		// An existing name is kept and a second add under that name does nothing. To replace a
		// stage, remove it first.
		if(!stageHashTable.containsKey(stageName)){
			stageHashTable.put(stageName, stage);
		}
	}
	
	public void removeStage(String stageName){
		stageHashTable.remove(stageName);
	}
	
	public void clearAllStage(){
		stageHashTable.clear();
	}
	
	/**
	 * This is the core method of this class.
	 * This method perform the following operations.
	 * 1, Create internal frame.
	 * 2, Create visualization component.
	 * 3, Add the frame to the desktop.
	 * 4, Render the visualization component on the frame.
	 * @param operationType
	 * 		The type of operation -- 0 opens each node in its own frame, 1 opens all nodes in one frame.
	 * @param desktop
	 * 		The desktop which the internal frame is added to.
	 * @param projectTree
	 * 		The project tree.
	 * @param treeNodes
	 * 		Nodes which are associated with files to be opened.
	 * @param visualizationType
	 * 		The type of visualization component.
	 * @return 
	 * 		return 0 if success, otherwise return -1.
	 */
	public int performStageOperations(int operationType, TabDesktopPanel desktop, ProjectTree projectTree, ProjectTreeNode[] treeNodes, VisualizationType visualizationType){
		float retentionTime = 0;
		//Check if the visualization type is a special type.
		if(visualizationType == VisualizationType.SPECTRUM_PLOT){
			// Only the spectrum plot needs a retention time. It is asked for once and shared by
			// every node.
			String input = JOptionPane.showInputDialog(desktop, "Please input a retention time (in second): ", "Input a retention time", JOptionPane.PLAIN_MESSAGE);
			// Cancelling or leaving the entry empty aborts before any frame is created.
			if(input == null || input.equals("")){
				return -1;
			}
			else{
				// Non-numeric text aborts the same way.
				try{
					retentionTime = Float.parseFloat(input);
				}
				catch(NumberFormatException e){
					return -1;
				}
			}
		}
		// Any operationType other than 0 or 1 does nothing and still returns 0.
		if(operationType == 0){
			for(int i=0;i<treeNodes.length;i++){
				TabPaneInternalFrame frame = new TabPaneInternalFrame(desktop, treeNodes[i], projectTree);
				if(frame == null){
					logger.debug("StageManager(117)::Internal Frame is null");
					return -1;
				}
				VisualizationUnit visualizationComponent = null;
				switch(visualizationType){
				case INTENSITY_PLOT:
					visualizationComponent = VisualizationComponentFactory.createComponent(frame, visualizationType);
					break;
				case SPECTRUM_PLOT:
					visualizationComponent = VisualizationComponentFactory.createSpectrumPlot(frame, retentionTime);
					break;
				case FEATURE_SCATTER_PLOT:
					visualizationComponent = VisualizationComponentFactory.createComponent(frame, visualizationType);
					break;
				// Other visualization types leave the component null, so the node is skipped and 0
				// is still returned.
				default:
					break;
				}
				if(visualizationComponent != null){
					// The frame is added to the desktop and given its unit before render(). The
					// worker starts after render() so it can poll finish().
					TabPaneInternalFrame internalFrame = desktop.addInternalFrame(frame);	
					logger.info("Create : " + visualizationComponent.getVisualizationType().toString() + " " + frame.getTitle());
					frame.setVisualizationUnit(visualizationComponent);
					visualizationComponent.render();
					// The progress worker starts only when the desktop returned a frame.
					if(internalFrame != null)
					{
						ProgressWorker progressWorker = new ProgressWorker(frame.getTitle(), desktop, frame, visualizationComponent);
						progressWorker.execute();
					}
				}				
			}
		}else if(operationType == 1){
			// Mode 1 places every node in a single frame.
			TabPaneInternalFrame frame = new TabPaneInternalFrame(desktop, treeNodes, projectTree);
			if(frame == null){
				logger.debug("StageManager(155)::Internal Frame is null");
				return -1;
			}
			VisualizationUnit visualizationComponent = null;
			switch(visualizationType){
			case INTENSITY_PLOT:
				visualizationComponent = VisualizationComponentFactory.createComponent(frame, visualizationType);
				break;
			case SPECTRUM_PLOT:
				visualizationComponent = VisualizationComponentFactory.createSpectrumPlot(frame, retentionTime);
				break;
			case FEATURE_SCATTER_PLOT:
				visualizationComponent = VisualizationComponentFactory.createComponent(frame, visualizationType);
				break;
			default:
				break;
			}
			if(visualizationComponent != null){
				TabPaneInternalFrame internalFrame = desktop.addInternalFrame(frame);	
				logger.info("Create : " + visualizationComponent.getVisualizationType().toString() + " " + frame.getTitle());
				frame.setVisualizationUnit(visualizationComponent);
				visualizationComponent.render();
				if(internalFrame != null)
				{
					ProgressWorker progressWorker = new ProgressWorker(frame.getTitle(), desktop, frame, visualizationComponent);
					progressWorker.execute();
				}
			}
		}
		return 0;
	}
}
