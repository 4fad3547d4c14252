/*
 * Drives the Feature List, Feature Statistic panel and feature scatter plot of the running
 * program. Each test starts from a new project: four raw files sit under a "data" folder, the
 * whole folder is marked Control, d1 and d2 are re-marked Disease, and the feature list is
 * cleared. After each test every frame and the project are closed. Plots are opened through
 * ProgramStageManager and polled until rendered before anything is checked. FeatureEntity
 * tolerances are shared statics, so tests that change them set them back to 100 and 0.1 at the
 * end.
 */
package PriteVo.Tools;

import static TestSupport.ProgramDriver.*;
import static org.junit.Assert.*;

import PriteVo.ProgramEnvironment;
import JalneTor.X_TandemResultXML.X_TandemResultXML;
import PriteVo.Tools.FeaturePanel.FeatureEntity;
import ProjectManagement.ProjectNodeType;
import ProjectManagement.ProjectTree;
import ProjectManagement.ProjectTreeNode;
import RallaBex.TabDesktopPanel;
import RallaBex.TabPaneInternalFrame;
import ZalviRia.BaseChartPanel;
import ZalviRia.FeatureScatterPlot.FeatureScatterPlot;
import ZalviRia.IntensityPlot.IntensityPlot;
import ZalviRia.VisualizationType;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.apache.commons.math.stat.inference.TestUtils;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Feature List, feature statistics and the feature scatter plot. */
public class FeatureJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The project built in project(); closeAll closes it after each test.
     */
    private ProjectTree tree;
    /** c1, c2 are Control, d1, d2 Disease; m/z 400 differs clearly, 500 does not,
     * 650 is equal everywhere, 900 (only in c1) is the highest m/z and lies on the intensity plot's edge. */
    private ProjectTreeNode[] layers;

    /**
     * The program is started once for the class and shared by every test.
     */
    @BeforeClass
    public static void startProgram() throws Exception {
        start();
    }

    @Before
    public void project() throws Exception {
        // The project file lives in the per-test temporary folder.
        tree = newProject(folder.newFile("features.xml"));
        ProjectTreeNode data = addFolder(tree.getProjectTreeManager().getRootNode(), "data");
        File[] files = new File[4];
        String[] names = {"c1", "c2", "d1", "d2"};
        for (int i = 0; i < 4; i++) {
            files[i] = new File(folder.getRoot(), names[i] + ".rawfile");
            // Copies each fixture next to the project; the names order c1, c2, d1, d2 fixes which
            // layers[i] is which.
            Files.copy(new File("src/test/resources/features/" + files[i].getName()).toPath(), files[i].toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        layers = addFiles(data, files);
        // Marking the folder sets Control on all four layers; d1 and d2 are then re-marked
        // Disease.
        popupOnNode(data, "Control");
        popupOnNode(layers[2], "Disease");
        popupOnNode(layers[3], "Disease");
        // The feature panel is static and shared, so entries left by earlier tests are cleared
        // first.
        featurePopup("Clear Feature List");
    }

    @After
    public void closeAll() throws Exception {
        // Frames are closed before the project they show.
        popup(ProgramEnvironment.ProgramContentManager.getCurrentDesktopPanel(), 5, 5, "Close all frames");
        popupOnNode(tree.getProjectTreeManager().getRootNode(), "Close Project");
    }

    /**
     * Right-clicks the feature JList at 5, 5 and chooses the item; the answers handle the dialogs
     * it raises.
     */
    private static void featurePopup(String item, Answer... answers) throws Exception {
        popup(components(ProgramEnvironment.ProgramFeaturePanel, JList.class).get(0), 5, 5, item, answers);
    }

    private static List<FeatureEntity> features() {
        return ProgramEnvironment.ProgramFeaturePanel.getFeatureEntities();
    }

    /** Opens a plot as the drop menu does, waits for it to render and gives it the focus. */
    private TabPaneInternalFrame open(final int mode, final VisualizationType type, final ProjectTreeNode[] nodes, Answer... answers) throws Exception {
        final TabDesktopPanel desktop = ProgramEnvironment.ProgramContentManager.getCurrentDesktopPanel();
        // The answers cover dialogs raised while the stage operation runs, such as the type("20")
        // given for the spectrum plot.
        act(() -> ProgramEnvironment.ProgramStageManager.performStageOperations(mode, desktop, tree, nodes, type), answers);
        // The new frame is taken as the last entry of the desktop's linked frame list.
        final TabPaneInternalFrame frame = desktop.getLinkedFrameList().get(desktop.getLinkedFrameList().size() - 1);
        // Polls up to 200 × 50 ms = 10 s for rendering to finish; the assertion after fails if it
        // never does.
        for (int i = 0; i < 200 && !frame.getVisualizationUnit().finish(); i++) Thread.sleep(50);
        assertTrue(frame.getVisualizationUnit().finish());
        // Selecting the frame on the EDT must make it ProgramEnvironment.FrameInFocus, which the
        // statistics commands read.
        onEdt(() -> {
            frame.setSelected(true);
            return null;
        });
        assertSame(frame, ProgramEnvironment.FrameInFocus);
        return frame;
    }

    @Test
    public void featureListAddsRemovesEditsAndCountsThroughItsPopupUndoably() throws Exception {
        // After these inputs three entries remain: 20,400; 20,450; and 500,400. The two bad inputs
        // only raise messages.
        featurePopup("Add Feature", type("20,400"));
        featurePopup("Add Feature", type("20,400.05"));     // within the tolerances of 400: dropped
        featurePopup("Add Feature", type("20,450"));
        featurePopup("Add Feature", type("500,400"));       // RT outside every scan window
        featurePopup("Add Feature", type("1,2,3"), message("Wrong number of inputs"));
        featurePopup("Add Feature", type("a,b"), message("Parse error"));
        assertEquals(3, features().size());
        assertEquals(400f, features().get(0).getMZ(), 0);
        assertEquals(20f, features().get(0).getRetentionTime(), 0);
        // The count groups at the end of toString are compared literally: the entry at 400 differs
        // from the 450 entry and the RT 500 entry.
        assertTrue(features().get(0).toString().endsWith("| 2 2 0 | 0 0 0 |"));
        assertTrue(features().get(1).toString().endsWith("| 0 0 0 | 2 2 0 |"));
        assertTrue(features().get(2).toString().endsWith("| 0 0 0 | 2 2 0 |"));

        // The input is retention time tolerance then m/z tolerance. The wide m/z tolerance of 60
        // gives entry 1 the same counts as entry 0.
        featurePopup("Edit Feature Threshold", type("100,60"));
        assertEquals(60f, FeatureEntity.AcceptableMZError, 0);
        assertTrue(features().get(1).toString().endsWith("| 2 2 0 | 0 0 0 |"));
        // Undo brings back 100 and 0.1 with the old counts, redo reapplies the edit, and the
        // second undo leaves the defaults for the rest of the test.
        click("Undo");
        assertEquals(100f, FeatureEntity.AcceptableRetentionTimeError, 0);
        assertEquals(0.1f, FeatureEntity.AcceptableMZError, 0);
        assertTrue(features().get(1).toString().endsWith("| 0 0 0 | 2 2 0 |"));
        click("Redo");
        assertEquals(60f, FeatureEntity.AcceptableMZError, 0);
        click("Undo");
        // A single value is rejected; two are needed.
        featurePopup("Edit Feature Threshold", type("5"), message("Wrong number of inputs"));

        final JList list = components(ProgramEnvironment.ProgramFeaturePanel, JList.class).get(0);
        // Selects entries 0 and 2 on the EDT, so the removal leaves only the 450 entry.
        onEdt(() -> {
            list.setSelectedIndices(new int[]{0, 2});
            return null;
        });
        featurePopup("Remove Feature");
        assertEquals(1, features().size());
        assertEquals(450f, features().get(0).getMZ(), 0);
        // Undo puts both entries back at their old positions, and the JList model stays the same
        // size as the entity list.
        click("Undo");
        assertEquals(3, features().size());
        assertEquals(400f, features().get(0).getMZ(), 0);
        assertEquals(500f, features().get(2).getRetentionTime(), 0);
        assertEquals(list.getModel().getSize(), features().size());

        // Re-marking c1 as Disease changes nothing until "Update Feature List" recounts.
        popupOnNode(layers[0], "Disease");
        featurePopup("Update Feature List");
        assertTrue(features().get(0).toString().endsWith("| 1 3 0 | 0 0 0 |"));
        // Clearing empties both the JList model and the entity list.
        featurePopup("Clear Feature List");
        assertEquals(0, list.getModel().getSize());
        assertEquals(0, features().size());
    }

    @Test
    public void featureFileKeepsThresholdsAndFeaturesOnExportAndImport() throws Exception {
        featurePopup("Add Feature", type("20,400"));
        featurePopup("Add Feature", type("30,500"));
        featurePopup("Edit Feature Threshold", type("50,0.5"));
        File file = new File(folder.getRoot(), "list.featurefile");
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);              // a decimal comma must not reach the file
        try {
            featurePopup("Export Features To File", files(file));
        } finally {
            Locale.setDefault(locale);
        }
        // The file starts with a header line of 50, 0.5 and 2, then one "retention time,m/z" line
        // per feature, all with decimal points.
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("50.000000,0.500000,2\n20.000000,400.000000\n"));

        featurePopup("Clear Feature List");
        click("Undo");                                   // the threshold edit; clearing is not undoable
        assertEquals(0, features().size());
        // The tolerances are back at the defaults, so the import must be what sets 50 and 0.5.
        assertEquals(0.1f, FeatureEntity.AcceptableMZError, 0);
        featurePopup("Import Features From File", files(file));
        assertEquals(50f, FeatureEntity.AcceptableRetentionTimeError, 0);
        assertEquals(0.5f, FeatureEntity.AcceptableMZError, 0);
        assertEquals(2, features().size());
        assertEquals(30f, features().get(1).getRetentionTime(), 0);
        assertEquals(500f, features().get(1).getMZ(), 0);
        assertTrue(features().get(1).toString().endsWith("| 2 2 0 | 0 0 0 |"));
        // Resets the tolerances to the defaults for other tests.
        featurePopup("Edit Feature Threshold", type("100,0.1"));
    }

    @Test
    public void spectrumPlotPopupSelectsTheFeatureUnderThePointerAndFeedsTheStatistics() throws Exception {
        // A spectrum plot over all four layers; the answer 20 reappears as the selected feature's
        // retention time.
        TabPaneInternalFrame frame = open(1, VisualizationType.SPECTRUM_PLOT, layers, type("20"));
        final BaseChartPanel plot = (BaseChartPanel) frame.getVisualizationUnit();
        // Searches the rendered chart entities on the EDT for the item whose x value is 500.0 and
        // returns its screen bounds, or null when there is none.
        Rectangle bar = onEdt(() -> {
            for (Object o : plot.getChartRenderingInfo().getEntityCollection().getEntities()) {
                ChartEntity e = (ChartEntity) o;
                if (e instanceof XYItemEntity) {
                    XYItemEntity item = (XYItemEntity) e;
                    if (item.getDataset().getXValue(item.getSeriesIndex(), item.getItem()) == 500.0)
                        return e.getArea().getBounds();
                }
            }
            return null;
        });
        assertNotNull(bar);
        // Right-clicks the centre of that bar.
        popup(plot, (int) bar.getCenterX(), (int) bar.getCenterY(), "Select as a feature");
        assertEquals(1, features().size());
        assertEquals(500f, features().get(0).getMZ(), 0);
        assertEquals(20f, features().get(0).getRetentionTime(), 0);

        // The table is filled from the focused spectrum plot; columns 0 and 1 hold Float values.
        click("ComputePValue");
        TableModel table = components(ProgramEnvironment.ProgramFeatureStatisticPanel, JTable.class).get(0).getModel();
        assertEquals(4, table.getRowCount());
        assertEquals(400f, table.getValueAt(0, 0));
        assertEquals(20f, table.getValueAt(0, 1));
    }

    @Test
    public void statisticsTestControlAgainstDiseaseInTheVisibleRangeOfTheFocusedPlot() throws Exception {
        // An intensity plot over all four layers, given the focus.
        TabPaneInternalFrame frame = open(1, VisualizationType.INTENSITY_PLOT, layers);
        // Expected p-values for m/z 400 from Commons Math, using Control 1000, 1010 and Disease
        // 5000, 5100; they must differ so that later checks can tell which test filled a row.
        double[] control = {1000, 1010}, disease = {5000, 5100};
        double tTest = TestUtils.tTest(control, disease);
        double anova = TestUtils.oneWayAnovaPValue(Arrays.asList(control, disease));
        assertNotEquals(tTest, anova, 1e-9);
        // A node holding a search result under Temp is no layer; a search with no selection adds
        // no node.
        popup((IntensityPlot) frame.getVisualizationUnit(), 100, 100, "Search Selection Data");
        // A result node added under the Temp node must not count as a layer in the statistics.
        final File result = folder.newFile("result.xml");
        Files.write(result.toPath(), "<bioml/>".getBytes());
        onEdt(() -> tree.getProjectTreeManager().addProjectTreeNode(tree.getProjectTreeManager().getTempNode(),
                "result", ProjectNodeType.LAYER_NODE, new X_TandemResultXML(result)));
        assertEquals(1, tree.getProjectTreeManager().getTempNode().getChildCount());

        // Three rows, 400, 500 and 650; the NaN p-value of 650 is rendered as "Not Applicable".
        click("ComputePValue");
        JTable table = components(ProgramEnvironment.ProgramFeatureStatisticPanel, JTable.class).get(0);
        TableModel model = table.getModel();
        assertEquals(3, model.getRowCount());
        assertEquals(400f, model.getValueAt(0, 0));
        assertEquals(tTest, (Double) model.getValueAt(0, 2), 1e-12);
        assertTrue(tTest < 0.01);
        assertEquals(500f, model.getValueAt(1, 0));
        assertTrue((Double) model.getValueAt(1, 2) > 0.05);
        assertEquals(650f, model.getValueAt(2, 0));
        assertTrue(Double.isNaN((Double) model.getValueAt(2, 2)));   // equal intensities everywhere: no test
        assertEquals("Not Applicable", text(table, 2, 2));

        // Sorted by p-value (a header click), the top rows are recomputed with the chosen test.
        final JComboBox combo = components(ProgramEnvironment.ProgramFeatureStatisticPanel, JComboBox.class).get(0);
        // The second JTextField holds how many top rows to recompute; combo index 1 selects
        // ONE_WAY_ANOVA, as the checks below show.
        final JTextField count = components(ProgramEnvironment.ProgramFeatureStatisticPanel, JTextField.class).get(1);
        onEdt(() -> {
            // Sorting on p-value puts 400 first, then 500, then 650 with its NaN.
            table.getRowSorter().toggleSortOrder(2);
            combo.setSelectedIndex(1);
            count.setText("1");
            return null;
        });
        assertEquals(650f, table.getValueAt(2, 0));
        // With a count of 1, only the top row (400) is recomputed with ANOVA; 500 keeps T_TEST and
        // 650 stays "Not Applicable".
        click("RecomputeHighRankFeature");
        assertEquals(400f, table.getValueAt(0, 0));
        assertEquals(anova, (Double) table.getValueAt(0, 2), 1e-12);
        assertEquals("ONE_WAY_ANOVA", table.getValueAt(0, 3).toString());
        assertEquals("T_TEST", table.getValueAt(1, 3).toString());
        assertEquals("Not Applicable", text(table, 2, 2));
        // Sorted by algorithm (T_TEST first, as declared), the top row is the T_TEST row of 500.
        onEdt(() -> {
            // Sorting on column 3 brings 500's T_TEST row to the top. Recomputing switches it to
            // ANOVA, and after the re-sort 650 is the top row.
            table.getRowSorter().toggleSortOrder(3);
            return null;
        });
        assertEquals(500f, table.getValueAt(0, 0));
        click("RecomputeHighRankFeature");
        assertEquals(650f, table.getValueAt(0, 0));
        assertEquals("ONE_WAY_ANOVA", table.getValueAt(1, 3).toString());
        assertEquals("ONE_WAY_ANOVA", table.getValueAt(2, 3).toString());
        onEdt(() -> {
            // A count of 0 is rejected with a message, and the field shows 1 again afterwards.
            count.setText("0");
            table.getRowSorter().setSortKeys(null);      // unsorted: no key to mirror
            return null;
        });
        click("RecomputeHighRankFeature", message("Please input a valid integer"));
        assertEquals("1", count.getText());
        // A fresh compute uses the algorithm still chosen in the combo, so 400 now gets the ANOVA
        // p-value.
        click("ComputePValue");
        assertEquals(3, table.getRowCount());
        assertEquals(anova, (Double) table.getValueAt(0, 2), 1e-12);

        // With UpdateWhenChange on, the table follows the plot's domain range: 450–550 leaves only
        // 500, computed with ANOVA.
        click("UpdateWhenChange");
        final IntensityPlot plot = (IntensityPlot) frame.getVisualizationUnit();
        onEdt(() -> {
            plot.getChart().getXYPlot().getDomainAxis().setRange(450, 550);
            return null;
        });
        assertEquals(1, model.getRowCount());
        assertEquals(500f, model.getValueAt(0, 0));
        assertEquals("ONE_WAY_ANOVA", model.getValueAt(0, 3).toString());
        // With UpdateWhenChange off again, widening the range to 300–700 leaves the table at one
        // row.
        click("UpdateWhenChange");
        onEdt(() -> {
            plot.getChart().getXYPlot().getDomainAxis().setRange(300, 700);
            return null;
        });
        assertEquals(1, model.getRowCount());

        // A single Control layer is too few for either test: "Not Applicable", also on recompute.
        select(layers[1]);
        // Marking c2 Unknown leaves only c1 as Control, which is too few for either test, so the
        // p-values are NaN.
        popupOnNode(layers[1], "Unknown");
        click("ComputePValue");
        assertEquals(3, model.getRowCount());
        assertTrue(Double.isNaN((Double) model.getValueAt(0, 2)));
        click("RecomputeHighRankFeature");
        // Recompute must end with the panel's default cursor.
        assertEquals(Cursor.DEFAULT_CURSOR, ProgramEnvironment.ProgramFeatureStatisticPanel.getCursor().getType());
        // With no frame in focus, Compute has nothing to take and leaves the table as it is.
        popup(ProgramEnvironment.ProgramContentManager.getCurrentDesktopPanel(), 5, 5, "Close all frames");
        // Closing all frames leaves no frame in focus.
        assertNull(ProgramEnvironment.FrameInFocus);
        click("ComputePValue");
        assertEquals(Cursor.DEFAULT_CURSOR, ProgramEnvironment.ProgramFeatureStatisticPanel.getCursor().getType());
    }

    @Test
    public void scatterPlotShowsOnePointPerFileBySeriesAndArrowKeysChangeTheFeatures() throws Exception {
        // Two features at retention time 20, with m/z 400 and 500.
        featurePopup("Add Feature", type("20,400"));
        featurePopup("Add Feature", type("20,500"));
        TabPaneInternalFrame frame = open(1, VisualizationType.FEATURE_SCATTER_PLOT, layers);
        final FeatureScatterPlot plot = (FeatureScatterPlot) frame.getVisualizationUnit();
        XYDataset data = plot.getChart().getXYPlot().getDataset();
        // Series 0 is CONTROL, series 1 holds the two Disease points and series 2 is empty. Both
        // axes start on the 400 feature: x of c1 is 1000 and y of d2 is 5100.
        assertEquals("CONTROL", data.getSeriesKey(0));
        assertEquals(2, data.getItemCount(0));
        assertEquals(2, data.getItemCount(1));
        assertEquals(0, data.getItemCount(2));
        assertEquals(1000.0, data.getXValue(0, 0), 0);
        assertEquals(5100.0, data.getYValue(1, 1), 0);

        // RIGHT moves the x feature to 500 (c1 at 3000) while y stays on 400 (c1 at 1000); the
        // axis label shows the new m/z.
        key(plot, KeyEvent.VK_LEFT);                     // already at the first feature
        key(plot, KeyEvent.VK_RIGHT);
        data = plot.getChart().getXYPlot().getDataset();
        assertEquals(3000.0, data.getXValue(0, 0), 0);
        assertEquals(1000.0, data.getYValue(0, 0), 0);
        assertTrue(plot.getChart().getXYPlot().getDomainAxis().getLabel().contains("MZ : 500.00"));
        key(plot, KeyEvent.VK_RIGHT);                    // already at the last feature
        // UP moves the y feature to 500 (d2 at 3080), and DOWN returns it to 400 (5100).
        key(plot, KeyEvent.VK_UP);
        data = plot.getChart().getXYPlot().getDataset();
        assertEquals(3080.0, data.getYValue(1, 1), 0);
        assertTrue(plot.getChart().getXYPlot().getRangeAxis().getLabel().contains("MZ : 500.00"));
        key(plot, KeyEvent.VK_DOWN);
        assertEquals(5100.0, plot.getChart().getXYPlot().getDataset().getYValue(1, 1), 0);

        // Linked by x feature and data screen, a second scatter plot follows the first.
        final FeatureScatterPlot other = (FeatureScatterPlot) open(1, VisualizationType.FEATURE_SCATTER_PLOT, layers).getVisualizationUnit();
        // Picks the x-feature-and-data-screen link, then sets a range of 0–2000 and dispatches a
        // mouse release. The second plot then takes x feature 500 and an upper bound of 2000.
        popup(plot, 100, 100, "FeatureScatterPlot_XFeatureAndDataScreen");
        onEdt(() -> {
            plot.getChart().getXYPlot().getRangeAxis().setRange(0, 2000);
            plot.dispatchEvent(new java.awt.event.MouseEvent(plot, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 100, 100, 1, false));
            return null;
        });
        assertEquals(3000.0, other.getChart().getXYPlot().getDataset().getXValue(0, 0), 0);
        assertEquals(1000.0, other.getChart().getXYPlot().getDataset().getYValue(0, 0), 0);
        assertEquals("Intensity ( " + features().get(1).getTitle() + " )", other.getChart().getXYPlot().getDomainAxis().getLabel());
        assertEquals(2000.0, other.getChart().getXYPlot().getRangeAxis().getUpperBound(), 0);
        // An arrow key moves the linked plot's feature too.
        key(plot, KeyEvent.VK_LEFT);
        // LEFT on the first plot moves the linked plot's x feature back to 400 (1000) and adds no
        // features.
        assertEquals(1000.0, other.getChart().getXYPlot().getDataset().getXValue(0, 0), 0);
        assertEquals(2, features().size());
    }

    /**
     * Renders the cell through its own renderer on the EDT to read the text shown, such as "Not
     * Applicable" for NaN.
     */
    private static String text(final JTable table, final int row, final int column) throws Exception {
        return onEdt(() -> ((javax.swing.JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText());
    }

    /**
     * Sends a KEY_RELEASED event on the EDT with no modifiers and an undefined key character.
     */
    private static void key(final FeatureScatterPlot plot, final int code) throws Exception {
        onEdt(() -> {
            plot.dispatchEvent(new KeyEvent(plot, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
    }
}
