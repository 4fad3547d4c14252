package org.noos.xing.mydoggy;

/**
 * Stand-in for the MyDoggy docking framework's ToolWindowTab: only what this program calls.
 * A closeable tab gets a close button in its tool window's header; closing hides the window.
 */
public class ToolWindowTab
{
    private final Runnable changed;
    private boolean closeable;

    ToolWindowTab(Runnable changed)
    {
        this.changed = changed;
    }

    public boolean isCloseable()
    {
        return closeable;
    }

    public void setCloseable(boolean closeable)
    {
        this.closeable = closeable;
        changed.run();
    }
}
