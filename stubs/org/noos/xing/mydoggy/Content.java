package org.noos.xing.mydoggy;

import java.awt.Component;

import javax.swing.Icon;

/** Stand-in for the MyDoggy docking framework's Content: only what this program calls. */
public class Content
{
    private final Object id;
    private final String title;
    private final Icon icon;
    private final Component component;
    private final String toolTipText;
    private final Object constraint;

    Content(Object id, String title, Icon icon, Component component, String toolTipText, Object constraint)
    {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.component = component;
        this.toolTipText = toolTipText;
        this.constraint = constraint;
    }

    public Object getId()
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

    public String getToolTipText()
    {
        return toolTipText;
    }

    /** The constraint given to addContent; the tab UI ignores it. */
    public Object getConstraint()
    {
        return constraint;
    }
}
