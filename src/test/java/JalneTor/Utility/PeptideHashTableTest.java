/*
 * Exercises the static PeptideHashTable. Adding a new sequence hands out an ID from a counter,
 * exporting writes the table to a file, and importing re-adds the sequences from that file. The
 * table and counter are shared by both tests, so the checks compare IDs against the IDs actually
 * returned rather than against fixed numbers.
 */
package JalneTor.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PeptideHashTableTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exportedTableIsImportedBack() throws Exception {
        assertNull(PeptideHashTable.addPeptide("LVNELTEFAK"));
        Integer id = PeptideHashTable.getPeptideID("LVNELTEFAK");
        PeptideHashTable.addPeptide("AAGK");
        File file = PeptideHashTable.exportPeptideHashTable(new File(folder.getRoot(), "peptides.txt").getPath());
        PeptideHashTable.removePeptide("LVNELTEFAK");
        PeptideHashTable.removePeptide("AAGK");
        assertNull(PeptideHashTable.getPeptideID("LVNELTEFAK"));
        // With LVNELTEFAK at id and AAGK at id + 1, the counter next hands out id + 2 and id + 3,
        // whose sum is 2 * id + 5 whichever order the file lists them in.
        PeptideHashTable.importPeptideHashTable(file.getPath());
        // Imported sequences get new IDs, continuing from the counter.
        assertEquals(2 * id + 5, PeptideHashTable.getPeptideID("LVNELTEFAK") + PeptideHashTable.getPeptideID("AAGK"));
    }

    @Test
    public void knownSequenceKeepsItsIdAndRemovedOnesLeaveTheFile() throws Exception {
        PeptideHashTable.addPeptide("PEPTIDEK");
        Integer id = PeptideHashTable.getPeptideID("PEPTIDEK");
        assertEquals(id, PeptideHashTable.addPeptide("PEPTIDEK"));
        assertEquals(id, PeptideHashTable.getPeptideID("PEPTIDEK"));
        PeptideHashTable.addPeptide("GONEK");
        PeptideHashTable.removePeptide("GONEK");
        // GONEK is removed before the export, so the import must not bring it back.
        File file = PeptideHashTable.exportPeptideHashTable(new File(folder.getRoot(), "peptides.txt").getPath());
        PeptideHashTable.removePeptide("PEPTIDEK");
        PeptideHashTable.importPeptideHashTable(file.getPath());
        assertNotNull(PeptideHashTable.getPeptideID("PEPTIDEK"));
        assertNull(PeptideHashTable.getPeptideID("GONEK"));
        // Takes PEPTIDEK out again so the shared table does not carry it into other tests.
        PeptideHashTable.removePeptide("PEPTIDEK");
    }
}
