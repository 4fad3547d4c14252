package JalneTor.MZML;

import static org.junit.Assert.assertEquals;

import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.FileType;
import JalneTor.Utility.Scan.Scan;

import java.io.File;

import org.junit.Test;

/**
 * Loads src/test/resources/mzml/small.mzML: MS1 spectrum "scan=5" (30.5 s, 64-bit m/z, 32-bit
 * intensity, one zero-intensity point), an MS2 spectrum that must be left out, and MS1 spectrum
 * index 2 with no scan= in its id (0.75 minute, zlib-compressed arrays).
 */
public class MZMLFileTest {

    @Test
    public void readsOnlyMs1SpectraWithTheirPeaks() throws Exception {
        MZMLFile file = new MZMLFile(new File("src/test/resources/mzml/small.mzML"));

        assertEquals(FileType.MZML_DATA_FILE, file.getFileType());
        assertEquals(2, file.getScanCount());

        Scan first = file.getScan(0);
        Scan second = file.getScan(1);
        assertEquals(5, first.getScanNumber());
        assertEquals(30.5f, first.getRetentionTime(), 1e-6f);
        // No scan= in the id: index 2 + 1.
        assertEquals(3, second.getScanNumber());
        // 0.75 minute.
        assertEquals(45.0f, second.getRetentionTime(), 1e-4f);

        // Uncompressed: the 500.25 / 0 point is dropped, so 600.75 / 3000.5 comes second.
        DataPoint p = first.getDataPoint(1);
        assertEquals(2, first.getDataPointCount());
        assertEquals(600.75f, p.get(DataPoint.MZ), 1e-4f);
        assertEquals(3000.5f, p.get(DataPoint.INTENSITY), 1e-3f);
        assertEquals(30.5f, p.get(DataPoint.RETENTIONTIME), 1e-6f);
        assertEquals(5f, p.get(DataPoint.SCANNUMBER), 0f);

        // zlib: second peak is 820.0625 / 2500.25.
        DataPoint q = second.getDataPoint(1);
        assertEquals(2, second.getDataPointCount());
        assertEquals(820.0625f, q.get(DataPoint.MZ), 1e-4f);
        assertEquals(2500.25f, q.get(DataPoint.INTENSITY), 1e-3f);
        assertEquals(45.0f, q.get(DataPoint.RETENTIONTIME), 1e-4f);
        assertEquals(3f, q.get(DataPoint.SCANNUMBER), 0f);
    }
}
