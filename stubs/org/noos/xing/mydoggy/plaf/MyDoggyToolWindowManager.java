/*
 * Tool windows here are only ever docked, on the LEFT or BOTTOM edge, and the whole panel is
 * rebuilt on every change. MyDoggy also has RIGHT and TOP anchors, sliding and floating modes, and
 * dragging between edges, none of which exist here.
 */
package org.noos.xing.mydoggy.plaf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import org.noos.xing.mydoggy.ContentManager;
import org.noos.xing.mydoggy.PersistenceDelegate;
import org.noos.xing.mydoggy.ToolWindow;
import org.noos.xing.mydoggy.ToolWindowAnchor;
import org.noos.xing.mydoggy.ToolWindowGroup;
import org.noos.xing.mydoggy.plaf.ui.DockableDescriptor;
import org.noos.xing.mydoggy.plaf.ui.content.MyDoggyMultiSplitContentManagerUI;

/**
 * Stand-in for the MyDoggy docking framework's MyDoggyToolWindowManager: only what this program
 * calls. The content area is in the centre. Visible LEFT tool windows are stacked in split panes
 * to its left, visible BOTTOM ones sit side by side below. Each anchor in use has a bar on its
 * edge (west, south) with a toggle button per available tool window that shows or hides it, then
 * the components of available dockable descriptors.
 */
public class MyDoggyToolWindowManager extends JPanel
{
    /**
     * Every rebuild starts a docked side from these fixed sizes. MyDoggy instead keeps a dock
     * length per tool window, which the user can resize and which is carried through layout
     * changes.
     */
    private static final int LEFT_WIDTH = 250;
    private static final int BOTTOM_HEIGHT = 200;

    private final Map<String, ToolWindow> toolWindows = new LinkedHashMap<String, ToolWindow>();
    private final Map<String, ToolWindowGroup> groups = new HashMap<String, ToolWindowGroup>();
    private final List<DockableDescriptor> descriptors = new ArrayList<DockableDescriptor>();
    private final JPanel contentArea = new JPanel(new BorderLayout());
    private final ContentManager contentManager;

    public MyDoggyToolWindowManager()
    {
        super(new BorderLayout());
        contentManager = new ContentManager(contentArea, new MyDoggyMultiSplitContentManagerUI());
        layoutWindows();
    }

    /** The window starts unavailable (no button, hidden). Throws if the id is already in use. */
    public ToolWindow registerToolWindow(String id, String title, Icon icon, Component component,
            ToolWindowAnchor anchor)
    {
        if (toolWindows.containsKey(id))
            throw new IllegalArgumentException("Tool window already registered: " + id);
        ToolWindow toolWindow = new ToolWindow(id, title, icon, component, anchor, this::layoutWindows);
        toolWindows.put(id, toolWindow);
        return toolWindow;
    }

    /** In registration order. */
    public ToolWindow[] getToolWindows()
    {
        return toolWindows.values().toArray(new ToolWindow[0]);
    }

    /** Gets the group with this name, creating it the first time. */
    public ToolWindowGroup getToolWindowGroup(String name)
    {
        return groups.computeIfAbsent(name, n -> new ToolWindowGroup());
    }

    public ContentManager getContentManager()
    {
        return contentManager;
    }

    /** Called by DockableDescriptor.setAvailable. */
    public void setDescriptorAvailable(DockableDescriptor descriptor, boolean available)
    {
        descriptors.remove(descriptor);
        if (available)
            descriptors.add(descriptor);
        layoutWindows();
    }

    /** Saves and restores which tool windows are shown, as a Properties XML file: id = true/false. */
    public PersistenceDelegate getPersistenceDelegate()
    {
        return new PersistenceDelegate()
        {
            public void save(OutputStream out) throws IOException
            {
                Properties shown = new Properties();
                for (ToolWindow toolWindow : toolWindows.values())
                    shown.setProperty(toolWindow.getId(), String.valueOf(toolWindow.isVisible()));
                shown.storeToXML(out, "Tool windows shown");
            }

            // Only the shown or hidden state of each tool window is restored, and input that
            // cannot be read is silently dropped. MyDoggy's persistence delegate saves and
            // restores its full layout in its own XML format, so files written by one cannot be
            // read by the other.
            public void apply(InputStream in)
            {
                Properties shown = new Properties();
                try
                {
                    shown.loadFromXML(in);
                }
                catch (IOException | RuntimeException e)
                {
                    return; // unreadable: keep the current layout
                }
                for (ToolWindow toolWindow : toolWindows.values())
                {
                    String value = shown.getProperty(toolWindow.getId());
                    if ("true".equals(value) || "false".equals(value))
                        toolWindow.setVisible(Boolean.parseBoolean(value));
                }
            }
        };
    }

