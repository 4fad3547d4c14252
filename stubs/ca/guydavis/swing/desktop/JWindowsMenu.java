package ca.guydavis.swing.desktop;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Stand-in for the guydavis desktop library's JWindowsMenu: only what this program calls. A
 * "Windows" menu that arranges the visible, non-iconified frames of a desktop, and hands each frame
 * added to the desktop to the window positioner, if one is set.
 */
public class JWindowsMenu extends JMenu
{
    private static final int STEP = 24;

    private final JDesktopPane desktop;
    private CascadingWindowPositioner windowPositioner;

    public JWindowsMenu(JDesktopPane desktop)
    {
        super("Windows");
        this.desktop = desktop;
        addItem("Cascade", () -> cascade());
        addItem("Tile", () -> tile());
        addItem("Tile Horizontally", () -> tileHorizontally());
        addItem("Tile Vertically", () -> tileVertically());
        desktop.addContainerListener(new ContainerAdapter()
        {
            @Override
            public void componentAdded(ContainerEvent e)
            {
                if (windowPositioner != null && e.getChild() instanceof JInternalFrame)
                    windowPositioner.positionFrame((JInternalFrame) e.getChild());
            }
        });
    }

    private void addItem(String text, Runnable action)
    {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(e -> action.run());
        add(item);
    }

    public void setWindowPositioner(CascadingWindowPositioner windowPositioner)
    {
        this.windowPositioner = windowPositioner;
    }

    /** Overlapping, each frame below and right of the one behind it; the front frame stays in front. */
    public void cascade()
    {
        List<JInternalFrame> frames = frames();
        int n = frames.size();
        int width = Math.max(desktop.getWidth() - STEP * (n - 1), desktop.getWidth() / 2);
        int height = Math.max(desktop.getHeight() - STEP * (n - 1), desktop.getHeight() / 2);
        int x = 0;
        int y = 0;
        for (JInternalFrame frame : frames)
        {
            if (x + width > desktop.getWidth())
                x = 0;
            if (y + height > desktop.getHeight())
                y = 0;
            frame.setBounds(x, y, width, height);
            frame.moveToFront();
            x += STEP;
            y += STEP;
        }
    }

    /** A grid of about as many columns as rows; frames in a short last row are wider. */
    public void tile()
    {
        List<JInternalFrame> frames = frames();
        int n = frames.size();
        if (n == 0)
            return;
        int columns = (int) Math.ceil(Math.sqrt(n));
        int rows = (n + columns - 1) / columns;
        int height = desktop.getHeight() / rows;
        for (int i = 0; i < n; i++)
        {
            int row = i / columns;
            int inRow = row == rows - 1 ? n - row * columns : columns;
            int width = desktop.getWidth() / inRow;
            frames.get(i).setBounds((i % columns) * width, row * height, width, height);
        }
    }

    /** Side by side, each the full height of the desktop. */
    public void tileHorizontally()
    {
        List<JInternalFrame> frames = frames();
        int n = frames.size();
        for (int i = 0; i < n; i++)
        {
            int width = desktop.getWidth() / n;
            frames.get(i).setBounds(i * width, 0, width, desktop.getHeight());
        }
    }

    /** Stacked, each the full width of the desktop. */
    public void tileVertically()
    {
        List<JInternalFrame> frames = frames();
        int n = frames.size();
        for (int i = 0; i < n; i++)
        {
            int height = desktop.getHeight() / n;
            frames.get(i).setBounds(0, i * height, desktop.getWidth(), height);
        }
    }

    /** Visible, non-iconified frames from back to front, no longer maximized. */
    private List<JInternalFrame> frames()
    {
        List<JInternalFrame> frames = new ArrayList<JInternalFrame>();
        for (JInternalFrame frame : desktop.getAllFrames())
        {
            if (!frame.isVisible() || frame.isIcon())
                continue;
            try
            {
                frame.setMaximum(false);
            }
            catch (PropertyVetoException ignored)
            {
            }
            frames.add(0, frame);
        }
        return frames;
    }
}
