/*
 * Loads a tab-separated run table through TSVFile and checks three things: how its rows group into
 * scans, how each point is matched to an MS2 scan of the mzXML file beside it, and how a matched
 * point writes pkl and dta text. Fixtures are copied into a temporary folder so the TSV and its
 * mzXML sit side by side. The last test shows that a TSV with no mzXML beside it loads with no
 * matches. The dta test changes the shared static
 * Configuration.PeptideChargeDeterminationThreshold and puts the old value back.
 */
package JalneTor.TSV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.Scan.Scan;

import Utility.Configuration;

import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * run.mzxml.tsv rows for scans 2 and 4 match the MS2 scans of run.mzxml beside it; no MS2 peak
 * lies above its precursor, so the charge is 1 at the default threshold.
 */
public class TSVFileTest {

    /**
     * A fresh folder is made for each test, and the copied files are removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Expected peak lines of the MS2 scans numbered 2 and 4, as "m/z intensity" pairs, with each
     * block closed by an empty line.
     */
    private static final String BLOCK2 = "150.0 100.0\n250.5 300.0\n350.25 200.0\n\n";
    private static final String BLOCK4 = "200.125 400.0\n300.5 600.0\n450.25 250.0\n\n";

    /**
     * Copies a fixture from src/test/resources/mzxml under the same name, so that files copied one
     * after another end up in the same directory; Files.copy throws if the target already exists.
     */
    private File copy(String name) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.copy(new File("src/test/resources/mzxml/" + name).toPath(), f.toPath());
        return f;
    }

    @Test
    public void generatePklFileWritesOneBlockPerPoint() throws Exception {
        // Only the file on disk matters here, so the returned File is ignored.
        copy("run.mzxml");
        TSVFile tsv = new TSVFile(copy("run.mzxml.tsv"));
        File dir = tmp.newFolder("pkl");

        File pkl = tsv.generatePklFile(dir);

        // The pkl is written into the directory passed in; its name starts with the TSV name plus
        // ".pkl" and may carry more before the final ".pkl".
        assertEquals(dir, pkl.getParentFile());
        assertTrue(pkl.getName().startsWith("run.mzxml.tsv.pkl"));
        assertTrue(pkl.getName().endsWith(".pkl"));
        // Each matched point gives a header of precursor m/z, intensity and charge, followed by
        // its peak block. 500.25 and 5000 come from scan 2, and 700.75 and 8000 from scan 4. The
        // charge is 1 at the default threshold.
        assertEquals(String.format("%f %f %d\n", 500.25f, 5000f, 1) + BLOCK2
                + String.format("%f %f %d\n", 700.75f, 8000f, 1) + BLOCK4,
                new String(Files.readAllBytes(pkl.toPath())));
    }

    @Test
    public void addToDtaFileWritesTheSinglyProtonatedPrecursorMass() throws Exception {
        copy("run.mzxml");
        TSVFile tsv = new TSVFile(copy("run.mzxml.tsv"));
        StringWriter text = new StringWriter();
        BufferedWriter out = new BufferedWriter(text);

        // The returned 3 equals the number of peak lines in BLOCK2; the BufferedWriter holds its
        // output until flush, so the StringWriter is read only after flushing.
        assertEquals(3, ((TSVDataPoint) tsv.getScan(0).getDataPoint(0)).addToDtaFile(out));
        out.flush();
        // At charge 1 the header is the precursor m/z itself, followed by the charge.
        assertEquals(String.format("%f %d\n", 500.25f, 1) + BLOCK2, text.toString());

        // With no threshold every precursor counts as charge 2 or 3: the header holds its
        // singly protonated mass.
        int threshold = Configuration.PeptideChargeDeterminationThreshold;
        // The old value is saved on the line above and restored before any assertion, so a failing
        // check cannot leave the shared setting at 0.
        Configuration.PeptideChargeDeterminationThreshold = 0;
        // Empties the StringWriter so that only the second write is compared; reusing out works
        // because it was flushed.
        text.getBuffer().setLength(0);
        ((TSVDataPoint) tsv.getScan(0).getDataPoint(0)).addToDtaFile(out);
        out.flush();
        Configuration.PeptideChargeDeterminationThreshold = threshold;
        // Reads the charge as the single digit just before the first newline, which is the end of
        // the header.
        int charge = text.toString().charAt(text.toString().indexOf('\n') - 1) - '0';
        assertTrue(charge == 2 || charge == 3);
        // The expected header is m/z × z − (z − 1) × 1.007276. For z = 2 that is 1000.5 − 1.007276
        // ≈ 999.4927; for z = 3 it is 1500.75 − 2.014552 ≈ 1498.7354.
        assertEquals(String.format("%f %d\n", 500.25f * charge - (charge - 1) * 1.007276f, charge) + BLOCK2, text.toString());
    }

    @Test
    public void rowsGroupIntoScansAndEachMs2ScanMatchesOnce() throws Exception {
        copy("run.mzxml");
        File f = new File(tmp.getRoot(), "run.mzxml.tsv");
        // The text line, comment, blank line and column header before the data rows produce no
        // scans; each data row gives scan, time, m/z, intensity and charge.
        Files.write(f.toPath(), ("first line\n# comment\n\nscan\ttime\tmz\tintensity\tcharge\n"
                + "2\t10.0\t500.25\t5000\t2\n"
                + "2\t10.0\t500.25\t10\t3\n"
                + "4\t20.0\t700.8\t8000\t2\n"
                + "2\t30.0\t400\t1\t1\n\n").getBytes());
        TSVFile tsv = new TSVFile(f);

        // Consecutive rows with the same scan number form one scan: two rows of scan 2, then scan
        // 4, then scan 2 again make 3 scans.
        assertEquals(3, tsv.getScanCount());
        Scan first = tsv.getScan(0);
        assertEquals(2, first.getDataPointCount());
        TSVDataPoint matched = (TSVDataPoint) first.getDataPoint(0);
        assertEquals(500.25f, matched.getMS2SpectrumScan().getPrecursorMz(), 0f);
        assertSame(tsv, matched.getParentFile());
        // The charge column of the row (2) is kept, although the precursor's computed charge is 1
        // at the default threshold.
        assertEquals(2, matched.getCharge());
        // The MS2 scan already went to the first point.
        assertNull(((TSVDataPoint) first.getDataPoint(1)).getMS2SpectrumScan());
        // 700.8 is not within Configuration.MZThreshold of the precursor 700.75.
        assertNull(((TSVDataPoint) tsv.getScan(1).getDataPoint(0)).getMS2SpectrumScan());
        // Scan 2 again later is a scan of its own, with its own retention time.
        assertEquals(2, tsv.getScan(2).getScanNumber());
        // The second run of scan 2 carries the retention time of its own row, 30, not the 10 of
        // the first run.
        assertEquals(30.0f, tsv.getScan(2).getDataPoint(0).get(DataPoint.RETENTIONTIME), 0f);

        // Without the companion mzXML the points load with no MS2 scan.
        File alone = new File(tmp.newFolder("alone"), "run.mzxml.tsv");
        // This copy sits in its own folder with no run.mzxml beside it.
        Files.copy(new File("src/test/resources/mzxml/run.mzxml.tsv").toPath(), alone.toPath());
        assertNull(((TSVDataPoint) new TSVFile(alone).getScan(0).getDataPoint(0)).getMS2SpectrumScan());
    }
}
