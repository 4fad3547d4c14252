/*
 * Checks the single-value and range filters on four data points whose intensities are out of
 * order, both through doFilter on arrays and decide on single points, plus the range filter's
 * static lookups on a scan and on a list.
 */
package Utility.DataFilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.DataPoint.SimpleDataPoint;
import JalneTor.Utility.Scan.SimpleScan;

import Utility.DataFilter.AttributeFilter.ValueFilter;
import Utility.DataFilter.AttributeFilter.ValueFilter.OPERAND;
import Utility.DataFilter.AttributeFilter.ValueRangeFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FilterTest {

    // Intensities 1, 2, 3, 5 in an order that is not sorted by intensity.
    private final DataPoint p3 = new SimpleDataPoint(100f, 3f);
    private final DataPoint p1 = new SimpleDataPoint(200f, 1f);
    private final DataPoint p5 = new SimpleDataPoint(300f, 5f);
    private final DataPoint p2 = new SimpleDataPoint(400f, 2f);
    private final DataPoint[] points = {p3, p1, p5, p2};

    @Test
    public void valueFilterComparesAttributeOnTheLeftForEveryOperand() {
        // Each operand compares the point's intensity on the left with 2: LESS_THAN keeps only p1
        // at 1, MORE_THAN keeps p3 at 3 and p5 at 5.
        Object[][] cases = {
            {OPERAND.EQUAL, new DataPoint[] {p2}},
            {OPERAND.NOT_EQUAL, new DataPoint[] {p3, p1, p5}},
            {OPERAND.LESS_THAN, new DataPoint[] {p1}},
            {OPERAND.LESS_THAN_OR_EQUAL, new DataPoint[] {p1, p2}},
            {OPERAND.MORE_THAN, new DataPoint[] {p3, p5}},
            {OPERAND.MORE_THAN_OR_EQUAL, new DataPoint[] {p3, p5, p2}},
        };
        for (Object[] c : cases) {
            ValueFilter f = new ValueFilter(DataPoint.INTENSITY, (OPERAND) c[0], 2f);
            DataPoint[] expected = (DataPoint[]) c[1];
            // Kept points must stay in input order, and decide must agree with membership in the
            // expected array.
            assertArrayEquals(c[0].toString(), expected, f.doFilter(points));
            for (DataPoint p : points) {
                assertEquals(c[0] + " " + p.get(DataPoint.INTENSITY), Arrays.asList(expected).contains(p), f.decide(p));
            }
        }
        ValueFilter f = new ValueFilter(DataPoint.MZ, OPERAND.EQUAL, 300f);
        // Null input gives null, an empty array gives an empty array, and decide accepts a null
        // point.
        assertNull(f.doFilter(null));
        assertEquals(0, f.doFilter(new DataPoint[0]).length);
        assertTrue(f.decide(null));
    }

    @Test
    public void valueRangeFilterIsInclusiveAndItsStaticLookupsExclusive() {
        ValueRangeFilter f = new ValueRangeFilter(DataPoint.INTENSITY, 2f, 3f);
        // Both bounds count, so p3 at 3 and p2 at 2 stay in input order; p5 at 5 and a null point
        // are rejected.
        assertArrayEquals(new DataPoint[] {p3, p2}, f.doFilter(points));
        assertTrue(f.decide(p2));
        assertTrue(f.decide(p3));
        assertFalse(f.decide(p5));
        assertFalse(f.decide(null));
        assertNull(f.doFilter(null));
        // Reversed bounds keep nothing.
        assertEquals(0, new ValueRangeFilter(DataPoint.INTENSITY, 3f, 2f).doFilter(points).length);

        SimpleScan s = new SimpleScan(1, 1f);
        List<DataPoint> list = new ArrayList<DataPoint>(Arrays.asList(points));
        for (DataPoint p : points) {
            s.addDataPoint(p);
        }
        // From the scan sorted by the attribute, from the list in its own order; bounds excluded.
        assertArrayEquals(new DataPoint[] {p2, p3}, ValueRangeFilter.getDataPointFromScan(s, 1f, 5f, DataPoint.INTENSITY));
        // The lookup leaves the scan's own list in insertion order.
        assertArrayEquals(points, s.getDataPointList().toArray());
        assertArrayEquals(new DataPoint[] {p3, p2}, ValueRangeFilter.getDataPointFromDataPointList(list, 1f, 5f, DataPoint.INTENSITY));
        // With reversed bounds the static lookups give null, where the instance filter gives an
        // empty array.
        assertNull(ValueRangeFilter.getDataPointFromScan(s, 5f, 1f, DataPoint.INTENSITY));
        assertNull(ValueRangeFilter.getDataPointFromDataPointList(list, 5f, 1f, DataPoint.INTENSITY));
    }
}
