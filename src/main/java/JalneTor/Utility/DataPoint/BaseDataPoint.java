/*
 * Abstract data point that leaves attribute access and copying to subclasses and keeps the
 * processed flag, false until set, in one field.
 */
package JalneTor.Utility.DataPoint;

public abstract class BaseDataPoint implements DataPoint{
	protected boolean process = false;
	@Override
	abstract public DataPoint newInstance();

	@Override
	abstract public float get(int attributeID);
	
	@Override
	abstract public void set(int attributeID, float value);

	@Override
	public boolean isProcessed() {
		return process;
	}

	@Override
	public void setProcessed(boolean process) {
		this.process = process;
	}
	
}
