/*
 * Runs two in-place preprocessing passes on small hand-built files and checks, scan by scan, which
 * peaks they leave.
 */
package Utility.MassSpectrumAlgorithms;

import static org.junit.Assert.assertArrayEquals;

import JalneTor.Base.FilterableBaseDataFile;
import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.DataPoint.SimpleDataPoint;
import JalneTor.Utility.FileType;
import JalneTor.Utility.Scan.Scan;
import JalneTor.Utility.Scan.SimpleScan;

import org.junit.Test;

public class PreprocessingTest {

    /** Builds a file with one scan per entry; each entry lists m/z, intensity pairs. */
    private static FilterableBaseDataFile file(int[] scanNumbers, float[][] pairs) {
        FilterableBaseDataFile f = new FilterableBaseDataFile("f", "f", FileType.RAW_DATA_FILE);
        for (int i = 0; i < scanNumbers.length; i++) {
            // Each scan takes its number from scanNumbers and the entry index as the second
            // argument; its points also carry the index and scan number.
            Scan s = new SimpleScan(scanNumbers[i], i);
            // Pairs are read two at a time, so an entry of 2n floats gives n points.
            for (int j = 0; j < pairs[i].length; j += 2) {
                s.addDataPoint(new SimpleDataPoint(pairs[i][j], pairs[i][j + 1], i, scanNumbers[i]));
            }
            f.addScan(s);
        }
        return f;
    }

    /**
     * Copies one attribute of every point in scan order.
     */
    private static float[] values(Scan s, int attribute) {
        float[] v = new float[s.getDataPointCount()];
        for (int i = 0; i < v.length; i++) {
            v[i] = s.getDataPoint(i).get(attribute);
        }
        return v;
    }

    @Test
    public void deisotopeRemovesWeakerPeaksWithinTheIsotopeGap() {
        // 501.0/40 follows a stronger peak 1.0 away; 502.0/20 follows the removed 501.0;
        // 503.5 is too far; 504.0/80 is stronger than its neighbour.
        FilterableBaseDataFile f = file(new int[] {1},
                new float[][] {{500f, 100f, 501f, 40f, 502f, 20f, 503.5f, 10f, 504f, 80f}});
        Preprocessing.Deisotope(f);
        // With 501 and 502 removed, 500, 503.5 and 504 remain in m/z order.
        assertArrayEquals(new float[] {500f, 503.5f, 504f}, values(f.getScan(0), DataPoint.MZ), 0f);
    }

    @Test
    public void rtGroupingKeepsTheStrongestPeakOfEachRunOfConsecutiveScans() {
        // Scans 1-3 carry 500.0 at 10, 30, 20 and a lone 600.0; scan 5 follows a gap; 500.2 in
        // scan 2 is outside the 0.1 m/z tolerance.
        FilterableBaseDataFile f = file(new int[] {1, 2, 3, 5}, new float[][] {
            {500f, 10f, 600f, 7f}, {500f, 30f, 500.2f, 1f}, {500.05f, 20f}, {500f, 100f}});
        Preprocessing.RTGrouping(f);
        // The 500 group over scans 1 to 3 keeps only the 30 in scan 2, so scan 1 keeps just 600 at
        // 7, scan 3 ends empty, and scan 5 keeps its 100 as a run of its own.
        assertArrayEquals(new float[] {7f}, values(f.getScan(0), DataPoint.INTENSITY), 0f);
        assertArrayEquals(new float[] {30f, 1f}, values(f.getScan(1), DataPoint.INTENSITY), 0f);
        assertArrayEquals(new float[] {}, values(f.getScan(2), DataPoint.INTENSITY), 0f);
        assertArrayEquals(new float[] {100f}, values(f.getScan(3), DataPoint.INTENSITY), 0f);
    }
}
