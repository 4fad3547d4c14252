/*
 * Gives a TabDesktopPanel a right-click popup menu for adding a tab and for closing, extracting
 * from or searching all frames in that panel. The menu is built once and shown at the mouse point.
 * Its items report back to this listener, which sends the frame actions to the panel it was
 * created for and adds tabs through the program-wide content manager.
 */
package RallaBex;

import PriteVo.ProgramEnvironment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.noos.xing.mydoggy.Content;

public class TabMouseListener implements MouseListener, ActionListener
{

    private TabDesktopPanel desktopPanel;  // belongs to
    private JPopupMenu popup;

    public TabMouseListener(TabDesktopPanel desktopPanel)
    {
        this.desktopPanel = desktopPanel;
        this.popup = new JPopupMenu();
        initialize();
    }

    private void initialize()
    {
        // Each action command must match one tested in actionPerformed.
        addMenuItem("Add new tab", "Add_New_Tab");
        addMenuItem("Close all frames", "Close_All_Frames");
        addMenuItem("Extract contents from all frames", "Extract_All_Frames");
        addMenuItem("Search contents from all frames", "Search_All_Frames");
    }

    private void addMenuItem(String menuString, String actionCommand)
    {
        JMenuItem menuItem = new JMenuItem(menuString);
        menuItem.addActionListener(this);
        menuItem.setActionCommand(actionCommand);
        popup.add(menuItem);
    }

    public void mousePressed(MouseEvent e)
    {
        // Checked on both press and release because platforms differ on which of the two events is
        // the popup trigger.
        if (e.isPopupTrigger())
        {
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void actionPerformed(ActionEvent e)
    {
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals("Add_New_Tab"))
        {
            // A cancelled dialog returns null and adds nothing; the entered text serves as both
            // the key and the tab name.
            String tabName = JOptionPane.showInputDialog("Please input the tab name...");
            if (tabName != null)
            {
                // a null content means a tab with this key already exists
                Content content = ProgramEnvironment.ProgramContentManager.addContentTab(tabName, tabName);
                if (content == null)
                {
                    JOptionPane.showMessageDialog(desktopPanel, "Tab has already existed", "Add new tab",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        } // Add_New_Tab
        else if (actionCommand.equals("Close_All_Frames"))
        {
            // Frame actions go to the panel this listener was built for, not to whichever tab is
            // selected.
            desktopPanel.closeAllFramesInDesktop();
        } // Close_All_Frames
        else if (actionCommand.equals("Extract_All_Frames"))
        {
            desktopPanel.extractAllInternalFrames();
        } // Extract_All_Frames
        else if (actionCommand.equals("Search_All_Frames"))
        {
            desktopPanel.searchAllInternalFrames();
        }    // Search_All_Frames
    }

}
