/*
 * Checks that a filterable data file applies its filters to each scan one after another, leaves
 * out scans that end up empty, keeps the stored scans unchanged, and gives a clone its own filter
 * list.
 */
package JalneTor.Base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.DataPoint.SimpleDataPoint;
import JalneTor.Utility.FileType;
import JalneTor.Utility.Scan.Scan;
import JalneTor.Utility.Scan.SimpleScan;

import Utility.DataFilter.Filter;
import Utility.DataFilter.AttributeFilter.ValueFilter;
import Utility.DataFilter.AttributeFilter.ValueRangeFilter;

import org.junit.Test;

public class FilterableBaseDataFileTest {

    @Test
    public void filtersChainInOrderAndEmptiedScansAreLeftOut() {
        FilterableBaseDataFile file = new FilterableBaseDataFile("f", "f", FileType.RAW_DATA_FILE);
        SimpleScan s1 = new SimpleScan(1, 1f);
        s1.addDataPoint(new SimpleDataPoint(100f, 10f));
        s1.addDataPoint(new SimpleDataPoint(200f, 20f));
        s1.addDataPoint(new SimpleDataPoint(300f, 30f));
        SimpleScan s2 = new SimpleScan(2, 2f);
        s2.addDataPoint(new SimpleDataPoint(150f, 5f));
        SimpleScan s3 = new SimpleScan(3, 3f);
        s3.addDataPoint(new SimpleDataPoint(250f, 50f));
        file.addScan(s1);
        file.addScan(s2);
        file.addScan(s3);
        // Intensity above 8 drops the 150/5 point and empties scan 2; the m/z range 150 to 260
        // then keeps 200 in scan 1 and 250 in scan 3.
        file.addFilter(new ValueFilter(DataPoint.INTENSITY, ValueFilter.OPERAND.MORE_THAN, 8f));
        file.addFilter(new ValueRangeFilter(DataPoint.MZ, 150f, 260f));

        Scan[] filtered = file.getFilteredScanArray();
        assertEquals(2, filtered.length);
        // Filtered scans keep the scan number and retention time of the scans they come from.
        assertEquals(1, filtered[0].getScanNumber());
        assertEquals(1f, filtered[0].getRetentionTime(), 0f);
        assertEquals(1, filtered[0].getDataPointCount());
        assertEquals(200f, filtered[0].getDataPoint(0).get(DataPoint.MZ), 0f);
        assertEquals(3, filtered[1].getScanNumber());
        // The stored scans are untouched.
        assertEquals(3, file.getScan(0).getDataPointCount());

        // A clone adds and removes filters on its own list.
        FilterableBaseDataFile copy = (FilterableBaseDataFile) file.clone();
        copy.removeAllFilters();
        // With no filters all three scans come back, scan 2 included, while the original still
        // holds its two filters.
        assertEquals(3, copy.getFilteredScanArray().length);
        assertEquals(2, file.getFilters().length);
    }
}