    /** Rebuilds the split panes and bars from the current state. */
    private void layoutWindows()
    {
        removeAll();
        JComponent centre = contentArea;
        List<JComponent> left = views(ToolWindowAnchor.LEFT);
        if (!left.isEmpty())
        {
            JComponent side = stack(left, JSplitPane.VERTICAL_SPLIT);
            side.setPreferredSize(new Dimension(LEFT_WIDTH, 0));
            centre = split(JSplitPane.HORIZONTAL_SPLIT, side, centre, 0.0);
        }
        List<JComponent> bottom = views(ToolWindowAnchor.BOTTOM);
        if (!bottom.isEmpty())
        {
            JComponent side = stack(bottom, JSplitPane.HORIZONTAL_SPLIT);
            side.setPreferredSize(new Dimension(0, BOTTOM_HEIGHT));
            centre = split(JSplitPane.VERTICAL_SPLIT, centre, side, 1.0);
        }
        add(centre, BorderLayout.CENTER);
        JToolBar leftBar = bar(ToolWindowAnchor.LEFT);
        if (leftBar != null)
            add(leftBar, BorderLayout.WEST);
        JToolBar bottomBar = bar(ToolWindowAnchor.BOTTOM);
        if (bottomBar != null)
            add(bottomBar, BorderLayout.SOUTH);
        revalidate();
        repaint();
    }

    /** The visible tool windows of the anchor, each with a title header. */
    private List<JComponent> views(ToolWindowAnchor anchor)
    {
        List<JComponent> views = new ArrayList<JComponent>();
        for (final ToolWindow toolWindow : toolWindows.values())
        {
            if (toolWindow.getAnchor() != anchor || !toolWindow.isVisible())
                continue;
            JPanel header = new JPanel(new BorderLayout());
            header.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY));
            header.add(new JLabel(" " + toolWindow.getTitle(), toolWindow.getIcon(), JLabel.LEADING),
                    BorderLayout.CENTER);
            // A hide button appears only when the window's single tab is closeable. MyDoggy's tool
            // window title bar carries its own hide, dock and float controls apart from any tab
            // setting.
            if (toolWindow.getToolWindowTabs()[0].isCloseable())
            {
                JButton close = new JButton("x");
                close.setMargin(new Insets(0, 4, 0, 4));
                close.setBorderPainted(false);
                close.setContentAreaFilled(false);
                close.setFocusable(false);
                close.setToolTipText("Hide");
                close.addActionListener(e -> toolWindow.setVisible(false));
                header.add(close, BorderLayout.EAST);
            }
            JPanel view = new JPanel(new BorderLayout());
            view.add(header, BorderLayout.NORTH);
            if (toolWindow.getComponent() != null)
                view.add(toolWindow.getComponent(), BorderLayout.CENTER);
            // No preferred or minimum size: the split panes share the space evenly and the user
            // may shrink any window (the Feature Statistic panel alone asks for 836 x 402).
            view.setPreferredSize(new Dimension(0, 0));
            view.setMinimumSize(new Dimension(0, 0));
            views.add(view);
        }
        return views;
    }

    private static JComponent stack(List<JComponent> views, int orientation)
    {
        JComponent result = views.get(views.size() - 1);
        for (int i = views.size() - 2; i >= 0; i--)
            result = split(orientation, views.get(i), result, 1.0 / (views.size() - i));
        return result;
    }

    private static JSplitPane split(int orientation, JComponent first, JComponent second, double weight)
    {
        JSplitPane splitPane = new JSplitPane(orientation, true, first, second);
        splitPane.setResizeWeight(weight);
        splitPane.setBorder(null);
        return splitPane;
    }

    /** The anchor's bar, or null when it would be empty. */
    private JToolBar bar(ToolWindowAnchor anchor)
    {
        boolean vertical = anchor == ToolWindowAnchor.LEFT;
        JToolBar bar = new JToolBar(vertical ? JToolBar.VERTICAL : JToolBar.HORIZONTAL);
        bar.setFloatable(false);
        for (final ToolWindow toolWindow : toolWindows.values())
        {
            if (toolWindow.getAnchor() != anchor || !toolWindow.isAvailable())
                continue;
            final JToggleButton button = vertical
                    ? new JToggleButton(new VerticalText(toolWindow.getTitle()))
                    : new JToggleButton(toolWindow.getTitle(), toolWindow.getIcon());
            button.setSelected(toolWindow.isVisible());
            button.setFocusable(false);
            button.setToolTipText(toolWindow.getTitle());
            button.addActionListener(e -> toolWindow.setVisible(button.isSelected()));
            bar.add(button);
        }
        boolean first = true;
        for (DockableDescriptor descriptor : descriptors)
        {
            if (descriptor.getAnchor() != anchor)
                continue;
            if (first)
                bar.add(vertical ? Box.createVerticalGlue() : Box.createHorizontalGlue());
            first = false;
            bar.add(descriptor.getComponent());
        }
        return bar.getComponentCount() == 0 ? null : bar;
    }

    /** Text drawn bottom to top, for the buttons of the vertical bar. */
    private static final class VerticalText implements Icon
    {
        private final String text;
        private final Font font = UIManager.getFont("Button.font");
        private final FontMetrics metrics;

        VerticalText(String text)
        {
            this.text = text;
            this.metrics = new JLabel().getFontMetrics(font);
        }

        public int getIconWidth()
        {
            return metrics.getHeight();
        }

        public int getIconHeight()
        {
            return metrics.stringWidth(text);
        }

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setFont(font);
            g2.setColor(c.getForeground());
            g2.translate(x + metrics.getAscent(), y + getIconHeight());
            g2.rotate(-Math.PI / 2);
            g2.drawString(text, 0, 0);
            g2.dispose();
        }
    }
}
