/*
 * Starts the program once in a visible frame and lets tests drive it through Swing: buttons and
 * menu items are found by action command or text in the component tree, popups are opened with
 * synthetic right presses, and each dialog an action opens is handled by the next Answer. Every
 * interaction goes through act, which posts the action with invokeLater so a modal dialog cannot
 * block the test thread, answers new dialogs on the event thread and fails if an unanswered dialog
 * remains. Other helpers find project tree nodes by name and select them in the current project
 * tree.
 */
package TestSupport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import PriteVo.ProgramEnvironment;
import PriteVo.ProgramManager;

import ProjectManagement.ProjectTree;
import ProjectManagement.ProjectTreeNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Starts the program once per test JVM, as its main does, and drives it as a user would: clicks
 * buttons and menu items, opens popups and answers the dialogs they show.
 */
public class ProgramDriver {

    /**
     * Handles one dialog; act calls it on the event thread while the dialog is showing.
     */
    public interface Answer {
        void answer(JDialog dialog) throws Exception;
    }

    /**
     * Set once by start on the event thread and shared by every test in the JVM.
     */
    private static ProgramManager program;
    private static JFrame frame;

    /**
     * Synchronized so only the first caller creates the frame and program; later calls return the
     * same manager.
     */
    public static synchronized ProgramManager start() throws Exception {
        if (program == null) {
            // Initialized before any window exists: initializing it later from a test thread can
            // deadlock with the X toolkit thread.
            Class.forName(MouseEvent.class.getName());
            // Removes configuration files relative to the working directory, so the program starts
            // without settings saved by an earlier run.
            new File("Configuration/program_config.xml").delete();
            new File("Configuration/ProgramWorkSpaceConfiguration.xml").delete();
            // The frame and program manager are built on the event thread, where Swing components
            // belong.
            onEdt(new Callable<Void>() {
                public Void call() {
                    frame = new JFrame();
                    program = new ProgramManager(frame);
                    frame.setVisible(true);
                    return null;
                }
            });
        }
        return program;
    }

    public static JFrame frame() {
        return frame;
    }

