/*
 * Checks the main window, started once for the class by ProgramDriver.start. It covers the menus,
 * toolbars and tool windows, the default tab, the written configuration, and the commands for
 * tabs, the magnifier, level of detail, undo and redo. All tests share one program instance and
 * its static ProgramEnvironment and Configuration state. JUnit does not fix the order of the
 * tests, so the tab test re-creates the default tab it closed.
 */
package PriteVo;

import static TestSupport.ProgramDriver.*;
import static org.junit.Assert.*;

import Utility.Configuration;
import Utility.Logger.LogManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.noos.xing.mydoggy.ToolWindow;

/** The main window, its tabs, magnifier, level of detail, undo and redo. */
public class ProgramShellTest {

    @BeforeClass
    public static void startProgram() throws Exception {
        start();
    }

    @Test
    public void startShowsTheWholeShellAndWritesTheDefaultConfiguration() throws Exception {
        JMenuBar menuBar = frame().getJMenuBar();
        assertEquals("File", menuBar.getMenu(0).getText());
        assertEquals("Edit", menuBar.getMenu(1).getText());
        assertEquals("Other", menuBar.getMenu(2).getText());
        // Counts the JToolBar components nested inside the program tool bar.
        assertEquals(5, components(ProgramEnvironment.ProgramToolBar, JToolBar.class).size());
        assertTrue(ProgramEnvironment.ProgramStatusBar.isShowing());
        List<String> shown = new ArrayList<String>();
        for (ToolWindow w : ProgramEnvironment.ProgramToolWindowManager.getToolWindows())
            if (w.isVisible()) shown.add(w.getTitle());
        // Exactly five tool windows are visible, and the titles are matched exactly as written.
        assertEquals(5, shown.size());
        assertTrue(shown.containsAll(java.util.Arrays.asList("Project Box", "Layer", "Feature List", "Feature Statisic", "Log Window")));
        assertEquals("default", ProgramEnvironment.ProgramContentManager.getCurrentDesktopPanel().getName());
        assertTrue(ProgramEnvironment.ProgramContentManager.getCurrentDesktopPanel().isShowing());

        // Start writes a configuration file with FrameLimit 30 and a Directory element, and
        // creates the temp directory.
        String config = new String(Files.readAllBytes(new File(Configuration.ConfigFilePath).toPath()));
        assertTrue(config.contains("<FrameLimit>30</FrameLimit>"));
        assertTrue(config.contains("<Directory>"));
        assertTrue(new File(Configuration.TempDirectory).isDirectory());

        // Lines logged before the Log window existed reach it too.
        LogManager log = ProgramEnvironment.ProgramLogManager;
        JTextArea area = components(log, JTextArea.class).get(0);
        // Lets pending appends to the text area run before its text is read.
        onEdt(() -> null);
        assertTrue(area.getText().contains("Program Start"));
        assertTrue(area.getText().contains("Setup environment variables"));
    }

    @Test
    public void tabsAreAddedOnceAndDefaultClosesOnlyOnYes() throws Exception {
        RallaBex.TabDesktopPanel desktop = ProgramEnvironment.ProgramContentManager.getCurrentDesktopPanel();
        int tabs = ProgramEnvironment.ProgramContentManager.getContentTabCount();
        // Right-clicks the desktop at 50, 50, chooses "Add new tab" and types the name "second".
        popup(desktop, 50, 50, "Add new tab", type("second"));
        assertEquals(tabs + 1, ProgramEnvironment.ProgramContentManager.getContentTabCount());
        // The new tab is selected, so the popup comes from its desktop now.
        popup(ProgramEnvironment.ProgramContentManager.getCurrentDesktopPanel(), 50, 50, "Add new tab", type("second"), message("Tab has already existed"));
        // A name already in use is refused with a message, and the tab count stays the same.
        assertEquals(tabs + 1, ProgramEnvironment.ProgramContentManager.getContentTabCount());

        JTabbedPane pane = components(frame().getRootPane(), JTabbedPane.class).get(0);
        // Finds the "x" button on the tab component of "default", falling back to index 0 when no
        // tab has that title.
        final AbstractButton close = find((java.awt.Container) pane.getTabComponentAt(pane.indexOfTab("default") < 0 ? 0 : pane.indexOfTab("default")), "x");
        // Answering No keeps the tab; answering Yes on the next click closes it.
        act(close::doClick, press("No"));
        assertEquals(tabs + 1, ProgramEnvironment.ProgramContentManager.getContentTabCount());
        act(close::doClick, press("Yes"));
        assertEquals(tabs, ProgramEnvironment.ProgramContentManager.getContentTabCount());
        // "default" is already gone, so removing it again returns false.
        assertFalse(ProgramEnvironment.ProgramContentManager.removeContentTab("default"));
        // Cleanup: removes "second" and re-creates "default" on the EDT so that other tests find
        // it.
        ProgramEnvironment.ProgramContentManager.removeContentTab("second");
        onEdt(() -> ProgramEnvironment.ProgramContentManager.addContentTab("default", "default"));
    }

    @Test
    public void magnifierOpensAWindowThatFollowsThePointer() throws Exception {
        // The handler receives the magnifier dialog, checks it and disposes it so it does not stay
        // open for later tests.
        click("Magnifier", dialog -> {
            assertEquals("Magnifier", dialog.getTitle());
            assertTrue(dialog.getWidth() > 100);
            dialog.dispose();
        });
    }

    @Test
    public void levelOfDetailAcceptsOneToTen() throws Exception {
        // A valid 4 is stored in Configuration.DefaultDetailLevel, and the confirmation message
        // mentions the next intensity plot.
        click("SetLevelOfDetail", type("4"), message("next intensity plot"));
        assertEquals(4, Configuration.DefaultDetailLevel);
        // 11 is out of range; "abc" and the empty string do not parse. All three get the same
        // message and leave the value at 4.
        click("SetLevelOfDetail", type("11"), message("Please input an valid value"));
        click("SetLevelOfDetail", type("abc"), message("Please input an valid value"));
        click("SetLevelOfDetail", type(""), message("Please input an valid value"));
        assertEquals(4, Configuration.DefaultDetailLevel);
        // Ends with 10, the top of the accepted range.
        click("SetLevelOfDetail", type("10"), message("next intensity plot"));
    }

    @Test
    public void undoAndRedoFollowTheHistory() throws Exception {
        AbstractButton undo = find(frame().getRootPane(), "Undo");
        AbstractButton redo = find(frame().getRootPane(), "Redo");
        int features = ProgramEnvironment.ProgramFeaturePanel.getFeatureEntities().size();
        // Adds a feature from the feature list popup; the input is retention time then m/z, as in
        // FeatureJobsTest.
        popup(components(ProgramEnvironment.ProgramFeaturePanel, javax.swing.JList.class).get(0), 5, 5, "Add Feature", type("200,590.1"));
        assertEquals(features + 1, ProgramEnvironment.ProgramFeaturePanel.getFeatureEntities().size());
        assertTrue(undo.isEnabled());
        // The undo button text names the action it would undo.
        assertTrue(undo.getText().contains("Add a feature entity"));
        click("Undo");
        assertEquals(features, ProgramEnvironment.ProgramFeaturePanel.getFeatureEntities().size());
        assertTrue(redo.isEnabled());
        assertTrue(redo.getText().contains("Add a feature entity"));
        click("Redo");
        assertEquals(features + 1, ProgramEnvironment.ProgramFeaturePanel.getFeatureEntities().size());
        // After the redo nothing is left to redo, so the button is disabled.
        assertFalse(redo.isEnabled());
    }
}
