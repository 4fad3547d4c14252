package ZalviRia.SpectrumPlot;

import JalneTor.Base.ProgramDataFile;
import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.Scan.Scan;

import ZalviRia.Uility.Series.VisualizationSeries;

import java.util.List;

/**
 * A plotted spectrum taken from one scan of a data file; the scan can be moved to neighbouring
 * scans or temporarily replaced.
 */
public class SpectrumSeries implements VisualizationSeries {

    // <editor-fold defaultstate="collapsed" desc="Attributes">
    private int currentIndex; // index in parent datafile
    private ProgramDataFile parent;
    private Scan oldScan = null;
    private Scan scan = null;
    private String seriesName;
    private boolean visible;
    private Scan tempScan = null; // holds the original scan while a temp scan is shown
    // </editor-fold>

    public SpectrumSeries(ProgramDataFile parent, Scan scan, int scanIndex, String seriesName, boolean visible) {
        this.parent = parent;
        this.seriesName = seriesName;
        this.scan = scan;
        this.visible = visible;

        this.currentIndex = scanIndex;
    }

    public int getScanNumber() {
        return scan.getScanNumber();
    }
    
    public float getRetentionTime() {
        return scan.getRetentionTime();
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
        return scan.getDataPointList();
    }

    @Override
    public int getDataPointCount() {
        return scan.getDataPointCount();
    }

    @Override
    public DataPoint getDataPoint(int index) {
        return scan.getDataPoint(index);
    }

    /**
     * Gets the oldScan
     * @return the oldScan
     */
    public Scan getOldScan() {
        return oldScan;
    }

    /**
     * Gets the current scan
     * @return the current scan
     */
    public Scan getCurrentScan() {
        return scan;
    }

    /**
     * Sets the current scan to the one closest to the given retention time
     * @param retentionTime the retention time to look up
     */
    public void setCurrentScan(float retentionTime) {
        // The scan being replaced is kept and returned by getOldScan.
        oldScan = scan;
        // currentIndex is updated so getNextScan and getPreviousScan step from the new scan.
        currentIndex = parent.getTheClosestScanIndex(Scan.RETENTIONTIME, retentionTime);
        scan = parent.getScan(currentIndex);    
    }

    public void setCurrentScan(Scan scan) {
        oldScan = this.scan;
        this.scan = scan;
        this.currentIndex = parent.getTheClosestScanIndex(Scan.SCANNUMBER, scan.getScanNumber());
    }

    public Scan getNextScan() {
        // At the last index the current scan is returned instead of going past the end;
        // getPreviousScan does the same at index 0.
        if(currentIndex != parent.getScanCount() - 1)
           return parent.getScan(currentIndex + 1);
        else
           return parent.getScan(currentIndex);
    }

    public Scan getPreviousScan() {
        if(currentIndex != 0)
            return parent.getScan(currentIndex - 1);
        else
            return parent.getScan(currentIndex);
    }

    /**
     * setTempScan set a temp scan for the spectrum plot
     * @param temp the scan needed to plot
     */
    public void setTempScan (Scan temp) {
        // Must be paired with recoverFromTempScan; a second call before recovery keeps the first
        // temp scan as the one restored. currentIndex is not changed.
        tempScan = scan;
        scan = temp;
    }

    /**
     * recoverFromTempScan, recovers from temp scan
     */
    public void recoverFromTempScan() {
        // Called without a pending temp scan, this sets the current scan to null.
        scan = tempScan;
        tempScan = null;
    }

    public ProgramDataFile getParentDataFile() {
        return parent;
    }
}
