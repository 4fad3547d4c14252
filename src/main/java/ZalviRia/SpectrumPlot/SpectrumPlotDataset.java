package ZalviRia.SpectrumPlot;

import JalneTor.Base.ProgramDataFile;
import JalneTor.Base.ProgramFile;
import JalneTor.Utility.DataPoint.SimpleDataPoint;

import ZalviRia.Uility.Series.VisualizationSeries;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.jfree.data.xy.AbstractIntervalXYDataset;
import org.jfree.data.xy.IntervalXYDataset;

/**
 * Keeps series both by name and in insertion order; the list index is the series index the chart
 * uses, so both collections must change together.
 */
public class SpectrumPlotDataset extends AbstractIntervalXYDataset implements IntervalXYDataset {

    // <editor-fold defaultstate="collapsed" desc="Attributes">
    private Hashtable<Comparable, VisualizationSeries> dataHashTable = new Hashtable();
    private List<VisualizationSeries> dataReferenceList = new Vector();
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructor and Initilization">
    public SpectrumPlotDataset() {
    }
    // </editor-fold>

    
    /**
     * acceptFile takes a program file and return true if it accepts it otherwise false
     * @param file the file to test
     * @return if it accept the file come in
     */
    public boolean acceptFile(ProgramFile file) {
        if (file instanceof ProgramDataFile) {
            return true;
        }
        
        return false;
    }
    
    /**
     * clearDataset, this function remove all the series and attached file
     */
    public void clearAllSeries() {
        dataHashTable.clear();
        dataReferenceList.clear();
    }

    /**
     * Adds a series, this series operation has no multi threading protection
     * @param series the series to be added
     * @return true, if a new series has been added, false if nothing changed
     */
    public boolean addSeries(VisualizationSeries series) {
        if (series != null) {
            // Names must be unique; a second series with the same name is rejected and false is
            // returned.
            if (dataHashTable.containsKey(series.getSeriesName()) == false) {
                dataHashTable.put(series.getSeriesName(), series);
                dataReferenceList.add(series);

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Removes a series, this series operation has no multi threading protection
     * @param index the series index
     */
    public boolean removeSeries(int index) {
        // An out-of-range index changes nothing and returns false.
        if (index >= 0 && index < dataReferenceList.size()) {
            // The name is read from the list entry before that entry is removed.
            dataHashTable.remove(dataReferenceList.get(index).getSeriesName());
            dataReferenceList.remove(index);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes a series, this series operation has no multi threading protection
     * @param key the series key (i.e. name)
     */
    public boolean removeSeries(Comparable key) {
        if (dataHashTable.containsKey(key) == false) {
            return false;
        } else {
            VisualizationSeries series = dataHashTable.remove(key);

            // Names are unique, so at most one list entry matches.
            for (int i = 0; i < dataReferenceList.size(); i++) {
                if (dataReferenceList.get(i).getSeriesName().equals(series.getSeriesName())) {
                    dataReferenceList.remove(i);
                }
            }

            return true;
        }
    }

    /**
     * Returns a series, this series operation has no multi threading protection
     * @param index the series index
     */
    public Object getSeries(int index) {
        if (index >= 0 && index < dataReferenceList.size()) {
            return dataReferenceList.get(index);
        } else {
            return null;
        }
    }

    /**
     * Returns a series, this series operation has no multi threading protection
     * @param key the series key
     */
    public Object getSeries(Comparable key) {
        return dataHashTable.get(key);
    }

    /**
     * Returns an array of series, this series operation has no multi threading protection
     */
    public VisualizationSeries[] getAllSeries() {
        // The array type is SpectrumSeries[], which SpectrumPlot relies on when it casts
        // getLayers(); a stored series of another type makes toArray throw ArrayStoreException.
        return dataReferenceList.toArray(new SpectrumSeries[]{});
    }

    @Override
    public int getSeriesCount() {
        return dataReferenceList.size();
    }

    @Override
    public Comparable getSeriesKey(int series) {
        return dataReferenceList.get(series).getSeriesName();
    }

    @Override
    public int getItemCount(int series) {
        return dataReferenceList.get(series).getDataPointCount();
    }

    @Override
    public Number getX(int series, int item) {
        // X and Y are the start values; start and end are equal, so each item spans a single m/z,
        // with its intensity as height.
        return getStartX(series, item);
    }

    @Override
    public Number getY(int series, int item) {
        return getStartY(series, item);
    }

    @Override
    public Number getStartX(int series, int item) {
        // Every data point is expected to be a SimpleDataPoint; any other type fails the cast.
        return ((SimpleDataPoint)(dataReferenceList.get(series).getDataPoint(item))).getMZ();
    }

    @Override
    public Number getEndX(int series, int item) {
        return ((SimpleDataPoint)(dataReferenceList.get(series).getDataPoint(item))).getMZ();
    }

    @Override
    public Number getStartY(int series, int item) {
        return ((SimpleDataPoint)(dataReferenceList.get(series).getDataPoint(item))).getIntensity();
    }

    @Override
    public Number getEndY(int series, int item) {
        return ((SimpleDataPoint)(dataReferenceList.get(series).getDataPoint(item))).getIntensity();
    }
}
