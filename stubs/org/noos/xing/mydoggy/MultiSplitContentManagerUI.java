package org.noos.xing.mydoggy;

/**
 * Stand-in for the MyDoggy docking framework's MultiSplitContentManagerUI: only what this program
 * calls. Contents are shown as tabs; there is no splitting.
 */
public interface MultiSplitContentManagerUI extends TabbedContentManagerUI
{
}
