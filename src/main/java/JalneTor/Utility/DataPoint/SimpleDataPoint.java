/*
 * Stores m/z, intensity, retention time and scan number in fields, reachable both through named
 * getters and setters and through the attribute-ID get and set of DataPoint, so both routes read
 * and write the same values.
 */
package JalneTor.Utility.DataPoint;

public class SimpleDataPoint extends BaseDataPoint {
	private float mz;
	private float intensity;
	private float retentionTime;
	private int scanNumber;
	
	/**
	 * Scan number is left at its field default of 0.
	 */
	public SimpleDataPoint(){
		this.mz = 0;
		this.intensity = 0;
		this.retentionTime = 0;
	}

	public SimpleDataPoint(float mz, float intensity) {
		this.mz = mz;
		this.intensity = intensity;
		this.retentionTime = 0;
		this.scanNumber = 0;
	}
	public SimpleDataPoint(float mz, float intensity, float retentionTime, int scanNumber){
		this.mz = mz;
		this.intensity = intensity;
		this.retentionTime = retentionTime;
		this.scanNumber = scanNumber;
	}

	@Override
	public DataPoint newInstance() {
		// The copy carries only m/z and intensity; retention time and scan number start at 0 and
		// the processed flag at false.
		return new SimpleDataPoint(this.mz, this.intensity);
	}

	@Override
	public float get(int attributeID) {

		// Scan number comes back widened to float; an unknown attribute ID gives 0.
		if(attributeID == DataPoint.MZ){
			return mz;
		}else if(attributeID == DataPoint.INTENSITY){
			return intensity;
		}else if(attributeID == DataPoint.RETENTIONTIME){
			return retentionTime;
		}else if (attributeID == DataPoint.SCANNUMBER){
			return scanNumber;
		}
		return 0;
	}

	@Override
	public void set(int attributeID, float value) {
		// An unknown attribute ID is ignored.
		if(attributeID == DataPoint.MZ){
			this.mz = value;
		}else if(attributeID == DataPoint.INTENSITY){
			this.intensity = value;
		}else if(attributeID == DataPoint.RETENTIONTIME){
			this.retentionTime = value;
		}else if (attributeID == DataPoint.SCANNUMBER){
			// The cast drops the fraction toward zero, so 12.9 stores 12.
			this.scanNumber = (int)value;
		}
	}

	public float getMZ() {
		return mz;
	}

	public void setMZ(float newMZ) {
		this.mz = newMZ;
	}

	public float getIntensity() {
		return intensity;
	}

	public void setIntensity(float newIntensity) {
		this.intensity = newIntensity;
	}

	public float getRetentionTime() {
		return retentionTime;
	}

	public void setRetentionTime(float newRetentionTime) {

		this.retentionTime = newRetentionTime;
	}

	public int getScanNumber() {
		return scanNumber;
	}

	public void setScanNumber(int scanNumber) {
		this.scanNumber = scanNumber;
	}

}
