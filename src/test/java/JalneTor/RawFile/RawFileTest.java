/*
 * Reads the sample raw file, writes it out and reads the copy again, and checks how the parser
 * handles extra blank lines, a missing file and a malformed scan header.
 */
package JalneTor.RawFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.Scan.Scan;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * src/test/resources/raw/run.rawfile: scan 1 at PT5.0S (300.5/1000, 310.25/2500), a blank line,
 * scan 2 at PT15.0S (305.0/4000).
 */
public class RawFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Shared check of the sample's contents; running it on both the original and the written copy
     * means the round trip has to keep every value.
     */
    static void assertRun(RawFile raw) {
        assertEquals(2, raw.getScanCount());
        Scan first = raw.getScan(0);
        assertEquals(1, first.getScanNumber());
        assertEquals(5.0f, first.getRetentionTime(), 0f);
        assertEquals(2, first.getDataPointCount());
        DataPoint p = first.getDataPoint(1);
        assertEquals(310.25f, p.get(DataPoint.MZ), 0f);
        assertEquals(2500f, p.get(DataPoint.INTENSITY), 0f);
        // Every point takes its scan's retention time and number.
        assertEquals(5.0f, p.get(DataPoint.RETENTIONTIME), 0f);
        assertEquals(1f, p.get(DataPoint.SCANNUMBER), 0f);
        Scan second = raw.getScan(1);
        assertEquals(2, second.getScanNumber());
        assertEquals(15.0f, second.getRetentionTime(), 0f);
        assertEquals(305.0f, second.getDataPoint(0).get(DataPoint.MZ), 0f);
    }

    @Test
    public void writeRawFileIsReadBackAndSwitchesNameAndPath() throws Exception {
        RawFile raw = new RawFile(new File("src/test/resources/raw/run.rawfile"));
        assertRun(raw);

        String out = new File(tmp.getRoot(), "copy.rawfile").getPath();
        File written = raw.writeRawFile(out);
        // After writing, the object's name and path refer to the copy instead of the source file.
        assertEquals("copy.rawfile", raw.getFileName());
        assertEquals(out, raw.getFilePath());
        // The written text follows the input layout: a header line, points as floats, and a blank
        // line after each scan.
        assertEquals("1 PT5.0S\n300.5 1000.0\n310.25 2500.0\n\n2 PT15.0S\n305.0 4000.0\n\n",
                new String(Files.readAllBytes(written.toPath())));
        assertRun(new RawFile(written));
    }

    @Test
    public void parserSkipsBlankRunsAndReportsBadInput() throws Exception {
        File f = tmp.newFile("blanks.rawfile");
        // Leading and repeated blank lines are skipped, PT13S without a decimal part parses as 13,
        // and the last point needs no trailing newline.
        Files.write(f.toPath(), "\n\n7 PT12.5S\n1.5 2.5\n\n\n\n8 PT13S\n3 4".getBytes());
        RawFile raw = new RawFile(f);
        assertEquals(2, raw.getScanCount());
        assertEquals(12.5f, raw.getScan(0).getRetentionTime(), 0f);
        assertEquals(13f, raw.getScan(1).getRetentionTime(), 0f);
        assertEquals(4f, raw.getScan(1).getDataPoint(0).get(DataPoint.INTENSITY), 0f);

        // A missing file is only logged and leaves the file empty.
        assertEquals(0, new RawFile(new File(tmp.getRoot(), "absent.rawfile")).getScanCount());

        // A malformed header reaches the caller.
        Files.write(f.toPath(), "x PT1S\n1 2\n".getBytes());
        // The scan number x is not an integer, so parsing throws NumberFormatException, and the
        // constructor lets it through to the caller.
        try {
            new RawFile(f);
            fail("malformed header accepted");
        } catch (NumberFormatException expected) {
        }
    }
}
