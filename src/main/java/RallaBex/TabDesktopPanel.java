/*
 * Holds one tab's desktop pane of internal frames, with a task bar along the bottom and a windows
 * menu helper used for arranging them. Frames enter through addInternalFrame. It caps how many
 * frames the desktop may hold, numbers each title from a running counter and keeps the frame in an
 * ordered list. The bulk operations (synchronize, extract, search) walk that list, while counting
 * and arranging ask the desktop pane. Dropped tree nodes reach the panel through its transfer
 * handler, and right clicks through its mouse listener.
 */
package RallaBex;

import PriteVo.ProgramManager;

import ProjectManagement.ProjectNodeType;
import ProjectManagement.ProjectTree;
import ProjectManagement.ProjectTreeNode;

import Utility.Configuration;

import ZalviRia.VisualizationUnit;

import ca.guydavis.swing.desktop.JTaskBar;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class TabDesktopPanel extends JPanel
{

    private ProgramManager programManager;
    private String desktopTabName;
    /**
     * Counts frames ever added, for title numbers, and never goes down. After frames 1 to 3 are
     * opened and one is closed, the next frame is still titled Frame #04.
     */
    private int openedFrameCount = 0;
    private TabPaneWindowsMenu windowsMenu;
    private JTaskBar taskBar;
    private JDesktopPane desktop;
    /**
     * Frames in the order they were added; the bulk operations run over this list, not over the
     * desktop's frames.
     */
    private LinkedList<TabPaneInternalFrame> linkedInternalFrameList = new LinkedList<TabPaneInternalFrame>();

    public TabDesktopPanel(ProgramManager programManager, String desktopTabName)
    {
        super(new BorderLayout());
        this.programManager = programManager;
        this.desktopTabName = desktopTabName;
        // Initial the JDesktopPane
        desktop = new JDesktopPane();
        // Initial the windows menu
        windowsMenu = new TabPaneWindowsMenu(desktop);
        // The windows menu and the task bar are both bound to this same desktop pane, so both see
        // the frames added to it later.
        taskBar = new JTaskBar(desktop);
        add(desktop, BorderLayout.CENTER);
        add(taskBar, BorderLayout.SOUTH);
        desktop.setSize(Configuration.TabDesktopPanelDimension);
        desktop.setVisible(true);
        // others
        this.setTransferHandler(new TabDesktopPanelTransferHandler(programManager));
        // The transfer handler and mouse listener are installed on this panel rather than on the
        // inner desktop pane.
        this.addMouseListener(new TabMouseListener(this));
    }

    /**
     * Returns the tab name given at construction, so this panel's component name follows its tab.
     */
    @Override
    public String getName()
    {
        return desktopTabName;
    }

    public synchronized TabPaneInternalFrame addInternalFrame(TabPaneInternalFrame internalFrame)
    {
        // The limit is checked against the frames now on the desktop; at the limit nothing changes
        // and null is returned. The counter rises only on success, and %02d pads it: 7 gives
        // "Frame #07: ..." while 123 prints in full. The existing title is kept after the prefix.
        if (getFrameCount() < Configuration.frameLimit)
        {
            openedFrameCount++;
            internalFrame.setTitle(String.format("Frame #%02d: %s", openedFrameCount, internalFrame.getTitle()));
            internalFrame.setSize(Configuration.TabInternalFrameDimension);
            desktop.add(internalFrame);
            linkedInternalFrameList.add(internalFrame);
            return internalFrame;
        }
        return null;
    }

    public synchronized TabPaneInternalFrame addInternalFrame(ProjectTree projectTree, ProjectTreeNode referenceTreeNode)
    {
        if (getFrameCount() < Configuration.frameLimit)
        {
            // A node other than a layer node is turned away before the counter moves, so it uses
            // up no frame number.
            if (referenceTreeNode.getProjectNodeType() != ProjectNodeType.LAYER_NODE)
            {
                return null;
            }
            openedFrameCount++;
            TabPaneInternalFrame frame = new TabPaneInternalFrame(
                    this, referenceTreeNode, projectTree);
            frame.setTitle(String.format("Frame #%02d: %s", openedFrameCount, frame.getTitle()));
            frame.setSize(Configuration.TabInternalFrameDimension);
            desktop.add(frame);
            linkedInternalFrameList.add(frame);
            return frame;
        }
        return null;
    }

    public synchronized TabPaneInternalFrame addInternalFrame(ProjectTree projectTree, ProjectTreeNode[] referenceTreeNodes)
    {
        if (getFrameCount() < Configuration.frameLimit)
        {
            // A single node takes the single-node path, so it gets the same layer-node check and
            // frame constructor as a direct call.
            if (referenceTreeNodes.length == 1)
            {
                return addInternalFrame(projectTree, referenceTreeNodes[0]);
            }
            // check each node in the array
            for (ProjectTreeNode projectTreeNode : referenceTreeNodes)
            {
                // One node of any other type rejects the whole array, and no frame is made.
                if (projectTreeNode.getProjectNodeType() != ProjectNodeType.LAYER_NODE)
                {
                    return null;
                }
            }
            openedFrameCount++;
            TabPaneInternalFrame frame = new TabPaneInternalFrame(
                    this, referenceTreeNodes, projectTree);
            frame.setTitle(String.format("Frame #%02d: %s", openedFrameCount, frame.getTitle()));
            frame.setSize(Configuration.TabInternalFrameDimension);
            desktop.add(frame);
            linkedInternalFrameList.add(frame);
            return frame;
        }
        return null;
    }

    /**
     * Removes the frame from both the list and the desktop; the title counter keeps its value.
     */
    public void removeInternalFrame(TabPaneInternalFrame frame)
    {
        linkedInternalFrameList.remove(frame);
        desktop.remove(frame);
    }

    public TabPaneInternalFrame getLinkedFrame(int index)
    {
        // Out-of-range indexes, negative ones included, give null rather than an exception.
        if (index >= 0 && index < linkedInternalFrameList.size())
        {
            return linkedInternalFrameList.get(index);
        }
        return null;
    }

    public List<TabPaneInternalFrame> getLinkedFrameList()
    {
        // Returns the field itself, so changes made by callers change this panel's list.
        return linkedInternalFrameList;
    }

    public void sychronizedInternalFrames(VisualizationUnit source)
    {
        // Every frame in the list gets the same source unit; what each frame does with it is up to
        // the frame.
        for (int i = 0; i < linkedInternalFrameList.size(); i++)
        {
            linkedInternalFrameList.get(i).synchronizeInternalFrameChartPanels(source);
        }
    }

    public void extractAllInternalFrames()
    {
        for (int i = 0; i < linkedInternalFrameList.size(); i++)
        {
            linkedInternalFrameList.get(i).extract();
        }
    }

    public void searchAllInternalFrames()
    {
        for (int i = 0; i < linkedInternalFrameList.size(); i++)
        {
            linkedInternalFrameList.get(i).performDataBaseSearch();
        }
    }

    public void cascade()
    {
        // With no frames on the desktop, the arrange methods return without calling the windows
        // menu.
        if (getFrameCount() != 0)
        {
            windowsMenu.tile(TabPaneWindowsMenu.TILEMETHODS.CASCADELY);
        }
    }

    public void tile()
    {
        if (getFrameCount() != 0)
        {
            windowsMenu.tile(TabPaneWindowsMenu.TILEMETHODS.PROPORTIONALLY);
        }
    }

    public void tileHorizontally()
    {
        if (getFrameCount() != 0)
        {
            windowsMenu.tile(TabPaneWindowsMenu.TILEMETHODS.HORIZONTALLY);
        }
    }

    public void tileVertically()
    {
        if (getFrameCount() != 0)
        {
            windowsMenu.tile(TabPaneWindowsMenu.TILEMETHODS.VERTICALLY);
        }
    }

    public void closeAllFramesInDesktop()
    {
        // Each frame is disposed as its close button does, so its listener clears the frame in
        // focus and destroys it. The list is cleared afterwards, whatever destroy did.
        JInternalFrame[] frames = desktop.getAllFrames();
        for (int i = 0; i < frames.length; i++)
        {
            frames[i].dispose();
        }
        linkedInternalFrameList.clear();
    }

    public JDesktopPane getDesktop()
    {
        return desktop;
    }

    public int getFrameCount()
    {
        // Counts from the desktop pane, not from the linked list; the frame limit and the arrange
        // methods both use this count.
        return desktop.getAllFrames().length;
    }
}
