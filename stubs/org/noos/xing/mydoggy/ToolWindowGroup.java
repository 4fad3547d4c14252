package org.noos.xing.mydoggy;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MyDoggy docking framework's ToolWindowGroup: only what this program calls. */
public class ToolWindowGroup
{
    private final List<ToolWindow> toolWindows = new ArrayList<ToolWindow>();

    public void addToolWindow(ToolWindow toolWindow)
    {
        if (!toolWindows.contains(toolWindow))
            toolWindows.add(toolWindow);
    }

    public ToolWindow[] getToolWindows()
    {
        return toolWindows.toArray(new ToolWindow[0]);
    }
}
