package ZalviRia.IntensityPlot;

import JalneTor.Base.ProgramDataFile;
import JalneTor.Base.ProgramFile;
import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.DataPoint.SimpleDataPoint;

import Utility.Configuration;

import ZalviRia.Uility.Series.SimpleVisualizationSeries;
import ZalviRia.Uility.Series.VisualizationSeries;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.jfree.data.xy.AbstractXYZDataset;
import org.jfree.data.xy.XYZDataset;

/**
 *  Contains series data.
 */
public class IntensityPlotDataset extends AbstractXYZDataset implements XYZDataset {

    // Contains all the data series being in this dataset.
    private Hashtable<Comparable, VisualizationSeries> dataHashTable =
            new Hashtable<Comparable, VisualizationSeries>();
    /**
     * Both collections hold the same series: the list gives the stable index order the chart uses,
     * and the hashtable gives lookup by series name. Every add and remove must update both.
     */
    private List<VisualizationSeries> dataReferenceList =
            new Vector<VisualizationSeries>();

    /**
     * IntensityPlotDataset constructor.
     */
    public IntensityPlotDataset() {
    }

    /**
     * Test if the given ProgramFile object can be accepted by the
     * IntensityPlotDataset object.
     * @param file the ProgramFile object to be accepted or not.
     */
    public boolean acceptFile(ProgramFile file) {
        if (file instanceof ProgramDataFile) {
            return true;
        }
        return false;
    }

    /**
     * Clear all the series.
     */
    public void clearAllSeries() {
        // Both are cleared together so that index and name lookups stay in step.
        dataHashTable.clear();
        dataReferenceList.clear();
    }

    /**
     * Add the Series to the dataset.
     * @param series the Series to be added.
     * @return succees or not.
     */
    public boolean addSeries(VisualizationSeries series) {
        if (series != null) {
            // A duplicate name is rejected, and the existing series stays unchanged. Hashtable
            // does not accept a null key, so a series with a null name throws here.
            if (!(dataHashTable.containsKey(series.getSeriesName()))) {
                dataHashTable.put(series.getSeriesName(), series);
                dataReferenceList.add(series);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Add the Series specified by the file to the dataset.
     * @param key the key of Series constructed from the file.
     * @param file the file to specify the Series
     * @param visible the value of the visibility of the constructed series.
     * @return success or not.
     */
    public boolean addSeries(Comparable key, ProgramFile file, boolean visible) {
        ProgramDataFile datafile = null;
        if (!acceptFile(file)) {
            return false;
        } else {
            datafile = (ProgramDataFile) file;
        }

        // If the key already exists, nothing is added, but the method still returns true.
        if (!(dataHashTable.containsKey(key))) {
            VisualizationSeries series =
                    new SimpleVisualizationSeries((String) key, visible);
            List<DataPoint> data = series.getDataPointList();
            List<DataPoint> dataPointList = null;
            // The points of every scan, taken at the configured default detail level, are appended
            // into one series in scan order.
            for (int i = 0; i < datafile.getScanCount(); i++) {
                // Choose the default scan level.
                dataPointList = datafile.getScanAtLevelofDetail(i, Configuration.DefaultDetailLevel).getDataPointList();
                data.addAll(dataPointList);
            }
            dataHashTable.put(key, series);
            dataReferenceList.add(series);
        }

        return true;
    }

    /**
     * Remove the series specified by the index.
     * @param index the index of series to be removed.
     * @return success or not.
     */
    public boolean removeSeries(int index) {
        if (index >= 0 && index < dataReferenceList.size()) {
            // The name is read before the list removal, because removing shifts the indices of all
            // later series.
            dataHashTable.remove(dataReferenceList.get(index).getSeriesName());
            dataReferenceList.remove(index);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Remove the series specified by the series key.
     * @param key the series key of series to be removed.
     * @return success or not.
     */
    public boolean removeSeries(Comparable key) {
        // An absent key returns false and leaves both collections untouched.
        if (!(dataHashTable.containsKey(key))) {
            return false;
        }
        VisualizationSeries series = dataHashTable.remove(key);
        for(int i = 0; i < dataReferenceList.size(); i++) {
            if (dataReferenceList.get(i).getSeriesName().equals(series.getSeriesName()))
                dataReferenceList.remove(i);
        }
        
        return true;
    }

    /**
     * Get the Series associated with the given index.
     * @param index the index
     * @return the Series associated with the given index.
     */
    public Object getSeries(int index) {
        // An out-of-range index gives null here instead of an exception.
        if (index >= 0 && index < dataReferenceList.size()) {
            return dataReferenceList.get(index);
        } else {
            return null;
        }
    }

    /**
     * Return the Series object associated with the given series key.
     * @param key the series key
     * @return the Series object associated with the given series key.
     */
    public Object getSeries(Comparable key) {
        return dataHashTable.get(key);
    }

    /**
     * Return all series in this dataset.
     */
    public VisualizationSeries[] getAllSeries() {
        return dataReferenceList.toArray(new VisualizationSeries[] {});
    }
    
    /**
     * Returns the number of series in the dataset.
     * 
     * @return The series count.
     */
    public int getSeriesCount() {
        return dataReferenceList.size();
    }
    
    /**
     * Returns the key for a series.
     * 
     * @param series  the series (zero-based index).
     * 
     * @return The key for the series.
     */
    public Comparable getSeriesKey(int series) {
        // Unlike getSeries(int), these index accessors do not check range, and a bad index throws
        // from the list.
        return dataReferenceList.get(series).getSeriesName();       
    }

    /**
     * Return the count of items in the series specified by the given index.
     * @param series the index of the series.
     * @return the item count of the series.
     */
    public int getItemCount(int series) {
        return dataReferenceList.get(series).getDataPointCount();
    }

    /**
     * Return the M/Z value of the point in the series specified by the index.
     * @param series the index of series.
     * @param item the index of peak in the series.
     * @return the M/Z value.
     */
    public Number getX(int series, int item) {
        // Every point must be a SimpleDataPoint, or the cast throws. X is m/z and Y is retention
        // time.
        return ((SimpleDataPoint) (dataReferenceList.get(series).getDataPoint(item))).getMZ();
    }

    /**
     * Return the RetentionTime value of the point in the series specified by
     * the index.
     * @param series the index of series.
     * @param item the index of peak in the series.
     * @return the RetentionTime value.
     */
    public Number getY(int series, int item) {
        return ((SimpleDataPoint) (dataReferenceList.get(series).getDataPoint(item))).getRetentionTime();
    }

    /**
     * Return the intensity value of the point in the series specified by
     * the index.
     * @param series the index of series.
     * @param item the index of peak in the series.
     * @return the intensity value.
     */
    public Number getZ(int series, int item) {
        float result = ((SimpleDataPoint) (dataReferenceList.get(series).getDataPoint(item))).getIntensity();
        // The intensity is capped at Configuration.MaxIntensity. For example, with a cap of 1000,
        // 1500 is returned as 1000 and 800 is unchanged.
        return result > Configuration.MaxIntensity ? Configuration.MaxIntensity : result;
    }
}
