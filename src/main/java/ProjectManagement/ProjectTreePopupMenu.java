/*
 * Right-click menu for the project tree that acts on the current selection. A popup trigger over a
 * row adjusts the selection, enables only the items that fit the selection type, and shows the
 * menu at the click point. Chosen items call into the tree's manager to close the project, change
 * visibility, remove nodes or add a folder. Other items set the diagnosis type on the data files
 * under the selection.
 */
package ProjectManagement;

import JalneTor.Base.BaseFile;
import JalneTor.Base.ProgramDataFile;
import JalneTor.Utility.DiagnosisType;

import PriteVo.ProgramEnvironment;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

public class ProjectTreePopupMenu extends JPopupMenu implements ActionListener, MouseListener {

    private ProjectTree projectTree;

    /**
     * The order must match the components added in initializePopUpMenu, because enableMenu uses
     * each ordinal as a component index. The separator constants exist only to hold the
     * separators' positions, and SET_DIAGNOSIS_TYPE sits at index 5, where the submenu is added.
     */
    private enum MENUOPTIONS {

        COLSE_PROJECT,
        SEPARATOR_1,
        SELECT,
        UNSELECT,
        SEPARATOR_2,
        SET_DIAGNOSIS_TYPE,
        SEPARATOR_3,
        REMOVE,
        ADD_FOLDER
    }

    ProjectTreePopupMenu(ProjectTree ownerTree) {
        this.projectTree = ownerTree;
        initializePopUpMenu();
    }

    private void initializePopUpMenu() {
        addMenuItem("Close Project", MENUOPTIONS.COLSE_PROJECT);
        addSeparator();
        addMenuItem("Select", MENUOPTIONS.SELECT);
        addMenuItem("Unselect", MENUOPTIONS.UNSELECT);
        addSeparator();
        
        // The submenu items use their own command strings rather than MENUOPTIONS names, and
        // actionPerformed matches them separately.
        JMenu subSetDiagnosisTypeMenu = new JMenu("Set Diagnosis Type");
        JMenuItem control = new JMenuItem("Control");
        control.addActionListener(this);
        control.setActionCommand("SET_DIAGNOSIS_TYPE_CONTROL");
        subSetDiagnosisTypeMenu.add(control);
        JMenuItem disease = new JMenuItem("Disease");
        disease.addActionListener(this);
        disease.setActionCommand("SET_DIAGNOSIS_TYPE_DISEASE");
        subSetDiagnosisTypeMenu.add(disease);
        JMenuItem unknown = new JMenuItem("Unknown");
        unknown.addActionListener(this);
        unknown.setActionCommand("SET_DIAGNOSIS_TYPE_UNKNOWN");
        subSetDiagnosisTypeMenu.add(unknown);
        add(subSetDiagnosisTypeMenu);
        
        addSeparator();
        addMenuItem("Remove", MENUOPTIONS.REMOVE);
        addMenuItem("Add Folder", MENUOPTIONS.ADD_FOLDER);
    }

    protected void addMenuItem(String itemString, MENUOPTIONS menuOption) {
        JMenuItem item = new JMenuItem(itemString);
        // The command is the constant's name, which actionPerformed compares against.
        item.setActionCommand(menuOption.toString());
        item.addActionListener(this);
        add(item);
    }

    /**
     * The cast also works for the submenu, since JMenu extends JMenuItem; this must not be called
     * with a separator constant, whose component is not a JMenuItem.
     */
    protected void enableMenu(MENUOPTIONS menuOption) {
        int position = menuOption.ordinal();
        ((JMenuItem) this.getComponent(position)).setEnabled(true);
    }

