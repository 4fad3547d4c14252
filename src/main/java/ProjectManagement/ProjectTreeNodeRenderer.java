/*
 * Draws project tree rows. Layer nodes appear as a check box whose tick mirrors the node's
 * visibility, and other project nodes appear as labels with a type icon. For layer nodes holding a
 * BaseDataFile, the text color follows the diagnosis type. Values that are not a ProjectTreeNode
 * fall back to the default label rendering.
 */
package ProjectManagement;

import JalneTor.Base.BaseDataFile;

import Utility.ResourceLoader;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class ProjectTreeNodeRenderer extends DefaultTreeCellRenderer {
    /**
     * Loaded once and shared by every renderer instance.
     */
    private static ImageIcon ProjectNodeIcon = new ImageIcon(ResourceLoader.getResource("image/icons/package.png"));
    private static ImageIcon LayerFolderIcon = new ImageIcon(ResourceLoader.getResource("image/icons/folder.png"));
    /**
     * One check box is reused for every layer row. Each call rewrites its text, state and colors
     * before returning it, so no row's settings carry over.
     */
    private JCheckBox leafRenderer = new JCheckBox();

    protected JCheckBox getLeafRenderer() {
        return leafRenderer;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        if (value != null && value instanceof ProjectTreeNode) {
            ProjectTreeNode node = (ProjectTreeNode) value;
            
            if (node.getProjectNodeType() == ProjectNodeType.LAYER_NODE) {//layer nodes are rendered as check boxes
                leafRenderer.setText(node.getNodeName());
                leafRenderer.setSelected(node.isVisible());
                if (selected) {
                    leafRenderer.setForeground(getTextSelectionColor());
                    leafRenderer.setBackground(getBackgroundSelectionColor());
                } else {
                    leafRenderer.setForeground(getTextNonSelectionColor());
                    leafRenderer.setBackground(getBackgroundNonSelectionColor());
                }
                // Runs after the selection colors, so a data file's diagnosis color replaces the
                // selection foreground: CONTROL is red, DISEASE blue, and any other value green.
                if (node.getFile() instanceof BaseDataFile) {
                    switch (((BaseDataFile)node.getFile()).getDiagnosisType()) {
                        case CONTROL:
                            leafRenderer.setForeground(Color.RED);
                            break;
                        case DISEASE:
                            leafRenderer.setForeground(Color.BLUE);
                            break;
                        default:
                            leafRenderer.setForeground(Color.GREEN);
                            break;
                    }
                }
                return leafRenderer;
            } else {
                String nodeName = node.getNodeName();
                // The name string is passed instead of the node so the label shows the name. Nodes
                // of any type other than project or layer folder keep the icon that super chose.
                super.getTreeCellRendererComponent(tree, nodeName, selected, expanded, leaf, row, hasFocus);

                //set icon
                if (node.getProjectNodeType() == ProjectNodeType.PROJECT_NODE) {
                    setIcon(ProjectNodeIcon);
                } else if (node.getProjectNodeType() == ProjectNodeType.LAYER_FOLDER) {
                    setIcon(LayerFolderIcon);
                }
                return this;
            }
        } else {
            return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        }
    }
}
