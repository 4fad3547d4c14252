package org.noos.xing.mydoggy.event;

import java.util.EventObject;

import org.noos.xing.mydoggy.Content;
import org.noos.xing.mydoggy.TabbedContentUI;

/** Stand-in for the MyDoggy docking framework's ContentManagerUIEvent: only what this program calls. */
public class ContentManagerUIEvent extends EventObject
{
    private final TabbedContentUI contentUI;

    public ContentManagerUIEvent(Object source, TabbedContentUI contentUI)
    {
        super(source);
        this.contentUI = contentUI;
    }

    public TabbedContentUI getContentUI()
    {
        return contentUI;
    }

    public Content getContent()
    {
        return contentUI.getContent();
    }
}
