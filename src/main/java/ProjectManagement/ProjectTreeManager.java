/*
 * Keeps a project JTree and its DefaultTreeModel in step. Nodes are added, shown or hidden, and
 * deleted through the model so the tree redraws, and each change sets the tree's modified flag.
 * Children under one parent are kept unique by name plus node type, which searchNodeInLayer checks
 * before any insertion. The selection-driven methods read the tree's current selection paths, walk
 * each selected subtree, and then clear the selection. A Temp folder is created under the root
 * when the manager is built.
 */
package ProjectManagement;

import JalneTor.Base.BaseFile;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ProjectTreeManager {

    private ProjectTree projectTree;
    /**
     * Cached from the tree at construction; every insertion and removal goes through it, so
     * listeners, including the tree view, get change events.
     */
    private DefaultTreeModel projectTreeModel;
    /**
     * Null if the root already held a LAYER_FOLDER named Temp, because the add call then returns
     * null.
     */
    private ProjectTreeNode tempFolderNode = null;

    public ProjectTreeManager(ProjectTree projectTree) {
        this.projectTree = projectTree;
        projectTreeModel = (DefaultTreeModel) this.projectTree.getModel();
        // Runs during construction, so building the manager already marks the tree modified.
        tempFolderNode = addProjectTreeNode((ProjectTreeNode) projectTreeModel.getRoot(), "Temp", ProjectNodeType.LAYER_FOLDER);
    }

    public ProjectTree getProjectTree() {
        return projectTree;
    }

    public ProjectTreeNode getRootNode() {
        return (ProjectTreeNode) projectTreeModel.getRoot();
    }

    public ProjectTreeNode getTempNode() {
        return tempFolderNode;
    }

    /**
     * Returns the direct child of parent that has both this name and this type, or null; deeper
     * levels are not searched.
     */
    public ProjectTreeNode getProjectTreeNode(ProjectTreeNode parent, String nodeName, ProjectNodeType projectNodeType) {
        //search current layer
        int nodeIndex = searchNodeInLayer(parent, nodeName, projectNodeType);
        if (nodeIndex != -1) {
            return (ProjectTreeNode) parent.getChildAt(nodeIndex);
        }
        return null;
    }

    /**
     * Inserts the given node as the last child unless parent already has a child with the same
     * name and type. In that case nothing changes, the modified flag stays as it was, and null is
     * returned.
     */
    public ProjectTreeNode addProjectTreeNode(ProjectTreeNode parent, ProjectTreeNode projectTreeNode) {
        int nodeIndex = searchNodeInLayer(parent, projectTreeNode.getNodeName(), projectTreeNode.getProjectNodeType());
        if (nodeIndex == -1) {
            projectTree.setModified(true);
            projectTreeModel.insertNodeInto(projectTreeNode, parent, parent.getChildCount());
            return projectTreeNode;
        }
        return null;
    }

    /**
     * Same duplicate rule as the node-taking overload, but builds a new node that starts visible
     * and has no file.
     */
    public ProjectTreeNode addProjectTreeNode(ProjectTreeNode parent, String nodeName, ProjectNodeType projectNodeType) {
        int nodeIndex = searchNodeInLayer(parent, nodeName, projectNodeType);

        if (nodeIndex == -1) {
            projectTree.setModified(true);
            ProjectTreeNode projectTreeNode = new ProjectTreeNode(nodeName, true, projectNodeType);
            projectTreeModel.insertNodeInto(projectTreeNode, parent, parent.getChildCount());
            return projectTreeNode;
        }
        return null;
    }

    /**
     * As above, with the new node holding file; a duplicate name and type returns null and the
     * file is not attached anywhere.
     */
    public ProjectTreeNode addProjectTreeNode(ProjectTreeNode parent, String nodeName, ProjectNodeType projectNodeType, BaseFile file) {
        int nodeIndex = searchNodeInLayer(parent, nodeName, projectNodeType);

        if (nodeIndex == -1) {
            projectTree.setModified(true);
            ProjectTreeNode projectTreeNode = new ProjectTreeNode(nodeName, true, projectNodeType, file);
            projectTreeModel.insertNodeInto(projectTreeNode, parent, parent.getChildCount());
            return projectTreeNode;
        }
        return null;
    }

    /**
     * Adds under the selected node only when exactly one path is selected; no selection or several
     * selections return null without a change.
     */
    public ProjectTreeNode addSelectedProjectTreeNode(String nodeName, ProjectNodeType projectNodeType) {
        TreePath[] nodePaths = projectTree.getSelectionPaths();
        if (nodePaths != null && nodePaths.length == 1) {
            ProjectTreeNode treeNode = (ProjectTreeNode) nodePaths[0].getLastPathComponent();
            return addProjectTreeNode(treeNode, nodeName, projectNodeType);
        }
        return null;
    }

    /**
     * Sets visibility for a subtree. Layer nodes take the flag directly, and any other non-project
     * type, such as LAYER_FOLDER, passes it to every child and then takes it itself. A project
     * node stops the walk, so neither it nor anything under it changes. Example: a folder holding
     * two layer nodes and a project node ends with the folder and both layers set, and the project
     * subtree untouched.
     */
    private void recursiveSetProjectNodes(ProjectTreeNode projectTreeNode, boolean select) {
        if (projectTreeNode.getProjectNodeType() == ProjectNodeType.PROJECT_NODE) {
            //project nodes are left unchanged
        } else if (projectTreeNode.getProjectNodeType() == ProjectNodeType.LAYER_NODE) {
            projectTreeNode.setVisible(select);
        } else {
            //recursive
            for (int i = 0; i < projectTreeNode.getChildCount(); i++) {
                recursiveSetProjectNodes((ProjectTreeNode) projectTreeNode.getChildAt(i), select);
            }
            projectTreeNode.setVisible(select);
        }
    }

    /**
     * Applies the flag to every selected subtree, then clears the selection and repaints so the
     * check boxes redraw. The modified flag is set even when nothing is selected.
     */
    public void setSelectedProjectNodes(Boolean select) {
        projectTree.setModified(true);
        int selectionCount = projectTree.getSelectionCount();
        // When the count is zero the paths array is never indexed, so a null array here is never
        // read.
        TreePath[] nodePaths = projectTree.getSelectionPaths();
        for (int i = 0; i < selectionCount; i++) {
            recursiveSetProjectNodes((ProjectTreeNode) nodePaths[i].getLastPathComponent(), select);
        }
        resetSelection();
    }

    /**
     * Destroys the node's subtree first, so frames drop their references, then detaches the node
     * from its parent through the model so the view updates. The node must have a parent in the
     * model.
     */
    public void deleteProjectNode(ProjectTreeNode projectTreeNode) {
        projectTree.setModified(true);
        recursiveDeleteProjectTreeNode(projectTreeNode);
        projectTreeModel.removeNodeFromParent(projectTreeNode);
    }

    /**
     * Frees layer nodes and, recursively, other non-project nodes; a project node is neither
     * destroyed nor descended into. Destroying only clears references, so the nodes stay in the
     * tree until removeNodeFromParent detaches the top one.
     */
    private void recursiveDeleteProjectTreeNode(ProjectTreeNode projectTreeNode) {
        if (projectTreeNode.getProjectNodeType() == ProjectNodeType.PROJECT_NODE) {
            //project nodes are left untouched
        } else if (projectTreeNode.getProjectNodeType() == ProjectNodeType.LAYER_NODE) {
            projectTreeNode.destroy();
        } else {
            //recursive
            for (int i = 0; i < projectTreeNode.getChildCount(); i++) {
                recursiveDeleteProjectTreeNode((ProjectTreeNode) projectTreeNode.getChildAt(i));
            }
            projectTreeNode.destroy();
        }
    }

    /**
     * Each selected node is destroyed and detached in turn; a selected project node is not
     * destroyed but is still detached.
     */
    public void deleteSelectedProjectTreeNodes() {
        projectTree.setModified(true);
        int selectionCount = projectTree.getSelectionCount();
        TreePath[] nodePaths = projectTree.getSelectionPaths();
        for (int i = 0; i < selectionCount; i++) {
            recursiveDeleteProjectTreeNode((ProjectTreeNode) nodePaths[i].getLastPathComponent());
            //need delete connection from parent because remember that the deleting is not a simple leaf node that can be just deleted
            projectTreeModel.removeNodeFromParent((ProjectTreeNode) nodePaths[i].getLastPathComponent());
        }
        resetSelection();
    }

    /**
     * The method search the designated parent node (1 level layer)
     *
     * @param parent
     * @param nodeName
     * @param projectNodeType
     * @return index of the matching child, or -1 if none matches
     */
    protected int searchNodeInLayer(ProjectTreeNode parent, String nodeName, ProjectNodeType projectNodeType) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            ProjectTreeNode tempNode = (ProjectTreeNode) parent.getChildAt(i);
            // A name can appear twice under one parent when the types differ. With children (A,
            // LAYER_NODE) and (A, LAYER_FOLDER), searching for A with LAYER_FOLDER returns 1.
            if (tempNode.getProjectNodeType() == projectNodeType && tempNode.getNodeName().equals(nodeName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks the subtree below parent depth first, building each child's full path from the root
     * with pathByAddingChild, and expands or collapses every visited path.
     */
    protected void expandAll(JTree tree, TreePath parent, boolean expand) {

        // Traverse children
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        if (node.getChildCount() >= 0) {
            Enumeration e = node.children();
            while (e.hasMoreElements()) {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                expandAll(tree, path, expand);
            }
        }

        // Expansion or collapse must be done bottom-up
        if (expand) {
            tree.expandPath(parent);
        } else {
            tree.collapsePath(parent);
        }
    }

    /**
     * Starts the walk at the model root, so every node in the tree is expanded or collapsed.
     */
    public void expandEntireTree(boolean expand) {
        TreeNode root = (TreeNode) projectTree.getModel().getRoot();
        expandAll(projectTree, new TreePath(root), expand);
    }
    
    /**
     * Used after the bulk actions so that the cleared selection and any new visibility states are
     * painted.
     */
    public void resetSelection(){
        projectTree.clearSelection();
        projectTree.repaint();
    }
}
