package org.noos.xing.mydoggy;

/** Stand-in for the MyDoggy docking framework's ToolWindowAnchor: only what this program calls. */
public enum ToolWindowAnchor
{
    LEFT, BOTTOM
}
