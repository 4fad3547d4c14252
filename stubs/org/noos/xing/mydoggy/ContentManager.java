package org.noos.xing.mydoggy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;

/**
 * Stand-in for the MyDoggy docking framework's ContentManager: only what this program calls.
 * Keeps the contents in the order they were added; the installed UI shows them.
 */
public class ContentManager
{
    private final Container host;
    private final List<Content> contents = new ArrayList<Content>();
    private TabbedContentManagerUI ui;

    /** host (a BorderLayout container) receives the UI's component in its centre. */
    public ContentManager(Container host, TabbedContentManagerUI ui)
    {
        this.host = host;
        setContentManagerUI(ui);
    }

    public void setContentManagerUI(TabbedContentManagerUI newUI)
    {
        if (ui != null)
            ui.uninstall();
        ui = newUI;
        host.removeAll();
        host.add(ui.install(this), BorderLayout.CENTER);
        host.revalidate();
        host.repaint();
    }

    /** Returns null, adding nothing, when the key is already in use. The new content is selected. */
    public Content addContent(Object key, String title, Icon icon, Component component, String tip,
            Object constraint)
    {
        if (getContent(key) != null)
            return null;
        Content content = new Content(key, title, icon, component, tip, constraint);
        contents.add(content);
        ui.contentAdded(content);
        return content;
    }

    public Content getContent(int index)
    {
        return contents.get(index);
    }

    /** Returns null when no content has this key. */
    public Content getContent(Object key)
    {
        for (Content content : contents)
            if (Objects.equals(content.getId(), key))
                return content;
        return null;
    }

    public boolean removeContent(Content content)
    {
        if (!contents.remove(content))
            return false;
        ui.contentRemoved(content);
        return true;
    }

    public int getContentCount()
    {
        return contents.size();
    }

    /** The content of the selected tab, or null. */
    public Content getSelectedContent()
    {
        return ui.getSelectedContent();
    }
}
