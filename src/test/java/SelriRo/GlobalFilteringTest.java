/*
 * Checks that a filtering stage passes one data point array through each added filter in turn and
 * rejects any other input shape.
 */
package SelriRo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.DataPoint.SimpleDataPoint;

import Utility.DataFilter.AttributeFilter.ValueFilter;
import Utility.DataFilter.AttributeFilter.ValueRangeFilter;

import org.junit.Test;

public class GlobalFilteringTest {

    @Test
    public void processingChainsFiltersOverOneDataPointArray() {
        DataPoint a = new SimpleDataPoint(100f, 10f);
        DataPoint b = new SimpleDataPoint(200f, 20f);
        DataPoint c = new SimpleDataPoint(300f, 30f);
        DataPoint[] points = {a, b, c};
        GlobalFiltering stage = new GlobalFiltering();
        // Without filters the same array instance comes back, not a copy.
        assertSame(points, stage.processing(new Object[] {points})[0]);

        stage.addFilter(new ValueFilter(DataPoint.INTENSITY, ValueFilter.OPERAND.MORE_THAN, 15f));
        stage.addFilter(new ValueRangeFilter(DataPoint.MZ, 0f, 250f));
        // Intensity above 15 keeps b and c; m/z within 0 to 250 then keeps only b.
        assertArrayEquals(new DataPoint[] {b}, (DataPoint[]) stage.processing(new Object[] {points})[0]);

        // An input of two arrays, or of a non-array, yields null instead of a result.
        assertNull(stage.processing(new Object[] {points, points}));
        assertNull(stage.processing(new Object[] {"points"}));
    }
}
