/*
 * Accepts drops of project tree nodes onto a TabDesktopPanel and, after a drop, offers a popup
 * menu of plot types. The chosen item then asks the program's stage manager to build the
 * visualization in that panel. The work is split across calls that share fields: canImport reads
 * the dragged tree and nodes, importData records the target panel and shows the menu, and
 * actionPerformed, called later when an item is picked, uses what those two stored. A choice
 * therefore acts on the most recent drop. Both build paths reset the tree selection after calling
 * the stage operation.
 */
package RallaBex;

import PriteVo.ProgramManager;

import ProjectManagement.ProjectNodeType;
import ProjectManagement.ProjectTree;
import ProjectManagement.ProjectTreeNode;
import ProjectManagement.ProjectTreeSelectionType;

import ZalviRia.VisualizationType;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

/**
 *  This Tranfer Handler allows only one type of dragged data:
 *    -- Project Tree Nodes
 *  After a drop, a popup menu for choosing the visualization is shown.
 */
class TabDesktopPanelTransferHandler extends TransferHandler implements ActionListener
{

    private ProgramManager programManager;
    /**
     * Matches only JVM-local transfers whose declared class is ProjectTreeNode[].
     */
    private DataFlavor nodesFlavor;   // for Transfer node array
    private DataFlavor[] flavors = new DataFlavor[1];
    //
    private ProjectTree tree = null;
    /**
     * Set by importData and read later, when a menu item is chosen.
     */
    private TabDesktopPanel tabPanel = null;
    /**
     * Set by canImport from the dropped data. addMultipleFrame reads it, while addLayeredFrame
     * reads the tree's selection instead.
     */
    private ProjectTreeNode nodes[] = null;

    // ------------------------------------------------------------------------------------------------------------------------
    public TabDesktopPanelTransferHandler(ProgramManager programManager)
    {
        this.programManager = programManager;
        try
        {
            String mimeType = DataFlavor.javaJVMLocalObjectMimeType
                    + ";class=\""
                    + ProjectTreeNode[].class.getName()
                    + "\"";
            // If the class cannot be found, the error is printed and nodesFlavor and flavors[0]
            // stay null.
            nodesFlavor = new DataFlavor(mimeType);
            flavors[0] = nodesFlavor;
        }
        catch (ClassNotFoundException e)
        {
            System.out.println("ClassNotFound: " + e.getMessage());
        }
    }

    /**
     * check if the dragged data are layer nodes or layer folders
     */
    @Override
    public boolean canImport(TransferSupport support)
    {
        if (!support.isDrop())    // if not a drop, return false
        {
            return false;
        }

        // Asks Swing to show where the drop would land while dragging over the panel.
        support.setShowDropLocation(true);

        if (!support.isDataFlavorSupported(nodesFlavor))
        {
            return false;
        }

        // Do the real node checking.
        try
        {
            Transferable t = support.getTransferable();
            // The payload is read as a two-element Object array, with the source ProjectTree first
            // and the dragged ProjectTreeNode array second. Both are kept in fields for the later
            // steps.
            Object[] objects = (Object[]) t.getTransferData(nodesFlavor);
            tree = (ProjectTree) objects[0];
            nodes = (ProjectTreeNode[]) objects[1];
        }
        catch (UnsupportedFlavorException ufe)
        {
            System.out.println("UnsupportedFlavor: " + ufe.getMessage());
        }
        catch (IOException ioe)
        {
            System.out.println("I/O error: " + ioe.getMessage());
        }
        //
        ProjectTreeSelectionType selectionType = tree.checkSelectionNodeType();
        // Acceptance is decided from the tree's current selection type, not by inspecting the node
        // array. One or more layer nodes, or one or more layer folders, pass; any other selection
        // refuses the drop.
        if (selectionType == ProjectTreeSelectionType.SINGLE_LAYER_NODE
                || selectionType == ProjectTreeSelectionType.LAYER_NODES
                || selectionType == ProjectTreeSelectionType.SINGLE_LAYER_FOLDER
                || selectionType == ProjectTreeSelectionType.LAYER_FOLDERS)
        {} else
        {
            return false;
        }
        return true;
    }

    @Override
    protected void exportDone(JComponent source, Transferable data, int action)
    {
    }

    @Override
    public int getSourceActions(JComponent c)
    {
        // Copy and move are both offered when this panel is the drag source; exportDone takes no
        // follow-up action.
        return COPY_OR_MOVE;
    }

    private void addMenuItem(JMenu menu, String optionString, String actionCommand)
    {
        // Every item reports to this handler, and its action command must match a string tested in
        // actionPerformed.
        JMenuItem item = new JMenuItem(optionString);
        item.setActionCommand(actionCommand);
        item.addActionListener(this);
        menu.add(item);
    }

