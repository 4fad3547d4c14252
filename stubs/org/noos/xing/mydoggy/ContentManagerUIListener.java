package org.noos.xing.mydoggy;

import java.util.EventListener;

import org.noos.xing.mydoggy.event.ContentManagerUIEvent;

/** Stand-in for the MyDoggy docking framework's ContentManagerUIListener: only what this program calls. */
public interface ContentManagerUIListener extends EventListener
{
    /** Asked when the user closes a tab; returning false keeps it. */
    boolean contentUIRemoving(ContentManagerUIEvent event);

    /** Never called: contents cannot be detached here. */
    void contentUIDetached(ContentManagerUIEvent event);
}
