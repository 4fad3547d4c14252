/*
 * Drives the running program's Swing interface end to end to check how plots behave on the current
 * tab desktop. Each test builds its own project with layers() from copied test resources. It then
 * opens plots either through show(), which calls the stage manager directly, or through drop(),
 * which drags a tree row with a real Robot and picks from the drop's menu. rendered() then waits
 * until everything has drawn. Mouse work on a plot goes through synthetic events placed by at()
 * from data coordinates. The program and its ProgramEnvironment statics live for the whole class,
 * so emptyDesktop resets them before every test.
 */
package ZalviRia;

import static TestSupport.ProgramDriver.*;
import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import JalneTor.Base.BaseDataFile;
import PriteVo.ProgramEnvironment;
import ProjectManagement.ProjectTree;
import ProjectManagement.ProjectTreeNode;
import RallaBex.TabDesktopPanel;
import RallaBex.TabPaneInternalFrame;
import Utility.Configuration;
import ZalviRia.IntensityPlot.IntensityPlot;
import ZalviRia.SpectrumPlot.SpectrumPlot;
import ZalviRia.Uility.Selection.PointConversion;
import ZalviRia.Uility.Selection.RectangleSelection;
import ca.guydavis.swing.desktop.JTaskBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.jfree.data.Range;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The plots on the tab desktops: intensity and spectrum plots, tiling, hidden and deleted layers, work modes, links, extract and close all. */
public class PlotJobsTest {

    /**
     * Each test copies its resources and writes its project file here, so tests never share files;
     * JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The program starts once for the whole class, so every test shares its windows and static
     * state.
     */
    @BeforeClass
    public static void startProgram() throws Exception {
        start();
    }

    @Before
    public void emptyDesktop() throws Exception {
        // Frames left by an earlier test would change the frame counts, indices and titles the
        // tests assert on, so the desktop is emptied on the event thread first.
        onEdt(() -> { desktop().closeAllFramesInDesktop(); return null; });
        // Work mode, selection shape and synchronization are static, and tests change them through
        // buttons, so each test begins in zoom mode, with rectangles and with synchronization
        // enabled.
        ProgramEnvironment.PlotWorkMode = ProgramEnvironment.WorkMode.ZoomMode;
        ProgramEnvironment.SelectionShapeType = RectangleSelection.SelectionShape.RECTANGLE;
        Configuration.EnableSynchronization = true;
    }

    // ---------------------------------------------------------------- helpers

