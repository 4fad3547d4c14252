package org.noos.xing.mydoggy.plaf.ui;

import java.awt.Component;

import org.noos.xing.mydoggy.ToolWindowAnchor;
import org.noos.xing.mydoggy.plaf.MyDoggyToolWindowManager;

/**
 * Stand-in for the MyDoggy docking framework's DockableDescriptor: only what this program calls.
 * While available, its component sits on the bar of its anchor, after the tool window buttons.
 */
public abstract class DockableDescriptor
{
    private final MyDoggyToolWindowManager manager;
    private final ToolWindowAnchor anchor;
    private Component component;
    private boolean available;

    public DockableDescriptor(MyDoggyToolWindowManager manager, ToolWindowAnchor anchor)
    {
        this.manager = manager;
        this.anchor = anchor;
    }

    /** Called once, the first time the component is needed. */
    protected abstract Component createComponent();

    public final Component getComponent()
    {
        if (component == null)
            component = createComponent();
        return component;
    }

    public ToolWindowAnchor getAnchor()
    {
        return anchor;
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
        manager.setDescriptorAvailable(this, available);
    }
}
