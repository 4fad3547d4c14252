package ProjectManagement;

import JalneTor.Project.ProjectFile;

import java.util.List;
import java.util.Vector;

import javax.swing.DropMode;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class stands for a single project tree
 */
public class ProjectTree extends JTree 
{
	//a project tree is owned by a project file which contains other information
	private ProjectFile owner = null;
	private String projectName;
	
	//data model for project tree
	private ProjectTreeManager projectTreeManager;

	//indicates whether or not the project tree has been modified
	private boolean modified = false;
	
	/**
	 * Default Constructor for project tree
	 * @param projectName
	 */
	public ProjectTree(String projectName)
	{
		//creates a project root node
		super(new ProjectTreeNode(projectName, true, ProjectNodeType.PROJECT_NODE));
		
		//sets the project name
		this.projectName = projectName;
		
		//sets the cell Renderer 
		setCellRenderer(new ProjectTreeNodeRenderer());
		
		//sets the tree selection model
		getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

		//sets the project tree manager
		projectTreeManager = new ProjectTreeManager(this);
		
		//sets the draggable
		setDragEnabled(true);
		
		//sets drag mode
		setDropMode(DropMode.ON_OR_INSERT);
		
		//sets the transferhandler
		setTransferHandler(new ProjectTreeTransferHandler());
	}
	
	public ProjectFile getProjectTreeOwner()
	{
		return owner;
	}
	
	public void setProjectTreeOwner(ProjectFile projectFile)
	{
		 owner = projectFile;
	}
	
	public String getProjectName()
	{
	    // The name lives on the root node, so the displayed tree and this getter stay in step.
	    ProjectTreeNode rootNode = (ProjectTreeNode) (treeModel.getRoot());
	    return rootNode.getNodeName();
	}
	
	public void setProjectName(String projectName)
	{
		 ProjectTreeNode rootNode = (ProjectTreeNode) (treeModel.getRoot());
		 rootNode.setNodeName(projectName);
	}

	public ProjectTreeManager getProjectTreeManager()
	{
		return projectTreeManager;
	}
	
	public boolean isModified()
	{
		return modified;
	}
	
	public void setModified(boolean modified)
	{
		this.modified = modified;
	}
	
	/**
	 * Return the selection model type for current project tree,
	 * @return the selection type, or null if nothing is selected
	 */
	public ProjectTreeSelectionType checkSelectionNodeType()
	{
		//get current selection path and selection count
		TreePath[] nodePaths  = this.getSelectionPaths();
		int selectionCount = this.getSelectionCount();
		
		//ugly checking if there is no selected nodes
		if(nodePaths == null)
			return null;
		
		//gets the very first tree node
		ProjectTreeNode node = (ProjectTreeNode)(nodePaths[0].getLastPathComponent());
		ProjectTreeSelectionType returnValue;
		
		// The first selected node sets the starting type. Each further node either widens that
		// type or makes the selection invalid.
		switch(node.getProjectNodeType())
		{
		case LAYER_NODE:
			returnValue = ProjectTreeSelectionType.SINGLE_LAYER_NODE;
			break;
		case LAYER_FOLDER:
			returnValue = ProjectTreeSelectionType.SINGLE_LAYER_FOLDER;
			break;
		case PROJECT_NODE:
			returnValue = ProjectTreeSelectionType.SINGLE_PROJECT_NODE;
			break;
		default:
			return ProjectTreeSelectionType.INVALID_SELECTION;
		}
		
		//only one selection, directly returns
		if(selectionCount == 1)
		{
			return returnValue;
		}
		
		//more than one selection
		for(int i=1; i<selectionCount; i++)
		{
			//gets the selected project node
			node = (ProjectTreeNode)(nodePaths[i].getLastPathComponent());
			
			//attempts to check current selection mode
			switch(returnValue)
			{
			// A project node cannot be combined with any other selected node.
			case SINGLE_PROJECT_NODE:
				return ProjectTreeSelectionType.INVALID_SELECTION;
			case SINGLE_LAYER_FOLDER:
			case LAYER_FOLDERS:
				// For example, a folder followed by a layer gives LAYER_FOLDERS_AND_NODES, which
				// later folders or layers keep.
				if(node.getProjectNodeType() == ProjectNodeType.LAYER_FOLDER)
					returnValue = ProjectTreeSelectionType.LAYER_FOLDERS;
				else if(node.getProjectNodeType() == ProjectNodeType.LAYER_NODE)
					returnValue = ProjectTreeSelectionType.LAYER_FOLDERS_AND_NODES;
				else
					return ProjectTreeSelectionType.INVALID_SELECTION;	
				break;
			case SINGLE_LAYER_NODE:
			case LAYER_NODES:
				if(node.getProjectNodeType() == ProjectNodeType.LAYER_NODE)
					returnValue = ProjectTreeSelectionType.LAYER_NODES;
				else if(node.getProjectNodeType() == ProjectNodeType.LAYER_FOLDER)
					returnValue = ProjectTreeSelectionType.LAYER_FOLDERS_AND_NODES;
				else
					return ProjectTreeSelectionType.INVALID_SELECTION;
				break;
			case LAYER_FOLDERS_AND_NODES:
				if(node.getProjectNodeType() == ProjectNodeType.LAYER_NODE
				  || node.getProjectNodeType() == ProjectNodeType.LAYER_FOLDER)
					returnValue = ProjectTreeSelectionType.LAYER_FOLDERS_AND_NODES;
				else
					return ProjectTreeSelectionType.INVALID_SELECTION;
				break;
			default:
				return ProjectTreeSelectionType.INVALID_SELECTION;
			}
		}
		
		//returns
		return returnValue;
	}
	
	/**
	 * Returns every layer node below the given node, depth first in child order. A layer node
	 * returns only itself, other node types return an empty list, and folders with no layers also
	 * give an empty list.
	 */
	public static List<ProjectTreeNode> resolveChildrenNodes(ProjectTreeNode rootNode)
	{
		//collects all layer nodes below the given node
		Vector<ProjectTreeNode> resultList = new Vector<ProjectTreeNode>();
		
		List<ProjectTreeNode> childList = null;
		
		//check if current node is leaf
		if(rootNode.getProjectNodeType() == ProjectNodeType.LAYER_NODE)
		{
			resultList.add(rootNode);
			return resultList;
		}
		
		//check if current node is not a folder
		if(rootNode.getProjectNodeType() != ProjectNodeType.LAYER_FOLDER
			&& rootNode.getProjectNodeType() != ProjectNodeType.PROJECT_NODE)
		{
			return resultList;
		}
		
		//loops through all children of current node
		for(int i=0; i<rootNode.getChildCount(); i++)
		{
			childList = ProjectTree.resolveChildrenNodes((ProjectTreeNode)rootNode.getChildAt(i));
			resultList.addAll(childList);
		}
		
		//returns result
		return resultList;
	}
}