    /**
     * show a popup menu at the drop point to choose the visualization.
     */
    @Override
    public boolean importData(TransferSupport support)
    {
        // canImport runs again here, which also refreshes tree and nodes from this drop's data.
        if (!canImport(support))
        {
            return false;
        }
        // creat the popupMenu
        JPopupMenu menu = new JPopupMenu();
        // The menu offers three layered-frame choices and two multiple-frame choices; there is no
        // feature scatter option for multiple frames.
        JMenu layeredFrame = (JMenu) menu.add(new JMenu("Layered Frame"));
        addMenuItem(layeredFrame, "Show Spectrum Plot in a layered frame",
                "Spectrum_Plot_Layered_Frame");
        addMenuItem(layeredFrame, "Show Intensity Plot in a layered frame",
                "Intensity_Plot_Layered_Frame");
        addMenuItem(layeredFrame, "Show Feature Scatter Plot in a layered frame", "Feature_Scatter_Plot_Layered_Frame");
        //
        JMenu multipleFrame = (JMenu) menu.add(new JMenu("Multiple Frames"));
        addMenuItem(multipleFrame, "Show Spectrum Plots in multiple frames",
                "Spectrum_Plot_Multiple_Frames");
        addMenuItem(multipleFrame, "Show Intensity Plots in multiple frames", "Intensity_Plot_Multiple_Frames");
        DropLocation dl = support.getDropLocation();
        // The target panel is saved for the later menu choice. The cast relies on this handler
        // sitting on a TabDesktopPanel, whose constructor installs it.
        tabPanel = (TabDesktopPanel) support.getComponent();
        menu.show(tabPanel, dl.getDropPoint().x, dl.getDropPoint().y);
        // Returns true as soon as the menu is shown. Nothing is built until an item is chosen, and
        // dismissing the menu builds nothing.
        return true;
    }

    private void addLayeredFrame(VisualizationType type)
    {
        //
        ProjectTreeSelectionType curSelectionType = tree.checkSelectionNodeType();
        ArrayList<ProjectTreeNode> nodeList = new ArrayList<ProjectTreeNode>();   // for leaves
        int selectionCount = tree.getSelectionCount();   // the selection count
        ProjectTreeNode[] treeNodeArray;               // for all the selected leaves
        // Folders are replaced by their direct children, and layer nodes are taken as they are.
        // For example, two selected folders with 3 and 2 children give a five-node array. Any
        // other selection type leaves the array empty.
        if (curSelectionType == ProjectTreeSelectionType.SINGLE_LAYER_FOLDER
                || curSelectionType == ProjectTreeSelectionType.LAYER_FOLDERS)
        {
            TreePath[] treePaths = tree.getSelectionPaths();
            for (int i = 0; i < selectionCount; i++)
            {
                ProjectTreeNode parent = (ProjectTreeNode) treePaths[i].getLastPathComponent();
                for (int j = 0; j < parent.getChildCount(); j++)
                {
                    nodeList.add((ProjectTreeNode) parent.getChildAt(j));
                }
            }
        } else if (curSelectionType == ProjectTreeSelectionType.SINGLE_LAYER_NODE
                || curSelectionType == ProjectTreeSelectionType.LAYER_NODES)
        {
            TreePath[] treePaths = tree.getSelectionPaths();
            for (int i = 0; i < selectionCount; i++)
            {
                ProjectTreeNode childrenNode = (ProjectTreeNode) treePaths[i].getLastPathComponent();
                nodeList.add(childrenNode);
            }
        }
        // --------------------------	to treeNodeArray
        treeNodeArray = new ProjectTreeNode[nodeList.size()];
        nodeList.toArray(treeNodeArray);
        // Passes 1 as the first argument, where addMultipleFrame passes 0, along with the saved
        // panel and tree.
        programManager.getProgramStageManager().performStageOperations(1,
                tabPanel, tree, treeNodeArray, type);
        // Reset the tree selection -- a Visualization frame has been created,
        // so no selection is needed anymore.
        tree.getProjectTreeManager().resetSelection();
    }

    private void addMultipleFrame(VisualizationType type)
    {
        Vector<ProjectTreeNode> inputNodes = new Vector<ProjectTreeNode>();
        // Works from the dropped node array rather than the tree selection. Folders add their
        // direct children, layer nodes add themselves, and other node types are skipped. For
        // example, a folder with 2 children plus one layer node gives three nodes, in drop order.
        for (int i = 0; i < nodes.length; i++)
        {
            if (nodes[i].getProjectNodeType() == ProjectNodeType.LAYER_FOLDER)
            {
                for (int j = 0; j < nodes[i].getChildCount(); j++)
                {
                    inputNodes.add((ProjectTreeNode) nodes[i].getChildAt(j));
                }
            } else if (nodes[i].getProjectNodeType() == ProjectNodeType.LAYER_NODE)
            {
                inputNodes.add(nodes[i]);
            }
        }
        programManager.getProgramStageManager().performStageOperations(
                0, tabPanel, tree,
                inputNodes.toArray(new ProjectTreeNode[0]), type);
        // Reset the tree selection -- a Visualization frame has been created,
        // so no selection is needed anymore.
        tree.getProjectTreeManager().resetSelection();
    }

    public void actionPerformed(ActionEvent e)
    {
        String actionCommand = e.getActionCommand();
        // Unknown commands fall through every branch and do nothing.
        if (actionCommand.equals("Spectrum_Plot_Layered_Frame"))
        {
            addLayeredFrame(VisualizationType.SPECTRUM_PLOT);
        } else if (actionCommand.equals("Intensity_Plot_Layered_Frame"))
        {
            addLayeredFrame(VisualizationType.INTENSITY_PLOT);
        } else if (actionCommand.equals("Feature_Scatter_Plot_Layered_Frame"))
        {
            addLayeredFrame(VisualizationType.FEATURE_SCATTER_PLOT);
        } else if (actionCommand.equals("Spectrum_Plot_Multiple_Frames"))
        {
            addMultipleFrame(VisualizationType.SPECTRUM_PLOT);
        } else if (actionCommand.equals("Intensity_Plot_Multiple_Frames"))
        {
            addMultipleFrame(VisualizationType.INTENSITY_PLOT);
        }
    } // actionPerformed
}
