/*
 * Describes a scan as a level, scan number and retention time plus an ordered list of data points,
 * with lookups by index and by m/z within a tolerance.
 */
package JalneTor.Utility.Scan;

import JalneTor.Utility.DataPoint.DataPoint;

import java.util.List;

public interface Scan {
	/**
	 * These hold the same values as DataPoint.RETENTIONTIME and DataPoint.SCANNUMBER and select
	 * the ScanComparator key.
	 */
	public static final int RETENTIONTIME = 2;
	public static final int SCANNUMBER = 3;
	
	public Scan newInstance();
	public int getLevel();
	public void setLevel(int level);
	public int getScanNumber();
	public void setScanNumber(int newScanNumber);
	public float getRetentionTime();
	public void setRetentionTime(float retentionTime);

	public void addDataPoint(DataPoint dataPoint);
	public boolean removeDataPoint(DataPoint dataPoint);
	public DataPoint removeDataPoint(int index);
	public DataPoint getDataPoint(int index);
	public DataPoint getDataPoint(float mz, float mzTolerance);
	public int getDataPointCount();
	public List<DataPoint> getDataPointList();
	public void clearDataPointList();
}
