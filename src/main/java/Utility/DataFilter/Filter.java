/*
 * Contract for filters: decide tests one point, and doFilter filters an array.
 */
package Utility.DataFilter;

import JalneTor.Utility.DataPoint.DataPoint;

public interface Filter {
    abstract boolean decide(DataPoint dataPoint);
    abstract DataPoint[] doFilter(DataPoint[] dataPointArray);
}
