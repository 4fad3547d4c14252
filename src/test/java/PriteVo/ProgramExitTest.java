/*
 * Drives the running program through TestSupport.ProgramDriver to check the exit command.
 * Answering No to both dialogs keeps the window. Answering Yes to both saves the modified project,
 * disposes the frame and writes the workspace configuration file, and a new ProgramManager then
 * restores the hidden Log Window from it. A SecurityManager that refuses System.exit keeps the JVM
 * alive for the checks made after exit.
 */
package PriteVo;

import static TestSupport.ProgramDriver.*;
import static org.junit.Assert.*;

import ProjectManagement.ProjectTree;
import Utility.Configuration;

import java.io.File;
import java.security.Permission;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.noos.xing.mydoggy.ToolWindow;

/** Exit offers to save modified projects, asks to confirm and keeps the tool-window layout. */
public class ProgramExitTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns whether the tool window with this title is visible; an unknown title fails the test
     * instead of returning false.
     */
    private static boolean shown(String title) {
        for (ToolWindow w : ProgramEnvironment.ProgramToolWindowManager.getToolWindows())
            if (w.getTitle().equals(title)) return w.isVisible();
        throw new AssertionError(title);
    }

    @Test
    public void exitAsksFirstAndTheNextStartRestoresTheLayout() throws Exception {
        start();
        ProjectTree tree = newProject(new File(folder.getRoot(), "run1.xml"));
        popupOnNode(tree.getProjectTreeManager().getRootNode(), "Add Folder", type("data"));
        tree.setModified(true);
        // Both dialogs are answered No, and the frame must stay displayable.
        click("Exit_Program_Command", press("No"), press("No"));
        assertTrue(frame().isDisplayable());

        // Hides the Log Window, which is visible at start, so that the restored layout can be told
        // apart from the default one.
        click("Log Window");
        assertFalse(shown("Log Window"));
        // checkPermission allows everything; only checkExit throws, which turns the program's exit
        // call into a SecurityException.
        SecurityManager blockExit = new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit kept for the test");
            }
        };
        System.setSecurityManager(blockExit);
        try {
            click("Exit_Program_Command", press("Yes"), press("Yes"));
        } finally {
            // Removed in finally so that later tests run without the blocking manager.
            System.setSecurityManager(null);
        }
        assertFalse(frame().isDisplayable());
        // The Yes to saving wrote the project file with the "data" folder added earlier.
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(folder.getRoot(), "run1.xml").toPath())).contains("data"));
        assertTrue(new File(Configuration.WorkSpaceConfigurationFile).exists());

        // Builds a second frame on the EDT. The empty onEdt after it lets queued work finish
        // before visibility is read.
        onEdt(() -> {
            JFrame next = new JFrame();
            new ProgramManager(next);
            next.setVisible(true);
            return null;
        });
        onEdt(() -> null);
        assertFalse(shown("Log Window"));
        assertTrue(shown("Project Box"));
    }
}
