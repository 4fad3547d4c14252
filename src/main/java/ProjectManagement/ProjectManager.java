package ProjectManagement;

import JalneTor.FileLoadFactory;
import JalneTor.FileWriteFactory;
import JalneTor.Project.ProjectFile;

import PriteVo.ProgramEnvironment;

import Utility.Configuration;
import Utility.FileDialog.FileDialogType;
import Utility.FileDialog.FileUtility;
import Utility.Logger.LogManager;
import Utility.RequestDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

/**
 * This class stands for a Project Tree Manager which deal with manage all project tree activities.
 */
public class ProjectManager extends JPanel
{
	//forge an independently log4j logger for project manager
	private static Logger logger  = LogManager.getLogger(ProjectManager.class.getName());
	
	private JScrollPane projectTreeScrollPane;
	
	//a vector stores all loaded project 
	private Vector<ProjectFile> projectFileVector;
	private ProjectFile curProject;
	
	public ProjectManager()
	{
		//call parent constructor
		super();
		
		//set preferred size then add a project tree for holding projects
		this.setPreferredSize(Configuration.ProjectTreePanelDimension);
		projectTreeScrollPane = new JScrollPane();
		projectTreeScrollPane.setPreferredSize(Configuration.ProjectTreePanelDimension);
		this.setLayout(new BorderLayout());
		this.add(projectTreeScrollPane, BorderLayout.CENTER);
		this.setBackground(Color.WHITE);
		
		//create a list for keeping track of all opened project
		projectFileVector = new Vector<ProjectFile>();
		curProject = null;
	}
	
	/**
	 * create a new project the user has provided
	 * @return true if a project was created
	 */
	public boolean createNewProject()
	{
		File inputFile = RequestDialog.saveFileInput(ProgramEnvironment.ProgramMainManager.getProgramMainFrame(), FileDialogType.Project);

		if(inputFile != null)
		{
			//get all extensions
			String extension = FileUtility.getExtension(inputFile);
			File outputProjectFile = null;
			String projectName = null;
			// The extension check is case-sensitive, so "XML" takes the else branch. "run1.xml"
			// becomes project "run1" saved at that path, while "run1.txt" becomes project
			// "run1.txt" saved as "run1.txt.xml".
			if(extension != null && "xml".equals(extension))
			{
				//get the project name from the absolute file path
				projectName = FileUtility.getFileNameWithoutExtension(inputFile);
				//get file path from xml file
				outputProjectFile = inputFile;
			}
			else
			{
				//get the file name as the project name
				projectName = inputFile.getName();
				//get file path from current input file
				outputProjectFile = new File(inputFile.getAbsoluteFile() + ".xml");
			}
			
			//create a new project tree
			ProjectFile projectFile = new ProjectFile(projectName, outputProjectFile.getAbsolutePath());
			
			//load the project tree on the UI
			loadProject(projectFile);
			
			// Returns true even when loadProject rejects a project already open at the same path.
			return true;
		}
		
		return false;
	}
	
	/**
	 * open a existed project on the disk
	 */
	public boolean openExistedProject()
	{
		File file = RequestDialog.requestFileInput(ProgramEnvironment.ProgramMainManager.getProgramMainFrame(), FileDialogType.Project);
		
		if(file != null)
		{
			ProjectFile projectFile = FileLoadFactory.loadProjectFile(file);
			loadProject(projectFile);
			
			// Also returns true when the chosen project was already open and loadProject rejected
			// it.
			return true;
		}
		
		return false;
	}
	
	/**
	 * save the current project file to disk
	 * @return true if successfully saved the project
	 */
	public boolean saveCurrentProject()
	{
		ProjectTree curProjectTree = getCurrentProjectTree();
		
		if(curProjectTree != null)
		{
			// Saves the project that owns the current tree. The tree's modified flag is not
			// cleared here.
			FileWriteFactory.SaveProjectFile(curProjectTree.getProjectTreeOwner());
			return true;
		}
		
		return false;
	}
	
	/**
	 * Projects are matched by exact path string, so the same file reached by a different path
	 * counts as a separate project. Returns -1 when no match is found.
	 */
	protected int searchProjectIndexViaFilePath(String filePath)
	{
		for(int i=0; i<projectFileVector.size(); i++)
		{
			if(projectFileVector.get(i).getFilePath().equals(filePath))
				return i;
		}
		
		return -1;
	}
	
