/*
 * Drives the running program through its tool bar, tree popups and dialogs to create, fill, save,
 * close and reopen projects, checking the tree and the loaded data files after each step. All
 * tests share the one program started by ProgramDriver and close the projects they open, while the
 * temporary folder rule gives each test fresh directories for project and data files. Data files
 * are copied from the test resources before being added, and a reopened project is compared layer
 * by layer with the one that was saved.
 */
package ProjectManagement;

import static TestSupport.ProgramDriver.*;
import static org.junit.Assert.*;

import JalneTor.Base.BaseDataFile;
import JalneTor.TSV.TSVDataPoint;
import JalneTor.Utility.DiagnosisType;
import JalneTor.Utility.FileType;
import PriteVo.ProgramEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** New, open, save and close projects; folders, files, visibility, diagnosis, delete. */
public class ProjectJobsTest {

    /**
     * The rule gives each test its own new temporary directory and deletes it afterwards, so tests
     * can reuse names such as run3.xml and data.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * start does nothing more once the program is running, so every test class in the same JVM
     * drives the same window.
     */
    @BeforeClass
    public static void startProgram() throws Exception {
        start();
    }

    /**
     * Copies a file from src/test/resources, resolved against the working directory, into dir
     * under its base name, overwriting an earlier copy.
     */
    private File copy(String resource, File dir) throws Exception {
        File target = new File(dir, new File(resource).getName());
        Files.copy(new File("src/test/resources/" + resource).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target;
    }

    @Test
    public void projectIsBuiltSavedAndReopenedWithTheSameTree() throws Exception {
        // With no current project the save button only warns; this holds only while no earlier
        // test has left a project open.
        click("Save_Project", message("Please load or create a project first."));

        File projectFile = new File(folder.getRoot(), "run1.xml");
        ProjectTree tree = newProject(projectFile);
        assertEquals("run1", tree.getProjectName());
        // Creating the project already writes its file, and the project takes the file's base
        // name.
        assertTrue(new String(Files.readAllBytes(projectFile.toPath())).contains("projectname=\"run1\""));

        ProjectTreeNode root = tree.getProjectTreeManager().getRootNode();
        ProjectTreeNode data = addFolder(root, "data");
        assertNotNull(data);
        // An empty folder name is rejected with a message and must leave the child count
        // unchanged.
        int children = data.getChildCount();
        select(data);
        click("Add_Folder", type(""), message("Please input a non-empty string."));
        assertEquals(children, data.getChildCount());

        File dir = folder.newFolder("data");
        File mzxml = copy("mzxml/run.mzxml", dir);
        File tsv = copy("mzxml/run.mzxml.tsv", dir);
        File raw = copy("raw/run.rawfile", dir);
        File mzml = copy("mzml/small.mzML", dir);
        // The mzML copy gets a lower-case extension; the type check on layers[3] below shows it
        // still loads as mzML.
        File renamedMzml = new File(dir, "small.mzml");
        mzml.renameTo(renamedMzml);
        // Layers are looked up by file name in the order given, so layers[i] belongs to the i-th
        // file.
        ProjectTreeNode[] layers = addFiles(data, mzxml, tsv, raw, renamedMzml);
        for (ProjectTreeNode layer : layers) assertNotNull(layer);
        assertEquals(2, ((BaseDataFile) layers[0].getFile()).getScanCount());
        BaseDataFile tsvFile = (BaseDataFile) layers[1].getFile();
        assertEquals(FileType.TSV_DATA_FILE, tsvFile.getFileType());
        // Each TSV point carries its MS2 scan from the companion mzXML file.
        assertEquals(4, ((TSVDataPoint) tsvFile.getScan(1).getDataPoint(0)).getMS2SpectrumScan().getNum());
        assertEquals(2, ((BaseDataFile) layers[2].getFile()).getScanCount());
        assertEquals(FileType.MZML_DATA_FILE, layers[3].getFile().getFileType());

        // Add folder needs a project or folder node selected; with a layer selected it only shows
        // a message.
        select(layers[0]);
        click("Add_Folder", message("Please select a project node or a folder node."));

        // The diagnosis set on the folder reaches all four layers; the raw layer is then set alone
        // to disease, so the saved project holds two different values.
        popupOnNode(data, "Control");
        for (ProjectTreeNode layer : layers)
            assertEquals(DiagnosisType.CONTROL, ((BaseDataFile) layer.getFile()).getDiagnosisType());
        popupOnNode(layers[2], "Disease");
        assertEquals(DiagnosisType.DISEASE, ((BaseDataFile) layers[2].getFile()).getDiagnosisType());

        // Unselect on one layer hides only that layer, and the hidden state must survive the save
        // and reopen.
        select(layers[1]);
        click("Unselect");
        assertFalse(layers[1].isVisible());

        // After saving, the project file must no longer be among this process's open descriptors.
        click("Save_Project", message("Save current project successfully."));
        assertFalse(isOpen(projectFile));
        popupOnNode(root, "Close Project");
        assertNull(ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree());

        click("Open_Project", files(projectFile));
        ProjectTree reopened = ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree();
        assertEquals("run1", reopened.getProjectName());
        // The reopened tree holds new node objects, so the folder is looked up by name again.
        ProjectTreeNode reopenedData = node(reopened.getProjectTreeManager().getRootNode(), "data");
        assertEquals(4, reopenedData.getChildCount());
        // Children are compared by index, so reopening must keep the order in which layers were
        // added; scan 0 is read from each file, which needs at least one scan per file.
        for (int i = 0; i < layers.length; i++) {
            ProjectTreeNode layer = (ProjectTreeNode) reopenedData.getChildAt(i);
            BaseDataFile before = (BaseDataFile) layers[i].getFile();
            BaseDataFile after = (BaseDataFile) layer.getFile();
            assertEquals(layers[i].getNodeName(), layer.getNodeName());
            assertEquals(layers[i].isVisible(), layer.isVisible());
            assertEquals(before.getDiagnosisType(), after.getDiagnosisType());
            assertEquals(before.getScanCount(), after.getScanCount());
            assertEquals(before.getScan(0).getDataPointCount(), after.getScan(0).getDataPointCount());
        }
        popupOnNode(reopened.getProjectTreeManager().getRootNode(), "Close Project");
    }

    /** Whether this process still holds the file open. */
    private static boolean isOpen(File file) throws Exception {
        // Each entry of /proc/self/fd is a symbolic link to what an open descriptor refers to; the
        // canonical path makes relative paths and linked directories match the resolved link
        // target.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // A descriptor can close between the listing and this read; the IOException that
                // raises is caught and the entry skipped.
                if (Files.readSymbolicLink(fd.toPath()).equals(file.getCanonicalFile().toPath())) return true;
            } catch (java.io.IOException gone) {
            }
        }
        return false;
    }

    @Test
    public void unreadableFilesAreNotLoaded() throws Exception {
        File projectFile = new File(folder.getRoot(), "run3.xml");
        ProjectTree tree = newProject(projectFile);
        ProjectTreeNode root = tree.getProjectTreeManager().getRootNode();
        ProjectTreeNode data = addFolder(root, "data");
        // The mzXML is copied beside the TSV without being added, since the TSV's points take
        // their MS2 scans from it.
        copy("mzxml/run.mzxml", folder.getRoot());
        addFiles(data, copy("mzxml/run.mzxml.tsv", folder.getRoot()));
        File mzml = new File(folder.getRoot(), "broken.mzml");
        // Unfinished mzML markup, so opening this file must fail.
        Files.write(mzml.toPath(), "<mzML".getBytes());
        select(data);
        click("Open_Files", files(mzml), message("Fail to open the files."));
        // The failed file adds no layer; only the TSV layer remains.
        assertEquals(1, data.getChildCount());
        click("Save_Project", message("Save current project successfully."));
        popupOnNode(root, "Close Project");

        // A project whose layer file is gone, and a project file that is no XML, open no project.
        new File(folder.getRoot(), "run.mzxml.tsv").delete();
        // Only an unclosed tag, so parsing it as a project must fail.
        File broken = new File(folder.getRoot(), "broken.xml");
        Files.write(broken.toPath(), "<project".getBytes());
        // Each load runs on the event thread; the (int) cast unboxes the returned value so the
        // numeric assertEquals is used.
        for (final File f : new File[]{projectFile, broken})
            assertEquals(-1, (int) onEdt(() -> ProgramEnvironment.ProgramProjectManager.loadProject(JalneTor.FileLoadFactory.loadProjectFile(f))));
    }

    @Test
    public void shownHiddenAndDeletedNodesFollowTheToolBar() throws Exception {
        ProjectTree tree = newProject(new File(folder.getRoot(), "run2.xml"));
        ProjectTreeNode data = addFolder(tree.getProjectTreeManager().getRootNode(), "data");
        ProjectTreeNode[] layers = addFiles(data, copy("raw/run.rawfile", folder.getRoot()));
        // Unselect and Select on a folder hide and show the layer under it.
        select(data);
        click("Unselect");
        assertFalse(layers[0].isVisible());
        select(data);
        click("Select");
        assertTrue(layers[0].isVisible());
        select(layers[0]);
        click("Delete");
        assertEquals(0, data.getChildCount());

        // Closing the shown project of two shows the other one, which is now current.
        ProjectTree other = newProject(new File(folder.getRoot(), "run3.xml"));
        popupOnNode(other.getProjectTreeManager().getRootNode(), "Close Project");
        assertSame(tree, ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree());
        // A non-null parent means the remaining tree is back in the window's component hierarchy.
        assertNotNull(tree.getParent());
        popupOnNode(tree.getProjectTreeManager().getRootNode(), "Close Project");
    }
}
