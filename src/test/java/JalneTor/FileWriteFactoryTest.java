/*
 * Exports a filtered raw file and checks the exact text written, that RawFile reads the output
 * back, and that a path that cannot be written is logged rather than thrown.
 */
package JalneTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import JalneTor.RawFile.RawFile;
import JalneTor.Utility.DataPoint.DataPoint;

import Utility.DataFilter.AttributeFilter.ValueFilter;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileWriteFactoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void exportToRawFileWritesFilteredScansThatRawFileReadsBack() throws Exception {
        RawFile raw = new RawFile(new File("src/test/resources/raw/run.rawfile"));
        // Keeps 310.25/2500 of scan 1 and 305.0/4000 of scan 2.
        raw.addFilter(new ValueFilter(DataPoint.INTENSITY, ValueFilter.OPERAND.MORE_THAN, 2000f));
        File out = new File(tmp.getRoot(), "export.rawfile");
        FileWriteFactory.ExportToRawFile(out.getPath(), raw);
        // Each scan is written as a number and duration header, then one m/z and intensity line
        // per point, then a blank line.
        assertEquals("1 PT5.0S\n310.25 2500.0\n\n2 PT15.0S\n305.0 4000.0\n\n",
                new String(Files.readAllBytes(out.toPath())));

        RawFile back = new RawFile(out);
        assertEquals(2, back.getScanCount());
        assertEquals(1, back.getScan(0).getDataPointCount());
        assertEquals(2500f, back.getScan(0).getDataPoint(0).get(DataPoint.INTENSITY), 0f);

        // A scan emptied by the filters does not appear.
        raw.addFilter(new ValueFilter(DataPoint.INTENSITY, ValueFilter.OPERAND.MORE_THAN_OR_EQUAL, 3000f));
        FileWriteFactory.ExportToRawFile(out.getPath(), raw);
        assertEquals("2 PT15.0S\n305.0 4000.0\n\n", new String(Files.readAllBytes(out.toPath())));
    }

    @Test
    public void exportToUnwritablePathIsOnlyLogged() throws Exception {
        RawFile raw = new RawFile(new File("src/test/resources/raw/run.rawfile"));
        // A directory at the target path makes the write fail; the test passes only if no
        // exception escapes.
        File dir = tmp.newFolder("target.rawfile");
        FileWriteFactory.ExportToRawFile(dir.getPath(), raw);
        assertFalse(dir.isFile());
    }
}
