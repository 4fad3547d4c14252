/*
 * End-to-end test. It builds a search engine folder that links to the installed tandem binary,
 * copies an mzXML file and its TSV layer into a temporary folder, and creates a project holding
 * the TSV. It opens the TSV as an intensity plot through the stage manager. It then checks that a
 * search with nothing selected adds nothing. After a rectangle selection, the same search must add
 * one X!Tandem result under the temp node and mark the first TSV point as identified with the
 * expected record.
 */
package DataBaseManagement;

import static TestSupport.ProgramDriver.*;
import static org.junit.Assert.*;

import JalneTor.TSV.TSVDataPoint;
import JalneTor.Utility.FileType;
import JalneTor.X_TandemResultXML.TandemRecord.TandemRecord;
import PriteVo.ProgramEnvironment;
import ProjectManagement.ProjectTree;
import ProjectManagement.ProjectTreeNode;
import RallaBex.TabPaneInternalFrame;
import Utility.Configuration;
import ZalviRia.IntensityPlot.IntensityPlot;
import ZalviRia.Uility.Selection.RectangleSelection;
import ZalviRia.VisualizationType;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The selected TSV point of an intensity plot is searched with the peptide search engine
 * (Debian's tandem-mass), which finds LVNELTEFAK in a one-protein FASTA.
 */
public class DataBaseSearchJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startProgram() throws Exception {
        // The program starts once for all tests in the class, while the temporary folder rule
        // gives each test fresh folders.
        start();
    }

    @Test
    public void selectedPointIsSearchedAndTheResultLayerAdded() throws Exception {
        File engine = folder.newFolder("engine");
        for (String name : new String[]{"default_input.xml", "taxonomy.xml", "db.fasta"})
            Files.copy(Paths.get("src/test/resources/search/engine", name), new File(engine, name).toPath());
        // The symbolic link points the engine folder's tandem entry at the installed binary
        // without copying it; creating it needs a file system that supports symlinks.
        Files.createSymbolicLink(new File(engine, "tandem").toPath(), Paths.get("/usr/bin/tandem"));
        Configuration.DataBaseSearchDirectory = engine.getAbsolutePath() + File.separator;
        Configuration.DataBaseSearchProcess = "tandem";

        File data = folder.newFolder("data");
        for (String name : new String[]{"search.mzxml", "search.mzxml.tsv"})
            Files.copy(Paths.get("src/test/resources/search", name), new File(data, name).toPath());
        ProjectTree tree = newProject(new File(folder.getRoot(), "search.xml"));
        ProjectTreeNode layers = addFolder(tree.getProjectTreeManager().getRootNode(), "layers");
        final ProjectTreeNode[] tsv = addFiles(layers, new File(data, "search.mzxml.tsv"));

        act(() -> ProgramEnvironment.ProgramStageManager.performStageOperations(1,
                ProgramEnvironment.ProgramContentManager.getCurrentDesktopPanel(), tree, tsv, VisualizationType.INTENSITY_PLOT));
        TabPaneInternalFrame frame = ProgramEnvironment.ProgramContentManager.getCurrentDesktopPanel().getLinkedFrame(0);
        IntensityPlot plot = (IntensityPlot) frame.getVisualizationUnit();
        // Waits at most 100 times 50 ms, about five seconds, for the plot to finish loading.
        for (int i = 0; i < 100 && !plot.finish(); i++) Thread.sleep(50);
        // With nothing selected no search runs and no node is added.
        int index = ProgramEnvironment.TempFileIndex;
        popup(plot, plot.getWidth() / 2, plot.getHeight() / 2, "Search Selection Data");
        assertEquals(0, tree.getProjectTreeManager().getTempNode().getChildCount());
        // An unchanged TempFileIndex shows that the search with nothing selected left the index
        // alone.
        assertEquals(index, ProgramEnvironment.TempFileIndex);
        onEdt(() -> {
            // The rectangle has to cover the TSV point that the assertions below inspect, point 0
            // of scan 0.
            plot.setSelection(new RectangleSelection(1100, 0, 100, 60, RectangleSelection.SelectionShape.RECTANGLE));
            return null;
        });

        popup(plot, plot.getWidth() / 2, plot.getHeight() / 2, "Search Selection Data");

        ProjectTreeNode temp = tree.getProjectTreeManager().getTempNode();
        assertEquals(1, temp.getChildCount());
        ProjectTreeNode result = (ProjectTreeNode) temp.getChildAt(0);
        assertEquals(FileType.XTANDEM_RESULT_FILE, result.getFile().getFileType());
        TSVDataPoint point = (TSVDataPoint) ((JalneTor.Base.BaseDataFile) tsv[0].getFile()).getScan(0).getDataPoint(0);
        assertTrue(point.isIdentified());
        TandemRecord record = (TandemRecord) point.getRecord();
        assertEquals(1, record.getID());
        // The tolerance of 0.01 accepts any MH from 1163.62 to 1163.64.
        assertEquals(1163.63, record.getMH(), 0.01);
        assertEquals("LVNELTEFAK", record.getTandemProteinRecord(0).getDomain().getSeq());
        assertEquals("fragment ion mass spectrum", record.getFragmentIonMassSpectrum().getLabel());
    }
}