    public void setPopUpMenu(ProjectTreeSelectionType selectionType) {
        // Disables every item first; separators are not JMenuItem and are skipped.
        // LAYER_FOLDERS_AND_NODES and INVALID_SELECTION match no case below, so the menu opens
        // with everything disabled.
        for (int i = 0; i < this.getComponentCount(); i++) {
            Component tempItem = this.getComponent(i);
            if (tempItem instanceof JMenuItem) {
                ((JMenuItem) tempItem).setEnabled(false);
            }
        }

        // Only a single project node allows closing. Add Folder is offered only for single
        // selections, matching addSelectedProjectTreeNode, which needs exactly one selected node.
        switch (selectionType) {
            case SINGLE_PROJECT_NODE:
                enableMenu(MENUOPTIONS.COLSE_PROJECT);
                enableMenu(MENUOPTIONS.ADD_FOLDER);
                break;
            case SINGLE_LAYER_FOLDER:
                enableMenu(MENUOPTIONS.SELECT);
                enableMenu(MENUOPTIONS.UNSELECT);
                enableMenu(MENUOPTIONS.SET_DIAGNOSIS_TYPE);
                enableMenu(MENUOPTIONS.REMOVE);
                enableMenu(MENUOPTIONS.ADD_FOLDER);
                break;
            case SINGLE_LAYER_NODE:
                enableMenu(MENUOPTIONS.SELECT);
                enableMenu(MENUOPTIONS.UNSELECT);
                enableMenu(MENUOPTIONS.SET_DIAGNOSIS_TYPE);
                enableMenu(MENUOPTIONS.REMOVE);
                break;
            case LAYER_FOLDERS:
                enableMenu(MENUOPTIONS.SELECT);
                enableMenu(MENUOPTIONS.UNSELECT);
                enableMenu(MENUOPTIONS.SET_DIAGNOSIS_TYPE);
                enableMenu(MENUOPTIONS.REMOVE);
                break;
            case LAYER_NODES:
                enableMenu(MENUOPTIONS.SELECT);
                enableMenu(MENUOPTIONS.UNSELECT);
                enableMenu(MENUOPTIONS.SET_DIAGNOSIS_TYPE);
                enableMenu(MENUOPTIONS.REMOVE);
                break;
        }
    }

    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();
        ProjectTreeManager projectTreeManager = projectTree.getProjectTreeManager();
        if (actionCommand.equals(MENUOPTIONS.COLSE_PROJECT.toString())) {
            ProgramEnvironment.ProgramProjectManager.closeProject(projectTree.getProjectTreeOwner());
        } else if (actionCommand.equals(MENUOPTIONS.SELECT.toString())) {
            projectTreeManager.setSelectedProjectNodes(true);
        } else if (actionCommand.equals(MENUOPTIONS.UNSELECT.toString())) {
            projectTreeManager.setSelectedProjectNodes(false);
        } else if (actionCommand.equals(MENUOPTIONS.REMOVE.toString())) {
            projectTreeManager.deleteSelectedProjectTreeNodes();
        } else if (actionCommand.equals(MENUOPTIONS.ADD_FOLDER.toString())) {
            // Cancel returns null and an empty name is ignored. A name already used by a folder
            // under the selected node leaves the tree unchanged.
            String layerName = JOptionPane.showInputDialog("Please Input the layer name");
            if (layerName != null && !layerName.equals("")) {
                projectTreeManager.addSelectedProjectTreeNode(layerName, ProjectNodeType.LAYER_FOLDER);
            }
        } else if ("SET_DIAGNOSIS_TYPE_CONTROL".equals(actionCommand)) {
            setDiagnosisType(DiagnosisType.CONTROL);
        } else if ("SET_DIAGNOSIS_TYPE_DISEASE".equals(actionCommand)) {
            setDiagnosisType(DiagnosisType.DISEASE);
        } else if ("SET_DIAGNOSIS_TYPE_UNKNOWN".equals(actionCommand)) {
            setDiagnosisType(DiagnosisType.UNKNOWN);
        }
    }
    
    /**
     * Marks the tree modified, then collects the target nodes. A selected node with children
     * contributes the nodes that ProjectTree.resolveChildrenNodes returns for it, and a childless
     * node contributes itself. Only nodes whose file is a ProgramDataFile are changed; others are
     * skipped.
     */
    private void setDiagnosisType(DiagnosisType type){
        projectTree.setModified(true);
        TreePath[] nodePaths = projectTree.getSelectionPaths();
                List<ProjectTreeNode> selectedNodes = new Vector<ProjectTreeNode>();

                //search through selected node path to resolve child node
                for (int i = 0; i < nodePaths.length; i++) {
                    ProjectTreeNode parentNode = (ProjectTreeNode) nodePaths[i].getLastPathComponent();
                    if (parentNode.getChildCount() != 0) {
                        selectedNodes.addAll(ProjectTree.resolveChildrenNodes(parentNode));
                    } else {
                        selectedNodes.add(parentNode);
                    }
                }
                for (ProjectTreeNode p:selectedNodes) {
                    BaseFile file=p.getFile();
                        if(file instanceof ProgramDataFile)
                            ((ProgramDataFile)file).setDiagnosisType(type);
                }
    }

    /**
     * If the clicked row is already part of the selection, a multi-selection is kept so the menu
     * acts on all of it. Otherwise the selection is replaced by the clicked row alone.
     */
    private void TraceSelection(TreePath rightClickPath) {
        int SelectionCount = projectTree.getSelectionCount();
        TreePath[] nodePaths = projectTree.getSelectionPaths();
        for (int i = 0; i < SelectionCount; i++) {
            if (rightClickPath.equals(nodePaths[i])) {
                return;
            }
        }
        projectTree.clearSelection();
        projectTree.setSelectionPath(rightClickPath);
    }

    /**
     * Clicks outside any row return null and show no menu. The selection is settled before the
     * menu is set up, so the enabled items match what the actions will work on.
     */
    private void DetectRightClickEvent(MouseEvent e) {
        TreePath rightClickPath = projectTree.getPathForLocation(e.getX(), e.getY());
        if (rightClickPath != null) {
            TraceSelection(rightClickPath);
            setPopUpMenu(projectTree.checkSelectionNodeType());
            show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * The trigger is checked on press, release and click because platforms raise the popup trigger
     * on different events. The isShowing test stops a second event from reopening a menu that is
     * already open.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.isPopupTrigger() && !this.isShowing()) {
            DetectRightClickEvent(e);
        }
    }

    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger() && !this.isShowing()) {
            DetectRightClickEvent(e);
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger() && !this.isShowing()) {
            DetectRightClickEvent(e);
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
