/*
 * Contract for a named series of data points that can be shown or hidden, read as a whole list or
 * one point at a time by index.
 */
package ZalviRia.Uility.Series;

import JalneTor.Utility.DataPoint.DataPoint;

import java.util.List;

public interface VisualizationSeries {

    String getSeriesName();

    void setSeriesName(String newValue);

    boolean isSeriesVisible();

    void setSeriesVisible(boolean newValue);

    List<DataPoint> getDataPointList();

    int getDataPointCount();

    DataPoint getDataPoint(int index);

}
