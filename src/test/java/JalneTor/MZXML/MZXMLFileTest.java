package JalneTor.MZXML;

import static org.junit.Assert.assertEquals;

import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.Scan.Scan;

import java.io.File;

import org.junit.Test;

/**
 * Loads src/test/resources/mzxml/run.mzxml: MS1 scans 1 (PT10.0S, 64-bit peaks) and 3
 * (PT20.0S, zlib peaks), each with a nested MS2 scan (2 and 4) that must be left out.
 */
public class MZXMLFileTest {

    @Test
    public void readsOnlyMs1ScansWithTheirPeaks() throws Exception {
        MZXMLFile file = new MZXMLFile(new File("src/test/resources/mzxml/run.mzxml"));

        assertEquals(4, file.getTotalScanCount());
        assertEquals(2, file.getScanCount());

        Scan first = file.getScan(0);
        Scan second = file.getScan(1);
        assertEquals(1, first.getScanNumber());
        assertEquals(10.0f, first.getRetentionTime(), 1e-6f);
        assertEquals(3, second.getScanNumber());
        assertEquals(20.0f, second.getRetentionTime(), 1e-6f);

        // Scan 1, 64-bit: second peak is 500.25 / 5000.
        DataPoint p = first.getDataPoint(1);
        assertEquals(3, first.getDataPointCount());
        assertEquals(500.25f, p.get(DataPoint.MZ), 1e-4f);
        assertEquals(5000f, p.get(DataPoint.INTENSITY), 1e-3f);
        assertEquals(10.0f, p.get(DataPoint.RETENTIONTIME), 1e-6f);
        assertEquals(1f, p.get(DataPoint.SCANNUMBER), 0f);

        // Scan 3, zlib: third peak is 800.125 / 1500.
        DataPoint q = second.getDataPoint(2);
        assertEquals(3, second.getDataPointCount());
        assertEquals(800.125f, q.get(DataPoint.MZ), 1e-4f);
        assertEquals(1500f, q.get(DataPoint.INTENSITY), 1e-3f);
        assertEquals(3f, q.get(DataPoint.SCANNUMBER), 0f);
    }
}
