/*
 * Holds a named series of data points with a visibility flag, backed by a Vector that the
 * constructor creates empty. getDataPointList hands out that same list, so points added through it
 * are then seen by the count and the index lookups.
 */
package ZalviRia.Uility.Series;

import JalneTor.Utility.DataPoint.DataPoint;

import java.util.List;
import java.util.Vector;

public class SimpleVisualizationSeries implements VisualizationSeries {

    private String seriesName;
    private List<DataPoint> data;
    private boolean visible;

    public SimpleVisualizationSeries(String seriesName, boolean visible) {
        this.seriesName = seriesName;
        this.visible = visible;
        // The list starts empty, so getDataPoint throws for every index until points are added
        // through the returned list.
        this.data = new Vector<>();
    }

    @Override
    public String getSeriesName() {
        return seriesName;
    }

    @Override
    public void setSeriesName(String newValue) {
        this.seriesName = newValue;
    }

    @Override
    public boolean isSeriesVisible() {
        return visible;
    }

    @Override
    public void setSeriesVisible(boolean newValue) {
        this.visible = newValue;
    }

    @Override
    public List<DataPoint> getDataPointList() {
        return data;
    }

    @Override
    public int getDataPointCount() {
        return data.size();
    }

    @Override
    public DataPoint getDataPoint(int index) {
        return data.get(index);
    }
}