    private ProjectTreeNode[] layers(String project, String... resources) throws Exception {
        // The project file is named after the test's project name, so tests that use distinct
        // names get distinct projects.
        ProjectTree tree = newProject(new File(folder.getRoot(), project + ".xml"));
        ProjectTreeNode data = addFolder(tree.getProjectTreeManager().getRootNode(), "data");
        File[] files = new File[resources.length];
        for (int i = 0; i < resources.length; i++) {
            // Each resource is copied into the temporary folder under its base name only, e.g.
            // mzxml/run.mzxml becomes run.mzxml, which is the name the titles and layer names
            // show.
            files[i] = new File(folder.getRoot(), new File(resources[i]).getName());
            // REPLACE_EXISTING lets a repeated base name overwrite instead of failing; the copies,
            // not the resources, are added to the data folder.
            Files.copy(new File("src/test/resources/" + resources[i]).toPath(), files[i].toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return addFiles(data, files);
    }

    private static TabDesktopPanel desktop() {
        // Looked up on every call, so helpers always act on the desktop of whichever tab is
        // current.
        return ProgramEnvironment.ProgramContentManager.getCurrentDesktopPanel();
    }

    private static int progress() {
        // Reads the first progress bar in the status bar; the tests treat 100 as finished work.
        return components(ProgramEnvironment.ProgramStatusBar, JProgressBar.class).get(0).getValue();
    }

    /**
     * Waits until every frame of the desktop has rendered and the status bar shows 100, and until
     * the main window has its focus back from the dialogs (losing it closes open popups).
     */
    private static List<TabPaneInternalFrame> rendered() throws Exception {
        // Polls at most 200 times, 50 ms apart, which is about ten seconds before the test fails.
        for (int i = 0; i < 200; i++) {
            // Any frame that is not showing yet, or whose unit has not finished, keeps done false
            // for this round, and so does a main window without focus.
            boolean done = progress() == 100 && frame().isFocused();
            for (TabPaneInternalFrame f : desktop().getLinkedFrameList())
                done &= f.isShowing() && f.getVisualizationUnit().finish();
            // The list is copied on the event thread, so the caller holds a snapshot that later
            // opening or closing of frames does not change.
            if (done) return onEdt(() -> new ArrayList<TabPaneInternalFrame>(desktop().getLinkedFrameList()));
            Thread.sleep(50);
        }
        throw new AssertionError("the plots did not finish rendering");
    }

    /** What the drop's menu does: opens the nodes as plots (1 layered, 0 multiple), then waits for them. */
    private static List<TabPaneInternalFrame> show(int operation, VisualizationType type, ProjectTreeNode[] nodes, Answer... answers) throws Exception {
        final ProjectTree tree = ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree();
        act(() -> ProgramEnvironment.ProgramStageManager.performStageOperations(operation, desktop(), tree, nodes, type), answers);
        // Returns every frame of the desktop, not only the new ones; in the tiling test the second
        // call yields three frames, the layered one and two new ones.
        return rendered();
    }

    private static IntensityPlot intensity(TabPaneInternalFrame frame) {
        // Only valid for frames whose unit is an intensity plot; a spectrum frame would throw
        // ClassCastException here.
        return (IntensityPlot) frame.getVisualizationUnit();
    }

    /** The screen point of a data point (m/z, retention time) on the plot. */
    private static Point at(IntensityPlot plot, double mz, double rt) throws Exception {
        return onEdt(() -> {
            // Conversion uses the chart's current data area and axes, so a point must be computed
            // again after any zoom or pan; the result is rounded to the nearest pixel.
            Point2D p = PointConversion.estimateScreenValue(new Point2D.Double(mz, rt), plot.getScreenDataArea(), plot.getChart().getXYPlot());
            return new Point((int) Math.round(p.getX()), (int) Math.round(p.getY()));
        });
    }

    private static void mouse(Component c, int id, Point p, int modifiers) throws Exception {
        // Only moves carry no button; every other event names button 1, with a click count of 1
        // and no popup trigger.
        MouseEvent e = new MouseEvent(c, id, System.currentTimeMillis(), modifiers, p.x, p.y, 1, false,
                id == MOUSE_MOVED ? NOBUTTON : BUTTON1);
        // dispatchEvent runs the component's listeners directly on the event thread, without going
        // through the system event queue.
        onEdt(() -> { c.dispatchEvent(e); return null; });
    }

    /** Hovers, presses, drags in steps and releases the left button, as a user's drag. */
    private static void drag(Component c, Point from, Point to, int modifiers) throws Exception {
        // The hover comes first, so a plot that reacts to moves, as with the resize cursor on an
        // edge, sees the start point before the press.
        mouse(c, MOUSE_MOVED, from, modifiers);
        // The press and the drags carry BUTTON1_DOWN_MASK and the release does not, as with real
        // input; extra modifiers such as CTRL_DOWN_MASK are kept on every event.
        mouse(c, MOUSE_PRESSED, from, modifiers | InputEvent.BUTTON1_DOWN_MASK);
        // Four equal steps with integer division, e.g. from x 100 to 180 the drags land at 120,
        // 140, 160 and 180, so the last one is on the end point.
        for (int i = 1; i <= 4; i++)
            mouse(c, MOUSE_DRAGGED, new Point(from.x + (to.x - from.x) * i / 4, from.y + (to.y - from.y) * i / 4), modifiers | InputEvent.BUTTON1_DOWN_MASK);
        mouse(c, MOUSE_RELEASED, to, modifiers);
    }

    private static void drag(IntensityPlot plot, double mz1, double rt1, double mz2, double rt2) throws Exception {
        // Both ends are converted before the first event, so the drag follows the axes as they
        // were when it began, even if it zooms or pans.
        drag(plot, at(plot, mz1, rt1), at(plot, mz2, rt2), 0);
    }

    /**
     * Tests pass 5 for m/z and 0.5 for retention time, since pixel rounding in at() shifts the
     * data values slightly.
     */
    private static void assertRange(double lower, double upper, Range range, double delta) {
        assertEquals(lower, range.getLowerBound(), delta);
        assertEquals(upper, range.getUpperBound(), delta);
    }

    /**
     * Drags the node with the mouse from its tree row to the middle of the tab, as a user does,
     * and returns the item of the menu the drop shows, or null when no menu comes.
     */
    private static AbstractButton drop(ProjectTreeNode node, String item, int waits) throws Exception {
        final ProjectTree tree = ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree();
        // Both ends are screen coordinates, as Robot needs them: the middle of the node's row and
        // the centre of the desktop. The row must be laid out, or getPathBounds gives null and
        // this fails.
        Point[] ends = onEdt(() -> {
            Rectangle row = tree.getPathBounds(new TreePath(node.getPath()));
            Point from = new Point(row.x + row.width / 2, row.y + row.height / 2);
            SwingUtilities.convertPointToScreen(from, tree);
            Point to = desktop().getLocationOnScreen();
            to.translate(desktop().getWidth() / 2, desktop().getHeight() / 2);
            return new Point[] { from, to };
        });
        // Robot moves the real pointer, so the drop goes through the platform's drag and drop as a
        // user's would; the 20 ms auto delay paces each step.
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        robot.mouseMove(ends[0].x, ends[0].y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Twenty steps of integer interpolation, ending exactly on the desktop centre.
        for (int i = 1; i <= 20; i++)
            robot.mouseMove(ends[0].x + (ends[1].x - ends[0].x) * i / 20, ends[0].y + (ends[1].y - ends[0].y) * i / 20);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Waits up to waits times 50 ms; tests pass 100 (five seconds) where a menu is expected
        // and 20 where none should come, to keep that case short.
        for (int i = 0; i < waits; i++) {
            Thread.sleep(50);
            AbstractButton found = onEdt(() -> {
                // Every window is searched, since the popup may be in a window of its own. The
                // first showing popup is asked for the item, and if it lacks it the wait goes on.
                for (Window w : Window.getWindows())
                    for (JPopupMenu p : components(w, JPopupMenu.class))
                        if (p.isShowing()) return find(p, item);
                return null;
            });
            if (found != null) return found;
        }
        return null;
    }

    private static List<TabPaneInternalFrame> choose(AbstractButton item) throws Exception {
        // A null from drop fails here with a message, instead of as a NullPointerException on
        // doClick.
        assertNotNull("the drop shows no menu", item);
        act(() -> {
            item.doClick(0);
            // Popups still open after the click are hidden, or a stale one would be the first
            // showing popup that the next drop finds.
            for (Window w : Window.getWindows())
                for (JPopupMenu p : components(w, JPopupMenu.class)) p.setVisible(false);
        });
        return rendered();
    }

    // ---------------------------------------------------------------- intensity plot

    @Test
    public void layersDraggedOntoATabOpenAsLayeredOrMultipleIntensityPlots() throws Exception {
        ProjectTreeNode[] layers = layers("drag", "mzxml/run.mzxml", "raw/run.rawfile");
        ProjectTreeNode data = (ProjectTreeNode) layers[0].getParent();
        select(layers);
        // Both layers are selected and the drag starts on the first; the two layers in the one
        // frame show that the drop carries the whole selection.
        List<TabPaneInternalFrame> frames = choose(drop(layers[0], "Show Intensity Plot in a layered frame", 100));
        assertEquals(1, frames.size());
        // The title lists the layer names after a colon, joined by a comma in selection order.
        assertTrue(frames.get(0).getTitle().endsWith(": run.mzxml,run.rawfile"));
        IntensityPlot plot = intensity(frames.get(0));
        assertEquals(2, plot.getLayerCount());
        // Series 0 is the first layer and series 1 the second, each counting the items of its own
        // resource.
        assertEquals(6, plot.getChart().getXYPlot().getDataset().getItemCount(0));
        assertEquals(3, plot.getChart().getXYPlot().getDataset().getItemCount(1));
        assertEquals(100, progress());

        // A folder opens its layers, one frame each.
        select(data);
        // The new frames join the layered one still open, so there are three in all, with the
        // layered frame at index 0.
        frames = choose(drop(data, "Show Intensity Plots in multiple frames", 100));
        assertEquals(3, frames.size());
        assertTrue(frames.get(1).getTitle().endsWith(": run.mzxml"));
        assertTrue(frames.get(2).getTitle().endsWith(": run.rawfile"));
        assertEquals(1, intensity(frames.get(2)).getLayerCount());
        assertEquals(100, progress());

        // The project node is not accepted: no menu, no frame.
        ProjectTreeNode root = (ProjectTreeNode) data.getParent();
        select(root);
        // Only 20 waits, since no menu should appear; the desktop keeps its three frames.
        assertNull(drop(root, "Show Intensity Plots in multiple frames", 20));
        assertEquals(3, desktop().getFrameCount());
    }

    @Test
    public void aFullDesktopOpensNoFrame() throws Exception {
        ProjectTreeNode[] layers = layers("full", "raw/run.rawfile");
        show(1, VisualizationType.INTENSITY_PLOT, layers);
        // frameLimit is static, so it is restored in finally even if the call throws; otherwise
        // later tests would be limited to one frame.
        int limit = Configuration.frameLimit;
        Configuration.frameLimit = 1;
        try {
            // onEdt is used here with no answers; with one frame open and a limit of one, the
            // operation must add no second frame.
            onEdt(() -> ProgramEnvironment.ProgramStageManager.performStageOperations(1, desktop(),
                    ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree(), layers, VisualizationType.INTENSITY_PLOT));
        } finally {
            Configuration.frameLimit = limit;
        }
        assertEquals(1, desktop().getFrameCount());
    }

    // ---------------------------------------------------------------- tiling and task bar

    @Test
    public void tilingArrangesTheFramesAndTheTaskBarBringsOneToFront() throws Exception {
        ProjectTreeNode[] layers = layers("tile", "mzxml/run.mzxml", "raw/run.rawfile");
        show(1, VisualizationType.INTENSITY_PLOT, layers);
        // Now three frames: the layered one, then one for each layer.
        List<TabPaneInternalFrame> frames = show(0, VisualizationType.INTENSITY_PLOT, layers);
        // Sizes are taken from the inner desktop pane that tiling fills, not from the tab panel
        // that also holds the task bar.
        int w = desktop().getDesktop().getWidth(), h = desktop().getDesktop().getHeight();

        click("Tile_Vertically");
        for (int i = 0; i < 3; i++) {
            assertEquals(w, frames.get(i).getWidth());
            // Integer division, e.g. a height of 600 gives 200 per frame; exact pixels are
            // expected.
            assertEquals(h / 3, frames.get(i).getHeight());
        }
        click("Tile_Horizontally");
        for (int i = 0; i < 3; i++) {
            assertEquals(w / 3, frames.get(i).getWidth());
            assertEquals(h, frames.get(i).getHeight());
        }
        // Three frames tiled proportionally make two rows of half height, one frame full width and
        // two half width, e.g. a width of 900 gives one frame of 900 and two of 450.
        click("Tile_Proportionally");
        int full = 0;
        for (TabPaneInternalFrame f : frames) {
            assertEquals(h / 2, f.getHeight());
            if (f.getWidth() == w) full++;
            else assertEquals(w / 2, f.getWidth());
        }
        assertEquals(1, full);
        click("Tile_Cascadely");
        List<Point> corners = new ArrayList<Point>();
        for (TabPaneInternalFrame f : frames) corners.add(f.getLocation());
        // Cascading steps by 24 pixels from the top left; only the three corners are checked, not
        // which frame holds which.
        assertTrue(corners.contains(new Point(0, 0)) && corners.contains(new Point(24, 24)) && corners.contains(new Point(48, 48)));

        // With five frames every button lies within the task bar.
        frames = show(0, VisualizationType.INTENSITY_PLOT, layers);
        final JTaskBar bar = components(desktop(), JTaskBar.class).get(0);
        List<JToggleButton> buttons = components(bar, JToggleButton.class);
        assertEquals(5, buttons.size());
        // Each button's bounds must lie inside the bar's own coordinate space, so no button is
        // clipped off its end.
        for (JToggleButton b : buttons) assertTrue(onEdt(() -> new Rectangle(bar.getSize()).contains(b.getBounds())));
        JToggleButton last = null;
        // The button is matched to the fifth frame by its title text.
        for (JToggleButton b : buttons) if (b.getText().equals(frames.get(4).getTitle())) last = b;
        assertNotNull(last);
        // An iconified frame keeps its button, and a click brings it back in front.
        final TabPaneInternalFrame back = frames.get(4);
        // setIcon(true) iconifies without closing, so the button must still be showing.
        onEdt(() -> { back.setIcon(true); return null; });
        assertTrue(last.isShowing());
        final JToggleButton button = last;
        // The click restores the frame, selects it, puts it at the front of its layer (position 0)
        // and makes it the program's FrameInFocus.
        act(() -> button.doClick(0));
        assertFalse(back.isIcon());
        assertTrue(back.isSelected());
        assertTrue(button.isSelected());
        assertEquals(0, desktop().getDesktop().getPosition(back));
        assertSame(back, ProgramEnvironment.FrameInFocus);
    }

    // ---------------------------------------------------------------- hidden and deleted layers in open plots

    @Test
    public void hiddenAndDeletedLayersFollowInEveryPlot() throws Exception {
        ProjectTreeNode[] layers = layers("hide", "mzxml/run.mzxml", "raw/run.rawfile");
        IntensityPlot both = intensity(show(1, VisualizationType.INTENSITY_PLOT, layers).get(0));
        List<TabPaneInternalFrame> frames = show(0, VisualizationType.INTENSITY_PLOT, layers);
        IntensityPlot raw = intensity(frames.get(2));
        // A layered spectrum plot of both layers at retention time 12; it is the fourth frame,
        // after the layered and the two single intensity frames.
        SpectrumPlot spectrum = (SpectrumPlot) show(1, VisualizationType.SPECTRUM_PLOT, layers, type("12")).get(3).getVisualizationUnit();

        select(layers[1]);
        // Unselect on the second layer hides it in every plot showing it, as layer 1 of the
        // layered plots and layer 0 of the raw-only plot, and its renderer series too.
        click("Unselect");
        assertTrue(both.isLayerVisible(0));
        assertFalse(both.isLayerVisible(1));
        assertFalse(both.getChart().getXYPlot().getRenderer().isSeriesVisible(1));
        assertFalse(raw.isLayerVisible(0));
        assertFalse(spectrum.isLayerVisible(1));
        assertFalse(spectrum.getChart().getXYPlot().getRenderer().isSeriesVisible(1));
        select(layers[1]);
        // Select reverses the hiding in all three plots.
        click("Select");
        assertTrue(both.isLayerVisible(1));
        assertTrue(raw.isLayerVisible(0));
        assertTrue(spectrum.isLayerVisible(1));

        // Deleting the first layer drops it from the plots; the frame showing only it goes, and so
        // does the frame of a scatter plot that could not open (the Feature List is empty).
        act(() -> ProgramEnvironment.ProgramStageManager.performStageOperations(1, desktop(),
                ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree(), new ProjectTreeNode[] { layers[0] }, VisualizationType.FEATURE_SCATTER_PLOT));
        select(layers[0]);
        click("Delete");
        // A deleted node is detached from the tree, so its parent becomes null.
        assertNull(layers[0].getParent());
        assertEquals(3, desktop().getFrameCount());
        // frames.get(1) is the mzXML-only frame, which is now closed.
        assertFalse(frames.get(1).isShowing());
        assertEquals(1, both.getLayerCount());
        // The remaining layer moves to index 0 of the layered plot, so layer indices shift down
        // after a delete.
        assertEquals("run.rawfile", ((ZalviRia.Uility.Series.VisualizationSeries) both.getLayer(0)).getSeriesName());
        assertEquals(1, spectrum.getLayerCount());
        select(layers[1]);
        // Hiding still reaches the shifted index in both plots, so the remaining layer still leads
        // to its frames.
        click("Unselect");
        assertFalse(both.isLayerVisible(0));
        assertFalse(spectrum.isLayerVisible(0));
    }

    // ---------------------------------------------------------------- spectrum plot

    @Test
    public void spectrumPlotShowsTheClosestScansAndTheLayerWindowEditsThem() throws Exception {
        ProjectTreeNode[] layers = layers("spectrum", "mzxml/run.mzxml", "raw/run.rawfile");
        // Cancel on the time prompt, an empty entry and a non-number entry must all open no frame;
        // the last one makes the operation return -1.
        act(() -> ProgramEnvironment.ProgramStageManager.performStageOperations(1, desktop(),
                ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree(), layers, VisualizationType.SPECTRUM_PLOT), press("Cancel"));
        act(() -> ProgramEnvironment.ProgramStageManager.performStageOperations(1, desktop(),
                ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree(), layers, VisualizationType.SPECTRUM_PLOT), type(""));
        // A one-element array carries the result out, since the lambda cannot assign a local
        // variable.
        int[] result = {0};
        act(() -> result[0] = ProgramEnvironment.ProgramStageManager.performStageOperations(1, desktop(),
                ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree(), layers, VisualizationType.SPECTRUM_PLOT), type("ten"));
        assertEquals(-1, result[0]);
        assertEquals(0, desktop().getFrameCount());

        // 12 answers the retention-time prompt; each layer shows its scan closest to that time.
        SpectrumPlot plot = (SpectrumPlot) show(1, VisualizationType.SPECTRUM_PLOT, layers, type("12")).get(0).getVisualizationUnit();
        assertEquals(2, plot.getLayerCount());
        // RT 12: the mzXML scan at 10 s and the raw scan at 15 s are the closest.
        assertEquals(3, plot.getDataset().getItemCount(0));
        assertEquals(400.0, plot.getDataset().getXValue(0, 0), 1e-3);
        assertEquals(1, plot.getDataset().getItemCount(1));
        assertEquals(305.0, plot.getDataset().getXValue(1, 0), 1e-3);

        // A click on the plot makes it the source of the layer property panel, which lists each
        // layer by name with a time spinner.
        mouse(plot, MOUSE_CLICKED, new Point(100, 100), 0);
        PriteVo.Tools.PropertiesPanel.LayerPropertyPanel panel = ProgramEnvironment.ProgramLayerPropertyPanel;
        assertSame(plot, panel.getSource());
        List<String> names = new ArrayList<String>();
        for (JLabel l : components(panel, JLabel.class)) names.add(l.getText());
        assertTrue(names.containsAll(java.util.Arrays.asList("run.mzxml", "run.rawfile")));
        List<JSpinner> spinners = components(panel, JSpinner.class);
        assertEquals(2, spinners.size());
        // The spinners hold Float retention times, one for each layer's current scan; 10f is
        // needed, since a Double would not be equal.
        assertEquals(10f, spinners.get(0).getValue());
        assertEquals(15f, spinners.get(1).getValue());

        // The spinner steps to the next scan and back, and the plot shows it.
        final JSpinner spinner = spinners.get(0);
        // getNextValue gives the next scan's time, 20, not a fixed step, and the dataset follows
        // the new scan at once.
        onEdt(() -> { spinner.setValue(spinner.getNextValue()); return null; });
        assertEquals(20f, spinner.getValue());
        assertEquals(450.5, plot.getDataset().getXValue(0, 0), 1e-3);
        assertTrue(plot.getMZRange().contains(800.125) && plot.getIntensityRange().contains(8000));
        // At 20 getNextValue returns 20 again, so the layer has no later scan to step to.
        assertEquals(20f, spinner.getNextValue());
        onEdt(() -> { spinner.setValue(spinner.getPreviousValue()); return null; });
        assertEquals(400.0, plot.getDataset().getXValue(0, 0), 1e-3);

        // The colour button changes the layer's colour, undoably.
        AbstractButton colour = null;
        // The colour button is taken to be the first button in the panel with an icon.
        for (AbstractButton b : components(panel, AbstractButton.class)) if (colour == null && b.getIcon() != null) colour = b;
        final AbstractButton button = colour;
        Object before = plot.getChart().getXYPlot().getRenderer().getItemPaint(0, 0);
        // The answer picks magenta in the chooser of the dialog that the click opens, then presses
        // OK.
        act(() -> button.doClick(0), dialog -> {
            components(dialog, JColorChooser.class).get(0).setColor(Color.MAGENTA);
            press("OK").answer(dialog);
        });
        assertEquals(Color.MAGENTA, plot.getChart().getXYPlot().getRenderer().getItemPaint(0, 0));
        // Undo brings back the earlier paint and Redo reapplies magenta, so the change went into
        // the undo history.
        click("Undo");
        assertEquals(before, plot.getChart().getXYPlot().getRenderer().getItemPaint(0, 0));
        click("Redo");
        assertEquals(Color.MAGENTA, plot.getChart().getXYPlot().getRenderer().getItemPaint(0, 0));
    }

    // ---------------------------------------------------------------- work modes

    @Test
    public void workModesZoomPanAndEditSelectionsUndoably() throws Exception {
        ProjectTreeNode[] layers = layers("modes", "mzxml/run.mzxml");
        IntensityPlot plot = intensity(show(1, VisualizationType.INTENSITY_PLOT, layers).get(0));
        JLabel coordinates = null;
        // Hovering writes the data coordinates to a status bar label that begins with "MZ: ".
        mouse(plot, MOUSE_MOVED, at(plot, 500, 10), 0);
        for (JLabel l : components(ProgramEnvironment.ProgramStatusBar, JLabel.class))
            if (l.getText() != null && l.getText().startsWith("MZ: ")) coordinates = l;
        assertNotNull(coordinates);
        // All but digits, dots and commas is dropped, leaving e.g. "500.2,10.01", which the comma
        // splits into m/z and retention time.
        String[] mzRt = coordinates.getText().replaceAll("[^0-9.,]", "").split(",");
        assertEquals(500, Double.parseDouble(mzRt[0]), 5);
        assertEquals(10, Double.parseDouble(mzRt[1]), 0.5);

        click("Set_Zoom_Mode");
        // A zoom drag from (300, 5) to (700, 15) makes those the new axis ranges.
        drag(plot, 300, 5, 700, 15);
        assertRange(300, 700, plot.getMZRange(), 5);
        assertRange(5, 15, plot.getRTRange(), 0.5);

        click("Set_Pan_Mode");
        // Panning moves the view against the drag: moving m/z 500 to 450 and rt 10 to 9 raises the
        // ranges by 50 and 1, so 300–700 becomes 350–750 and 5–15 becomes 6–16.
        drag(plot, 500, 10, 450, 9);
        assertRange(350, 750, plot.getMZRange(), 5);
        assertRange(6, 16, plot.getRTRange(), 0.5);
        // Dragging rt 9 to 10 lowers the rt range by 1, back to 5–15; m/z stays put.
        drag(plot, 500, 9, 500, 10);
        assertRange(5, 15, plot.getRTRange(), 0.5);

        click("Set_Selection_Mode");
        click("Set_Rectangle_Selection");
        // The selection is kept in data units: width 650 − 450 = 200 m/z, height 14 − 6 = 8 s.
        drag(plot, 450, 6, 650, 14);
        RectangleSelection s = plot.getSelection();
        assertEquals(RectangleSelection.SelectionShape.RECTANGLE, s.getSelectionShape());
        assertEquals(450, s.getX(), 5);
        assertEquals(200, s.getWidth(), 5);
        assertEquals(6, s.getY(), 0.5);
        assertEquals(8, s.getHeight(), 0.5);
        // Undo of a newly drawn selection removes it altogether.
        click("Undo");
        assertNull(plot.getSelection());
        click("Redo");
        assertEquals(450, plot.getSelection().getX(), 5);

        // Move: dragged from the middle.
        drag(plot, 550, 10, 600, 11);
        // The drag from (550, 10) to (600, 11) shifts the selection by 50 and 1: x goes from 450
        // to 500 and y from 6 to 7, with the size kept.
        assertEquals(500, plot.getSelection().getX(), 5);
        assertEquals(7, plot.getSelection().getY(), 0.5);
        assertEquals(200, plot.getSelection().getWidth(), 5);
        click("Undo");
        assertEquals(450, plot.getSelection().getX(), 5);

        // Resize: dragged by the east edge.
        mouse(plot, MOUSE_MOVED, at(plot, plot.getSelection().getMaxX(), 10), 0);
        assertEquals(Cursor.E_RESIZE_CURSOR, plot.getCursor().getType());
        // Moving the east edge from 650 to 700 widens the selection by 50 to 250, with x
        // unchanged.
        drag(plot, plot.getSelection().getMaxX(), 10, 700, 10);
        assertEquals(450, plot.getSelection().getX(), 5);
        assertEquals(250, plot.getSelection().getWidth(), 5);
        click("Undo");
        assertEquals(200, plot.getSelection().getWidth(), 5);

        // Rotate twice about the centre (550, 10); the second turn adds to the first.
        click("Set_Rotation_Mode");
        // The drag swings from east of the centre to above it; getTheta is an integer angle, 0 for
        // an unturned selection.
        drag(plot, 600, 10, 550, 12);
        int turned = plot.getSelection().getTheta();
        assertTrue(turned > 45);
        drag(plot, 600, 10, 550, 12);
        assertTrue(plot.getSelection().getTheta() > turned + 45);
        // Each turn is one undo step: the first undo leaves the single turn, the second brings
        // theta back to 0.
        click("Undo");
        assertEquals(turned, plot.getSelection().getTheta());
        click("Undo");
        assertEquals(0, plot.getSelection().getTheta());

        // Ctrl+drag draws a new ellipse in place of the rectangle; undo brings the rectangle back.
        click("Set_Selection_Mode");
        click("Set_Ellipsoid_Selection");
        drag(plot, at(plot, 400, 7), at(plot, 500, 9), InputEvent.CTRL_DOWN_MASK);
        assertEquals(RectangleSelection.SelectionShape.ELLIPSE, plot.getSelection().getSelectionShape());
        assertEquals(400, plot.getSelection().getX(), 5);
        click("Undo");
        assertEquals(RectangleSelection.SelectionShape.RECTANGLE, plot.getSelection().getSelectionShape());

        Point p = at(plot, 550, 10);
        // The popup opened at the selection's centre must offer clearing it.
        popup(plot, p.x, p.y, "Clear The Selection");
        assertNull(plot.getSelection());
    }

    // ---------------------------------------------------------------- link and synchronize

    @Test
    public void linkedFramesFollowOnlyWhileSynchronizationIsEnabled() throws Exception {
        ProjectTreeNode[] layers = layers("link", "mzxml/run.mzxml", "raw/run.rawfile");
        List<TabPaneInternalFrame> frames = show(0, VisualizationType.INTENSITY_PLOT, layers);
        IntensityPlot a = intensity(frames.get(0)), b = intensity(frames.get(1));
        for (IntensityPlot plot : new IntensityPlot[] { a, b }) {
            // Each plot's popup sets that plot's link type; both are set to the same type so they
            // follow each other.
            popup(plot, 100, 100, "IntensityPlot_DataScreenAndSelection");
            assertEquals(ZalviRia.Uility.Link.SynchronizedType.IntensityPlot_DataScreenAndSelection, plot.getLinkType());
        }
        // Enabling synchronization shows a message, and the answer expects its text.
        click("Enable_Synchronization", message("Enable Synchronization!"));
        drag(a, 300, 5, 700, 15);
        assertRange(300, 700, a.getMZRange(), 5);
        // The linked plot takes the leader's exact ranges, so equality with no tolerance is
        // checked.
        assertEquals(a.getMZRange(), b.getMZRange());
        assertEquals(a.getRTRange(), b.getRTRange());

        click("Set_Pan_Mode");
        drag(a, 500, 10, 450, 10);
        assertRange(350, 750, a.getMZRange(), 5);
        assertEquals(a.getMZRange(), b.getMZRange());

        click("Set_Selection_Mode");
        drag(a, 450, 8, 650, 12);
        assertNotNull(b.getSelection());
        // The linked plot gets an equal but distinct selection object, so the two are not aliased.
        assertNotSame(a.getSelection(), b.getSelection());
        assertEquals(a.getSelection(), b.getSelection());

        // Sharing the selection only: the zoom stays, the selection follows.
        popup(a, 100, 100, "IntensityPlot_SelectionOnly");
        click("Set_Zoom_Mode");
        drag(a, 400, 8, 600, 12);
        // With only the selection shared, b keeps the panned 350–750 while a zooms.
        assertRange(350, 750, b.getMZRange(), 5);
        click("Set_Selection_Mode");
        // A Ctrl+click clears the selection, and the linked plot's goes too.
        mouse(a, MOUSE_PRESSED, at(a, 500, 10), InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK);
        mouse(a, MOUSE_RELEASED, at(a, 500, 10), InputEvent.CTRL_DOWN_MASK);
        assertNull(b.getSelection());
        // A Ctrl+drag draws a new selection, and the linked plot takes it too.
        drag(a, at(a, 450, 9), at(a, 550, 11), InputEvent.CTRL_DOWN_MASK);
        assertEquals(a.getSelection(), b.getSelection());

        popup(a, 100, 100, "IntensityPlot_DataScreenAndSelection");
        click("Disable_Sycnhronization", message("Disable Synchronization!"));
        Range mz = b.getMZRange();
        RectangleSelection selection = b.getSelection();
        click("Set_Zoom_Mode");
        drag(a, 450, 8, 550, 12);
        assertRange(450, 550, a.getMZRange(), 5);
        assertEquals(mz, b.getMZRange());
        // With synchronization off, b keeps the very same selection object, untouched by a's zoom.
        assertSame(selection, b.getSelection());
    }

    // ---------------------------------------------------------------- extract

    @Test
    public void extractAddsTempLayersHoldingTheSelectedPoints() throws Exception {
        ProjectTreeNode[] layers = layers("extract", "mzxml/run.mzxml", "raw/run.rawfile");
        // The project's temp node is where extracted layers are added.
        ProjectTreeNode temp = ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree().getProjectTreeManager().getTempNode();
        IntensityPlot plot = intensity(show(1, VisualizationType.INTENSITY_PLOT, layers).get(0));
        click("Set_Selection_Mode");
        // The selection covers m/z 290–510 and rt 4–11.
        drag(plot, 290, 4, 510, 11);
        Point p = at(plot, 400, 8);
        popup(plot, p.x, p.y, "Extract Selection Data");
        // One temp layer for each layer of the plot, named after its file with ".tmp" added.
        assertEquals(2, temp.getChildCount());
        ProjectTreeNode fromMzxml = (ProjectTreeNode) temp.getChildAt(0);
        assertTrue(fromMzxml.getNodeName().endsWith(" : run.mzxml.tmp"));
        assertTrue(((ProjectTreeNode) temp.getChildAt(1)).getNodeName().endsWith(" : run.rawfile.tmp"));
        BaseDataFile mzxml = (BaseDataFile) fromMzxml.getFile();
        // The mzXML copy keeps one scan with two points in the selection, the first at m/z 400.
        assertEquals(1, mzxml.getScanCount());
        assertEquals(2, mzxml.getScan(0).getDataPointCount());
        assertEquals(400f, mzxml.getScan(0).getDataPoint(0).get(0), 1e-3f);
        assertEquals(2, ((BaseDataFile) ((ProjectTreeNode) temp.getChildAt(1)).getFile()).getScan(0).getDataPointCount());
        // The plot now shows the extracted points only, and its selection is gone.
        assertNull(plot.getSelection());
        assertEquals(2, plot.getChart().getXYPlot().getDataset().getItemCount(0));

        // From the desktop: every frame with a selection adds its layers, a layer with no
        // selected point too.
        IntensityPlot other = intensity(show(1, VisualizationType.INTENSITY_PLOT, layers).get(1));
        drag(other, 450, 5, 650, 15);
        popup(desktop(), 5, 5, "Extract contents from all frames");
        // Only the second frame still has a selection, so its two layers add two temp layers, four
        // in all.
        assertEquals(4, temp.getChildCount());
        BaseDataFile late = (BaseDataFile) ((ProjectTreeNode) temp.getChildAt(2)).getFile();
        assertEquals(2, late.getScan(0).getDataPointCount());
        // The fourth temp layer comes from a layer with no point in the area, so it holds no scan.
        assertEquals(0, ((BaseDataFile) ((ProjectTreeNode) temp.getChildAt(3)).getFile()).getScanCount());
    }

    // ---------------------------------------------------------------- close all frames

    @Test
    public void closeAllFramesEmptiesTheDesktop() throws Exception {
        ProjectTreeNode[] layers = layers("close", "mzxml/run.mzxml", "raw/run.rawfile");
        List<TabPaneInternalFrame> frames = show(0, VisualizationType.INTENSITY_PLOT, layers);
        // The second and last frame opened holds the focus.
        assertSame(frames.get(1), ProgramEnvironment.FrameInFocus);
        // With the frames filling the desktop, a right press at the task bar's free end, sent to the
        // main window as a real click is, reaches the desktop panel's popup.
        click("Tile_Proportionally");
        final JTaskBar bar = components(desktop(), JTaskBar.class).get(0);
        // The point 5 pixels from the bar's right end, halfway down, converted into main window
        // coordinates.
        Point end = onEdt(() -> SwingUtilities.convertPoint(bar, bar.getWidth() - 5, bar.getHeight() / 2, frame()));
        popup(frame(), end.x, end.y, "Close all frames");
        // Closing empties the frame count, the linked frame list and FrameInFocus, and removes the
        // frames' task bar buttons.
        assertEquals(0, desktop().getFrameCount());
        assertTrue(desktop().getLinkedFrameList().isEmpty());
        assertNull(ProgramEnvironment.FrameInFocus);
        for (JToggleButton b : components(desktop(), JToggleButton.class)) assertFalse(b.getText().startsWith("Frame #"));
        // The layers no longer lead to the closed frames.
        select(layers[0]);
        click("Unselect");
        // Unselect still hides the layer node itself once all its frames are gone.
        assertFalse(layers[0].isVisible());
    }
}
