package org.noos.xing.mydoggy;

import javax.swing.JComponent;

/**
 * Stand-in for the MyDoggy docking framework's TabbedContentManagerUI: only what this program
 * calls, plus the calls ContentManager makes on its UI (install to getSelectedContent).
 */
public interface TabbedContentManagerUI
{
    enum TabPlacement
    {
        TOP
    }

    void setShowAlwaysTab(boolean showAlwaysTab);

    void setTabPlacement(TabPlacement tabPlacement);

    void addContentManagerUIListener(ContentManagerUIListener listener);

    /** The UI of the content's tab, or null when the content is not shown here. */
    TabbedContentUI getContentUI(Content content);

    /** Starts showing the manager's contents; returns the component for the content area. */
    JComponent install(ContentManager manager);

    void uninstall();

    void contentAdded(Content content);

    void contentRemoved(Content content);

    Content getSelectedContent();
}