    /**
     * Runs the call on the event thread and waits; it cannot be used from the event thread itself,
     * where invokeAndWait throws an Error.
     */
    public static <T> T onEdt(final Callable<T> call) throws Exception {
        // Slot 0 carries the call's result and slot 1 anything it throws out of the Runnable.
        final Object[] result = new Object[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result[0] = call.call();
                } catch (Throwable t) {
                    result[1] = t;
                }
            }
        });
        // Rethrows the failure on the calling thread, so an assertion failing inside a callable
        // fails the test.
        if (result[1] instanceof Exception) throw (Exception) result[1];
        if (result[1] instanceof Error) throw (Error) result[1];
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /**
     * Runs the action on the event thread without waiting for it, answers the dialogs it opens in
     * order, then waits until the event thread is idle. Any dialog left open fails the call.
     */
    public static void act(Runnable action, Answer... answers) throws Exception {
        // Dialogs already showing are recorded first so they are not taken for ones the action
        // opens.
        Set<Window> seen = new HashSet<Window>(openDialogs());
        // Not waited for: a modal dialog opened by the action blocks it until answered, which only
        // happens below.
        SwingUtilities.invokeLater(action);
        for (Answer answer : answers) {
            final JDialog dialog = waitForDialog(seen);
            // Marking the answered dialog makes the next answer wait for a different one.
            seen.add(dialog);
            final Answer a = answer;
            // While a modal dialog shows, the event thread keeps dispatching, so this waiting call
            // still runs.
            onEdt(new Callable<Void>() {
                public Void call() throws Exception {
                    a.answer(dialog);
                    return null;
                }
            });
        }
        // An empty task queued behind everything posted so far; its return means the action and
        // the answers' events have run.
        onEdt(new Callable<Void>() {
            public Void call() {
                return null;
            }
        });
        // Dialogs never answered are disposed before the assertion so they do not stay open into
        // later tests.
        List<Window> left = openDialogs();
        left.removeAll(seen);
        for (Window w : left) w.dispose();
        assertTrue("an unexpected dialog stayed open", left.isEmpty());
    }

    /** Clicks the button or menu item with this action command or text, anywhere in the window. */
    public static void click(String command, Answer... answers) throws Exception {
        // Searched from the root pane, so menu bar items are found as well as content buttons.
        final AbstractButton button = find(frame.getRootPane(), command);
        assertNotNull("no button " + command, button);
        act(new Runnable() {
            public void run() {
                button.doClick(0);
            }
        }, answers);
    }

    /** Opens a component's popup as a right press would, and clicks its item with this text. */
    public static void popup(final Component c, int x, int y, String item, Answer... answers) throws Exception {
        // A button-3 press flagged as a popup trigger, dispatched to the component so its own
        // mouse listeners open the popup.
        final MouseEvent press = new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3);
        onEdt(new Callable<Void>() {
            public Void call() {
                c.dispatchEvent(press);
                return null;
            }
        });
        // The first showing popup in any window that holds the item is used; hidden popups are
        // skipped.
        AbstractButton button = null;
        for (Window w : Window.getWindows()) {
            for (JPopupMenu p : popups(w)) {
                if (button == null && p.isShowing()) button = find(p, item);
            }
        }
        assertNotNull("no popup item " + item, button);
        final AbstractButton target = button;
        act(new Runnable() {
            public void run() {
                // Every popup is hidden after the click so none is still showing when the next
                // popup is searched.
                target.doClick(0);
                for (Window w : Window.getWindows())
                    for (JPopupMenu p : popups(w)) p.setVisible(false);
            }
        }, answers);
    }

    /** Creates a project through the tool bar's "New project", answering its file dialog. */
    public static ProjectTree newProject(File projectFile) throws Exception {
        click("New_Project", files(projectFile));
        // Valid because click returns only after the file dialog is answered and the event thread
        // is idle.
        return ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree();
    }

    /** Selects the nodes in the current project tree. */
    public static void select(final ProjectTreeNode... nodes) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                ProjectTree tree = ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree();
                TreePath[] paths = new TreePath[nodes.length];
                for (int i = 0; i < nodes.length; i++) paths[i] = new TreePath(nodes[i].getPath());
                tree.setSelectionPaths(paths);
                return null;
            }
        });
    }

    /** Adds a folder under the node with the tool bar's "Add folder". */
    public static ProjectTreeNode addFolder(ProjectTreeNode parent, String name) throws Exception {
        select(parent);
        click("Add_Folder", type(name));
        // Found by name depth first, so an earlier node of the same name below parent would be
        // returned instead.
        return node(parent, name);
    }

    /** Adds the files to the folder with the tool bar's "Add files"; returns their layer nodes. */
    public static ProjectTreeNode[] addFiles(ProjectTreeNode folder, File... files) throws Exception {
        select(folder);
        click("Open_Files", files(files));
        ProjectTreeNode[] layers = new ProjectTreeNode[files.length];
        // Each layer is looked up by its file's name, so layer names must equal file names.
        for (int i = 0; i < files.length; i++) layers[i] = node(folder, files[i].getName());
        return layers;
    }

    /** Opens the project tree's popup on the node's row and clicks the item. */
    public static void popupOnNode(final ProjectTreeNode node, String item, Answer... answers) throws Exception {
        final ProjectTree tree = ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree();
        java.awt.Rectangle row = onEdt(new Callable<java.awt.Rectangle>() {
            public java.awt.Rectangle call() {
                TreePath path = new TreePath(node.getPath());
                // Expanding the ancestors gives the row bounds; a row under a collapsed node has
                // none.
                tree.makeVisible(path);
                return tree.getPathBounds(path);
            }
        });
        // Presses near the row's left edge at mid-height: a row at y 40 with height 20 is pressed
        // at y 50.
        popup(tree, row.x + 5, row.y + row.height / 2, item, answers);
    }

    /** The first node below parent, depth first, with this name, or null. */
    public static ProjectTreeNode node(ProjectTreeNode parent, String name) {
        // Each child is checked before its own children, so the first match in preorder wins; null
        // when absent.
        for (int i = 0; i < parent.getChildCount(); i++) {
            ProjectTreeNode child = (ProjectTreeNode) parent.getChildAt(i);
            if (name.equals(child.getNodeName())) return child;
            ProjectTreeNode found = node(child, name);
            if (found != null) return found;
        }
        return null;
    }

    public static Answer type(final String text) {
        return new Answer() {
            public void answer(JDialog dialog) throws Exception {
                // Types into the first text field of the dialog, then presses its OK button.
                List<JTextField> fields = components(dialog, JTextField.class);
                fields.get(0).setText(text);
                press("OK").answer(dialog);
            }
        };
    }

    public static Answer press(final String label) {
        return new Answer() {
            public void answer(JDialog dialog) {
                AbstractButton b = find(dialog, label);
                assertNotNull("no button " + label + " in " + dialog.getTitle(), b);
                b.doClick(0);
            }
        };
    }

    /** Checks the message of an option pane, then closes it with its first button. */
    public static Answer message(final String expected) {
        return new Answer() {
            public void answer(JDialog dialog) {
                JOptionPane pane = components(dialog, JOptionPane.class).get(0);
                // String.valueOf lets a message that is not a string be checked by its text.
                assertTrue(pane.getMessage() + " lacks " + expected, String.valueOf(pane.getMessage()).contains(expected));
                // The pane reports OK as its value; disposing the dialog then closes it.
                pane.setValue(JOptionPane.OK_OPTION);
                dialog.dispose();
            }
        };
    }

    public static Answer files(final File... files) {
        return new Answer() {
            public void answer(JDialog dialog) {
                JFileChooser chooser = components(dialog, JFileChooser.class).get(0);
                // A single-selection chooser takes only the first file.
                if (chooser.isMultiSelectionEnabled()) chooser.setSelectedFiles(files);
                else chooser.setSelectedFile(files[0]);
                chooser.approveSelection();
            }
        };
    }

    public static AbstractButton find(Container root, String commandOrText) {
        for (AbstractButton b : components(root, AbstractButton.class)) {
            // Matches on action command or text; the first match in depth-first order is returned,
            // or null.
            if (commandOrText.equals(b.getActionCommand()) || commandOrText.equals(b.getText())) return b;
        }
        return null;
    }

    public static <T> List<T> components(Container root, Class<T> type) {
        List<T> result = new ArrayList<T>();
        collect(root, type, result);
        return result;
    }

    private static <T> void collect(Component c, Class<T> type, List<T> result) {
        if (type.isInstance(c)) result.add(type.cast(c));
        // A menu's items live in its popup menu rather than among its children, so
        // getMenuComponents is used to reach them.
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) collect(child, type, result);
    }

    private static List<JPopupMenu> popups(Window w) {
        return components(w, JPopupMenu.class);
    }

    private static List<Window> openDialogs() {
        List<Window> result = new ArrayList<Window>();
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) result.add(w);
        }
        return result;
    }

    private static JDialog waitForDialog(Set<Window> seen) throws InterruptedException {
        // Polls up to 200 times at 50 ms intervals, about ten seconds, before failing.
        for (int i = 0; i < 200; i++) {
            for (Window w : openDialogs()) {
                if (!seen.contains(w)) {
                    Thread.sleep(100);
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog opened");
    }
}
