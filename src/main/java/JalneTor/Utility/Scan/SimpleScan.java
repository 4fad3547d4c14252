/*
 * Holds one scan's metadata and its data points in a Vector. Points are appended in call order and
 * never sorted here, yet the m/z lookup binary-searches the list, so callers must keep it in
 * ascending m/z order. That lookup finds the nearest point and returns it only if it lies within
 * the given tolerance.
 */
package JalneTor.Utility.Scan;

import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.DataPoint.DataPointComparator;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class SimpleScan implements Scan {
	private int level;
	private int scanNumber;
	private float retentionTime;

	private List<DataPoint> dataList;
	public SimpleScan(){
		this.level = 0;
		// Scan number and retention time start at -1 here, while level starts at 0.
		this.scanNumber = -1;
		this.retentionTime = -1;
		this.dataList = new Vector<DataPoint>();
	}
	
	public SimpleScan(int scanNumber, float retentionTime){
		this.level = 0;
		this.scanNumber = scanNumber;
		this.retentionTime = retentionTime;
		this.dataList = new Vector<DataPoint>();
	}
	
	@Override
	public Scan newInstance() {
		// Each point is copied through its own newInstance, but level is not passed on, so the
		// copy starts at level 0.
		Scan s = new SimpleScan(this.scanNumber, this.retentionTime);
		for(int i=0; i < this.dataList.size(); i++){
			s.addDataPoint(dataList.get(i).newInstance());
		}
		return s;
	}
	
	public int getScanNumber() {
		return this.scanNumber;
	}

	public void setScanNumber(int newValue) {
		this.scanNumber = newValue;
	}
	
	@Override
	public float getRetentionTime() {
		return this.retentionTime;
	}

	@Override
	public void setRetentionTime(float newValue) {
		this.retentionTime = newValue;
	}

	@Override
	public void addDataPoint(DataPoint dataPoint) {
		this.dataList.add(dataPoint);
	}

	@Override
	public boolean removeDataPoint(DataPoint dataPoint) {
		return this.dataList.remove(dataPoint); 
	}
	
	@Override
	public DataPoint removeDataPoint(int index){
		// Unlike getDataPoint(int), an out-of-range index throws here instead of returning null.
		return this.dataList.remove(index);
	}

	@Override
	public DataPoint getDataPoint(int index) {
		if(index >= 0 && index < this.dataList.size()){
			return this.dataList.get(index);
		}else{
			return null;
		}
	}
	
	@Override
	public DataPoint getDataPoint(float mz, float error){
		DataPoint result = null;
		DataPointComparator comparator =new DataPointComparator(DataPoint.MZ);
		Float comparedMZ = mz;
		// The Float key goes to the comparator as its second argument, where DataPointComparator
		// reads it as a Number; a point within the float tolerance counts as an exact hit.
		int index = Collections.binarySearch(dataList, comparedMZ, comparator);
		if(index >= 0){
			result = getDataPoint(index);
		}else{
			//In this case: (-(insertionpoint) - 1) = index;
			index = -(index+1);
			// An empty list yields insertion point 0 and getDataPoint(0) returns null, so the
			// method returns null.
			if(index == 0){
				result = getDataPoint(0);
			}else if(index == dataList.size()){
				result = getDataPoint(dataList.size()-1);
			}else{
				DataPoint floor = getDataPoint(index-1);
				DataPoint ceiling = getDataPoint(index);
				// The nearer neighbour wins and a tie takes the ceiling. Example: points at 100
				// and 200 with key 160 give insertion point 1 and distances 60 and 40, so 200 is
				// chosen, then kept only if 40 is below error.
				if((comparedMZ - floor.get(DataPoint.MZ)) < (ceiling.get(DataPoint.MZ) - comparedMZ)){
					result = getDataPoint(index-1);
				}else{
					result = getDataPoint(index);
				}
			}
		}
		if(result != null && Math.abs(result.get(DataPoint.MZ)-comparedMZ.floatValue()) < error){
			return result;
		}else{
			return null;
		}
	}

	@Override
	public int getDataPointCount() {
		return dataList.size();
	}

	@Override
	public List<DataPoint> getDataPointList() {
		// Returns the live list, so changes made through it change this scan.
		return this.dataList;
	}
	
	@Override
	public void clearDataPointList(){
		this.dataList.clear();
	}
	
	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}
}
