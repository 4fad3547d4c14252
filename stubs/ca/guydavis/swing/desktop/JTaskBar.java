package ca.guydavis.swing.desktop;

import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Stand-in for the guydavis desktop library's JTaskBar: only what this program calls. One button
 * per internal frame of the desktop, shown while the frame is visible, titled like it, pressed
 * while it is selected. A click de-iconifies, shows and selects the frame.
 * Closing is followed through property changes, since the program strips a frame's
 * InternalFrameListeners before disposing it.
 */
public class JTaskBar extends JPanel
{
    private final Map<JInternalFrame, FrameButton> buttons = new HashMap<JInternalFrame, FrameButton>();

    public JTaskBar(JDesktopPane desktop)
    {
        // One row; the grid gives the bar its height, doLayout places the buttons.
        super(new GridLayout(1, 0, 2, 1));
        desktop.addContainerListener(new ContainerAdapter()
        {
            @Override
            public void componentAdded(ContainerEvent e)
            {
                if (e.getChild() instanceof JInternalFrame)
                    addFrame((JInternalFrame) e.getChild());
            }

            @Override
            public void componentRemoved(ContainerEvent e)
            {
                // An iconified frame leaves the desktop too (its icon takes its place); keep its button.
                if (e.getChild() instanceof JInternalFrame && !((JInternalFrame) e.getChild()).isIcon())
                    removeFrame((JInternalFrame) e.getChild());
            }
        });
        for (JInternalFrame frame : desktop.getAllFrames())
            addFrame(frame);
    }

    /**
     * Each button is at most 180 px wide, so that the rest of the bar stays bare and a right click
     * there reaches the desktop panel's popup. A full bar shares its width, so every button stays on it.
     */
    @Override
    public void doLayout()
    {
        int width = Math.min(180, getWidth() / Math.max(1, getComponentCount()));
        for (int i = 0; i < getComponentCount(); i++)
            getComponent(i).setBounds(i * width, 0, width - 2, getHeight());
    }

    private void addFrame(JInternalFrame frame)
    {
        if (buttons.containsKey(frame) || frame.isClosed())
            return;
        FrameButton button = new FrameButton(frame);
        buttons.put(frame, button);
        add(button);
        revalidate();
        repaint();
    }

    private void removeFrame(JInternalFrame frame)
    {
        FrameButton button = buttons.remove(frame);
        if (button == null)
            return;
        frame.removePropertyChangeListener(button);
        frame.removeComponentListener(button.visibility);
        remove(button);
        revalidate();
        repaint();
    }

    private final class FrameButton extends JToggleButton implements PropertyChangeListener
    {
        private final JInternalFrame frame;
        private final ComponentAdapter visibility = new ComponentAdapter()
        {
            @Override
            public void componentShown(ComponentEvent e)
            {
                setVisible(true);
                JTaskBar.this.revalidate();
            }

            @Override
            public void componentHidden(ComponentEvent e)
            {
                setVisible(false);
                JTaskBar.this.revalidate();
            }
        };

        FrameButton(JInternalFrame frame)
        {
            super(frame.getTitle(), frame.isSelected());
            this.frame = frame;
            setFocusable(false);
            setVisible(frame.isVisible());
            addActionListener(e -> activate());
            frame.addPropertyChangeListener(this);
            frame.addComponentListener(visibility);
        }

        private void activate()
        {
            try
            {
                frame.setVisible(true);
                frame.setIcon(false);
                frame.setSelected(true);
                frame.moveToFront();
            }
            catch (PropertyVetoException ignored)
            {
            }
            setSelected(frame.isSelected());
        }

        public void propertyChange(PropertyChangeEvent e)
        {
            String name = e.getPropertyName();
            if (JInternalFrame.TITLE_PROPERTY.equals(name))
                setText(frame.getTitle());
            else if (JInternalFrame.IS_SELECTED_PROPERTY.equals(name))
                setSelected(frame.isSelected());
            else if (JInternalFrame.IS_CLOSED_PROPERTY.equals(name) && Boolean.TRUE.equals(e.getNewValue()))
                removeFrame(frame);
        }
    }
}
