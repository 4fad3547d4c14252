/*
 * Tree node for the project view that carries a name, a visibility flag, a node type, an optional
 * BaseFile and the internal frames that reference it. Changing visibility notifies each registered
 * frame. destroy unhooks the node from those frames and drops its file before the node is removed
 * from the tree.
 */
package ProjectManagement;

import JalneTor.Base.BaseFile;

import RallaBex.TabPaneInternalFrame;

import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.DefaultMutableTreeNode;

public class ProjectTreeNode extends DefaultMutableTreeNode implements Cloneable {

    private String nodeName;
    private boolean visible;
    private ProjectNodeType projectNodeType;
    private BaseFile baseFile;
    /**
     * Frames are registered by addReferenceFrame. destroy sets the list to null, after which
     * setVisible and the reference methods cannot be used.
     */
    private LinkedList<TabPaneInternalFrame> frameList = new LinkedList<>();

    public ProjectTreeNode(String nodeName, boolean visible, ProjectNodeType projectNodeType) {
        this.nodeName = nodeName;
        this.visible = visible;
        this.projectNodeType = projectNodeType;
    }

    public ProjectTreeNode(String nodeName, boolean visible, ProjectNodeType projectNodeType, BaseFile file) {
        this.nodeName = nodeName;
        this.visible = visible;
        this.projectNodeType = projectNodeType;
        this.baseFile = file;
    }

    /**
     * Asks each referencing frame to drop this node, then empties the list and releases the file;
     * call it once, as the last use of the node.
     */
    public void destroy() {
        for (TabPaneInternalFrame internalFrame : frameList) {
            internalFrame.removeReferenceNode(this);
        }
        frameList.clear();
        frameList = null;
        baseFile = null;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        
        for (int i = 0; i < frameList.size(); i++) {//notify referencing frames of the status change
            frameList.get(i).notifyReferenceNodeStatusChange(this);
        }
    }

    public ProjectNodeType getProjectNodeType() {
        return projectNodeType;
    }

    public void setProjectNodeType(ProjectNodeType projectNodeType) {
        this.projectNodeType = projectNodeType;
    }

    public BaseFile getFile() {
        return baseFile;
    }

    public void setFile(BaseFile baseFile) {
        this.baseFile = baseFile;
    }

    public void addReferenceFrame(TabPaneInternalFrame frame) {
        frameList.add(frame);
    }

    public void removeReferenceFrame(TabPaneInternalFrame frame) {
        frameList.remove(frame);
    }

    @Override
    public Object clone() {
        try {
            ProjectTreeNode node = (ProjectTreeNode) super.clone();
            // The copy gets its own clone of the file and an empty frame list, so changes and
            // notifications on the copy do not reach the original's frames. The inherited clone
            // gives the copy no parent or children.
            node.baseFile = (BaseFile) this.baseFile.clone();
            node.frameList = new LinkedList<>();
            return node;
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(ProjectTreeNode.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
}
