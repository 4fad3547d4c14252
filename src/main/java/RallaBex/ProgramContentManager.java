/*
 * Sets up the tabbed, multi-split content area of the program's tool window manager and manages
 * its tabs, each of which holds a TabDesktopPanel of internal frames. The constructor installs the
 * content UI and a first tab keyed "default". Later tabs come from addContentTab and are found and
 * removed by key. The currentTab methods find the selected tab's TabDesktopPanel and hand counting
 * and arranging to it, doing nothing when no such panel is selected. As a UI listener, the class
 * asks the user to confirm before a tab is removed.
 */
package RallaBex;

import PriteVo.ProgramManager;

import javax.swing.JOptionPane;

import org.noos.xing.mydoggy.AggregationPosition;
import org.noos.xing.mydoggy.Content;
import org.noos.xing.mydoggy.ContentManager;
import org.noos.xing.mydoggy.ContentManagerUIListener;
import org.noos.xing.mydoggy.MultiSplitConstraint;
import org.noos.xing.mydoggy.MultiSplitContentManagerUI;
import org.noos.xing.mydoggy.TabbedContentManagerUI;
import org.noos.xing.mydoggy.TabbedContentUI;
import org.noos.xing.mydoggy.event.ContentManagerUIEvent;
import org.noos.xing.mydoggy.plaf.ui.content.MyDoggyMultiSplitContentManagerUI;

public class ProgramContentManager implements ContentManagerUIListener
{

    private ProgramManager programManager;
    private ContentManager contentManager;

    public ProgramContentManager(ProgramManager programManager)
    {
        this.programManager = programManager;
        // The content manager comes from the program's tool window manager, so programManager must
        // already hold that manager when this object is built.
        this.contentManager = programManager.getProgramToolWindowManager().getContentManager();
        initContentManager();
    }

// ------------------------------------------------------------------------------------ Protected method

    protected void initContentManager()
    {
        MultiSplitContentManagerUI contentManagerUI = new MyDoggyMultiSplitContentManagerUI();
        contentManager.setContentManagerUI(contentManagerUI);
        contentManagerUI.setShowAlwaysTab(true);
        contentManagerUI.setTabPlacement(TabbedContentManagerUI.TabPlacement.TOP);
        // Registering this object as listener makes contentUIRemoving run for tabs removed through
        // this UI, including the default tab added next.
        contentManagerUI.addContentManagerUIListener(this);
        // add desktop pane
        contentManager.addContent("default", "default", null,
                new TabDesktopPanel(programManager, "default"), null,
                new MultiSplitConstraint(AggregationPosition.LEFT)
                );
        // The default tab is the only content at this point, so index 0 is that tab. Only this tab
        // gets the closeable, detachable and transparency settings here; tabs from addContentTab
        // keep the UI's own defaults. The cast relies on the UI returning a TabbedContentUI.
        TabbedContentUI contentUI = (TabbedContentUI) contentManagerUI.getContentUI(contentManager.getContent(0));
        contentUI.setCloseable(true);
        contentUI.setDetachable(true);
        contentUI.setTransparentMode(true);
        contentUI.setTransparentRatio(0.7f);
        contentUI.setTransparentDelay(1000);
    }

// ------------------------------------------------------------------------------------ Public method
    public Content addContentTab(String key, String tabName)
    {
        // The key identifies the tab for removeContentTab, and the tab name labels it and names
        // its panel. Callers such as the tab popup treat a null return as a key already in use.
        return contentManager.addContent(key, tabName, null,
                new TabDesktopPanel(programManager, tabName), null,
                new MultiSplitConstraint(AggregationPosition.LEFT)
                );
    }

    public boolean removeContentTab(String key)
    {
        // An unknown key returns false and changes nothing.
        Content content = contentManager.getContent(key);
        if (content != null)
        {
            contentManager.removeContent(content);
            return true;
        }
        return false;
    }

    public int getContentTabCount()
    {
        return contentManager.getContentCount();
    }

    public TabDesktopPanel getCurrentDesktopPanel()
    {
        // Returns null both when no tab is selected and when the selected tab holds some other
        // component.
        Content currentContent = contentManager.getSelectedContent();
        if (currentContent != null)
        {
            if (currentContent.getComponent() instanceof TabDesktopPanel)   // only TabDesktopPanel type allowed
                return (TabDesktopPanel) currentContent.getComponent();
            else
                return null;
        }
        return null;
    }

    public int getCurrentTabFrameCount()
    {
        // Falls back to 0 when there is no current desktop panel, so callers need no null check.
        TabDesktopPanel desktop = getCurrentDesktopPanel();
        if (desktop != null)
        {
            return desktop.getFrameCount();
        }
        return 0;
    }

    public void currentTabTileCascadely()
    {
        // Each arrange method does nothing without a current panel, and the panel itself also
        // skips arranging when it has no frames.
        TabDesktopPanel desktop = getCurrentDesktopPanel();
        if (desktop != null)
        {
            desktop.cascade();
        }
    }

    public void currentTabTileProportionally()
    {
        TabDesktopPanel desktop = getCurrentDesktopPanel();
        if (desktop != null)
        {
            desktop.tile();
        }
    }

    public void currentTabTileHorizontally()
    {
        TabDesktopPanel desktop = getCurrentDesktopPanel();
        if (desktop != null)
        {
            desktop.tileHorizontally();
        }
    }

    public void currentTabTileVertically()
    {
        TabDesktopPanel desktop = getCurrentDesktopPanel();
        if (desktop != null)
        {
            desktop.tileVertically();
        }
    }

// ------------------------------------------------------------------------------------ Override implements

    public boolean contentUIRemoving(ContentManagerUIEvent event)
    {
        // The confirmation dialog is shown for each tab removal through the UI. Only YES returns
        // true; No, Cancel or closing the dialog return false, and the tab is then kept.
        return JOptionPane.showConfirmDialog(programManager.getProgramMainFrame(), "Are you sure?")
                == JOptionPane.YES_OPTION;
    }

    public void contentUIDetached(ContentManagerUIEvent event)
    {
    }
}