	/**
	 * @param projectFile
	 * @return 0 on success, -1 if the project is already loaded or its file could not be read
	 */
	public int loadProject(ProjectFile projectFile)
	{
		//check whether or not the project has been loaded, only load the project if the project hasn't been
		//loaded into the current environment
		int index = searchProjectIndexViaFilePath(projectFile.getFilePath());
		
		// Only paths not yet open are added, so the list never holds two projects with the same
		// path. A project file that could not be read has no tree and is not added.
		if(index == -1 && projectFile.getProjectTree() != null)
		{
			projectFileVector.add(projectFile);
			
			//make this newly created or newly loaded project as current project
			curProject = projectFile;
			
			ProjectTree projectTree = projectFile.getProjectTree();
			// The popup listener is added only here; closeProject removes every mouse listener
			// from the tree.
			projectTree.addMouseListener(new ProjectTreePopupMenu(projectTree));
			
			// A viewport shows a single view, so adding this tree replaces whichever project tree
			// was shown before.
			projectTreeScrollPane.getViewport().add(projectTree);
			
			// A freshly created or loaded project starts as unmodified.
			projectTree.setModified(false);
			
			this.repaint();
			
			logger.info("Load project successfully : " + projectFile.getFilePath());
			ProgramEnvironment.ProgramMenuBar.refreshProjectMenu();
			
			return 0;
		}
		
		logger.error("Fail to load project : " + projectFile.getFilePath());
		
		return -1;
	}
	
	/**
	 * @param projectFile
	 * @return 0 on success, -1 if the project is not open
	 */
	public int closeProject(ProjectFile projectFile)
	{
		//check whether or not the project has been opened
		int index = searchProjectIndexViaFilePath(projectFile.getFilePath());
		
		// The tree's listeners, including the popup listener added in loadProject, are removed
		// before the tree is taken off screen.
		if(index != -1)
		{
			ProjectTree projectTree = projectFile.getProjectTree();
			
			//remove all mouse listener from the project tree
			for(MouseListener l : projectTree.getMouseListeners())
			{
				projectTree.removeMouseListener(l);
			}
			
			//remove the project tree from the viewport
			projectTreeScrollPane.getViewport().remove(projectTree);
			
			//remove current project file from the list
			projectFileVector.remove(index);
			
			//set current project file to be first in the vector
			if(projectFileVector.size() != 0)
			{
				// After a close, the first remaining project becomes current, whichever one was
				// current before, and its tree is shown in place of the closed one.
				curProject = projectFileVector.get(0);
				projectTreeScrollPane.getViewport().add(curProject.getProjectTree());
			}
			else
			{
				curProject = null;
			}
			
			this.repaint();
			
			logger.info("Close project : " + projectFile.getFilePath());
			ProgramEnvironment.ProgramMenuBar.refreshProjectMenu();
			
			return 0;
		}
		
		logger.info("Fail to close project : " + projectFile.getFilePath());
		
		return -1;
	}
	
	public ProjectFile getProjectFile(int index)
	{
		// An out-of-range index returns null rather than throwing.
		if(index >= 0 && index < projectFileVector.size())
		{
			return projectFileVector.get(index);
		}
		
		return null;
	}
	
	/**
	 * Return the project file of current project
	 */
	public ProjectFile getCurrentProjectFile()
	{
		return curProject;
	}
	
	/**
	 * Set current project
	 */
	public void setCurrentProject(ProjectFile projectFile)
	{
		// Does not check that the project is in the open list.
		this.curProject = projectFile;
	}
	
	public int setCurrentProject(int index)
	{
		if(index >= 0 && index < projectFileVector.size())
		{
			curProject = getProjectFile(index);
			return 0;
		}
		
		return -1;
	}
	
	public List<ProjectFile> getProjectFileList()
	{
		// Returns the live vector, so changes made by callers alter the list of open projects.
		return projectFileVector;
	}
	
	public ProjectTree getCurrentProjectTree()
	{
		if(curProject == null)
			return null;
					
		return curProject.getProjectTree();
	}
}
