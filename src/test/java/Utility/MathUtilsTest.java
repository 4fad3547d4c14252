/*
 * Checks maximum, minimum and mean of either attribute over a small data point array.
 */
package Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.DataPoint.SimpleDataPoint;

import org.junit.Test;

public class MathUtilsTest {

    @Test
    public void maxMinAverageOfTheChosenAttribute() {
        DataPoint[] data = {
            new SimpleDataPoint(200f, 4f), new SimpleDataPoint(100f, 9f), new SimpleDataPoint(300f, 2f)};
        assertEquals(9f, MathUtils.Max(data, DataPoint.INTENSITY), 0f);
        assertEquals(300f, MathUtils.Max(data, DataPoint.MZ), 0f);
        assertEquals(2f, MathUtils.Min(data, DataPoint.INTENSITY), 0f);
        assertEquals(100f, MathUtils.Min(data, DataPoint.MZ), 0f);
        // (4 + 9 + 2) / 3 is 5; an empty array gives NaN rather than zero or an exception.
        assertEquals(5f, MathUtils.Average(data, DataPoint.INTENSITY), 0f);
        assertTrue(Float.isNaN(MathUtils.Average(new DataPoint[0], DataPoint.INTENSITY)));
    }
}
