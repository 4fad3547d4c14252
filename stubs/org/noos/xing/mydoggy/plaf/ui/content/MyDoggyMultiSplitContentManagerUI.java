/*
 * Mirrors a content manager as tabs: install keeps the manager and adds its existing contents,
 * then contentAdded and contentRemoved keep the tabs in step. getSelectedContent matches the
 * selected tab's component against the manager's contents, so it gives null after uninstall.
 */
package org.noos.xing.mydoggy.plaf.ui.content;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import org.noos.xing.mydoggy.Content;
import org.noos.xing.mydoggy.ContentManager;
import org.noos.xing.mydoggy.ContentManagerUIListener;
import org.noos.xing.mydoggy.MultiSplitContentManagerUI;
import org.noos.xing.mydoggy.TabbedContentUI;
import org.noos.xing.mydoggy.event.ContentManagerUIEvent;

/**
 * Stand-in for the MyDoggy docking framework's MyDoggyMultiSplitContentManagerUI: only what this
 * program calls. Shows the contents as tabs of one JTabbedPane, in the order they were added; a
 * newly added content becomes the selected tab. Closing a tab asks every listener first.
 */
public class MyDoggyMultiSplitContentManagerUI implements MultiSplitContentManagerUI
{
    private final JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
    private final Map<Content, TabbedContentUI> contentUIs = new HashMap<Content, TabbedContentUI>();
    private final List<ContentManagerUIListener> listeners = new ArrayList<ContentManagerUIListener>();
    private ContentManager manager;
    private boolean showAlwaysTab = true;

    /** Kept only: the tab strip is always shown. */
    public void setShowAlwaysTab(boolean showAlwaysTab)
    {
        this.showAlwaysTab = showAlwaysTab;
    }

    public boolean isShowAlwaysTab()
    {
        return showAlwaysTab;
    }

    public void setTabPlacement(TabPlacement tabPlacement)
    {
        // The argument is ignored and tabs always stay on top, whereas MyDoggy places them as the
        // TabPlacement asks.
        tabbedPane.setTabPlacement(JTabbedPane.TOP);
    }

    public void addContentManagerUIListener(ContentManagerUIListener listener)
    {
        listeners.add(listener);
    }

    public TabbedContentUI getContentUI(Content content)
    {
        return contentUIs.get(content);
    }

    public JComponent install(ContentManager manager)
    {
        this.manager = manager;
        for (int i = 0; i < manager.getContentCount(); i++)
            contentAdded(manager.getContent(i));
        return tabbedPane;
    }

    public void uninstall()
    {
        tabbedPane.removeAll();
        contentUIs.clear();
        manager = null;
    }

    public void contentAdded(final Content content)
    {
        TabbedContentUI contentUI = new TabbedContentUI(content, e -> close(content));
        contentUIs.put(content, contentUI);
        tabbedPane.addTab(content.getTitle(), content.getIcon(), content.getComponent(), content.getToolTipText());
        int index = tabbedPane.getTabCount() - 1;
        tabbedPane.setTabComponentAt(index, contentUI.getTabComponent());
        tabbedPane.setSelectedIndex(index);
    }

    public void contentRemoved(Content content)
    {
        int index = tabbedPane.indexOfComponent(content.getComponent());
        if (index >= 0)
            tabbedPane.removeTabAt(index);
        contentUIs.remove(content);
    }

    public Content getSelectedContent()
    {
        Component selected = tabbedPane.getSelectedComponent();
        if (selected == null || manager == null)
            return null;
        for (int i = 0; i < manager.getContentCount(); i++)
            if (manager.getContent(i).getComponent() == selected)
                return manager.getContent(i);
        return null;
    }

    /** Any listener answering false keeps the tab. */
    private void close(Content content)
    {
        ContentManagerUIEvent event = new ContentManagerUIEvent(this, contentUIs.get(content));
        for (ContentManagerUIListener listener : new ArrayList<ContentManagerUIListener>(listeners))
            if (!listener.contentUIRemoving(event))
                return;
        if (manager != null)
            manager.removeContent(content);
    }
}
