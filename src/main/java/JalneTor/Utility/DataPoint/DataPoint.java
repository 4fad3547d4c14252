/*
 * Defines a data point whose attributes are read and written as floats by numeric ID, plus a
 * processed flag and a copy method.
 */
package JalneTor.Utility.DataPoint;

public interface DataPoint {
	public static final int MZ = 0;
	public static final int INTENSITY = 1;

	public static final int RETENTIONTIME = 2;
	public static final int SCANNUMBER = 3;
	
	public DataPoint newInstance();
	
	public float get(int attributeID);
	
	public void set(int attributeID, float value);
	
	public boolean isProcessed();
	
	public void setProcessed(boolean process);
}
