package org.noos.xing.mydoggy;

import java.awt.Component;

import javax.swing.Icon;

/**
 * Stand-in for the MyDoggy docking framework's ToolWindow: only what this program calls.
 * A registered window starts unavailable. Making it available puts its button on its anchor's bar
 * and shows it; making it unavailable removes the button and hides it.
 */
public class ToolWindow
{
    private final String id;
    private final String title;
    private final Icon icon;
    private final Component component;
    private final ToolWindowAnchor anchor;
    private final Runnable changed;
    private final ToolWindowTab[] tabs;
    private boolean available;
    private boolean visible;

    /** changed runs whenever availability, visibility or a tab setting changes. */
    public ToolWindow(String id, String title, Icon icon, Component component, ToolWindowAnchor anchor,
            Runnable changed)
    {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.component = component;
        this.anchor = anchor;
        this.changed = changed;
        this.tabs = new ToolWindowTab[]{ new ToolWindowTab(changed) };
    }

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public Icon getIcon()
    {
        return icon;
    }

    public Component getComponent()
    {
        return component;
    }

    public ToolWindowAnchor getAnchor()
    {
        return anchor;
    }

    /** Always one tab: the window's own component. */
    public ToolWindowTab[] getToolWindowTabs()
    {
        return tabs.clone();
    }

    public boolean isAvailable()
    {
        return available;
    }

    public void setAvailable(boolean available)
    {
        if (this.available == available)
            return;
        this.available = available;
        this.visible = available;
        changed.run();
    }

    public boolean isVisible()
    {
        return visible;
    }

    /** Ignored while the window is unavailable. */
    public void setVisible(boolean visible)
    {
        if (!available || this.visible == visible)
            return;
        this.visible = visible;
        changed.run();
    }
}
