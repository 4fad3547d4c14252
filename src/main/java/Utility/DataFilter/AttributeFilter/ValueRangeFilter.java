package Utility.DataFilter.AttributeFilter;

import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.DataPoint.DataPointComparator;
import JalneTor.Utility.Scan.Scan;

import Utility.DataFilter.Filter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Keeps only the DataPoints whose attribute of choice falls within a certain defined range.
 *
 */
public class ValueRangeFilter implements Filter {
	/**
	 * Constructs a ValueRangeFilter with two defined float values and an attribute type
	 * to associate the DataPoints with
	 * @param attributeType Attribute type associated with DataPoints
	 * @param lowerBound Lowerbound of the range 
	 * @param upperBound Upperbound of the range
	 */
	public ValueRangeFilter(int attributeType, float lowerBound, float upperBound){
		// Bounds are not checked here. If the lower bound is above the upper bound, decide and
		// doFilter pass nothing.
		this.type = attributeType;
		this.start = lowerBound;
		this.end = upperBound;
	}
	
	public int getType(){
		return this.type;
	}
	
	public void setType(int newType){
		this.type = newType;
	}
	
	public float getLowerBound(){
		return this.start;
	}
	
	public void setLowerBound(float newValue){
		this.start = newValue;
	}
	
	public float getUpperBound(){
		return this.end;
	}
	
	public void setUpperBound(float newValue){
		this.end = newValue;
	}
	
	/**
	 * Decides whether or not a single piece of data passes the filter
	 * @param dataPoint a piece of datapoint
	 * @return TRUE if it passes, FALSE otherwise
	 */
	@Override
	public boolean decide(DataPoint dataPoint) {
		if(dataPoint != null){
			// Both bounds are inclusive: with 1 and 5, values 1, 3 and 5 all pass.
			if(dataPoint.get(type) >= start && dataPoint.get(type) <= end)
				return true;
			else
				return false;
		}
		// A null DataPoint fails, unlike ValueFilter where it passes.
		return false;
	}
	
	/**
	 * Applies each DataPoint to the filter function and stores any whose output was 
	 * TRUE
	 * @param dataPointArray Array of DataPoint
	 * @return Array of DataPoint that passed the filter
	 */
	public DataPoint[] doFilter(DataPoint[] dataPointArray){
		if(dataPointArray != null){
			Vector<DataPoint> dataPointVector = new Vector<DataPoint>(dataPointArray.length);
			for(DataPoint dataPoint: dataPointArray){
				// Same inclusive test as decide, so doFilter and decide agree on every non-null
				// point. Input order is kept.
				if(dataPoint.get(type) >= start && dataPoint.get(type) <= end){
					dataPointVector.add(dataPoint);
				}
			}
			// An empty input gives an empty array. Only a null input gives null.
			return dataPointVector.toArray(new DataPoint[0]);
		}
		return null;
	}
	
	/**
	 * returns all the DataPoints from Scan s whose attribute lies strictly between start and end
	 * @param s the scan to search in
	 * @param start the lower bound of the range
	 * @param end the upper bound of the range
	 * @param type the attribute to sort and compare by
	 * @return DataPoint[] containing DataPoints with the associated range values, or null if start is greater than end
	 */
	public static DataPoint[] getDataPointFromScan(Scan s, float start, float end, int type){
		// Check for incorrect parameters
		if (start > end)
			return null;
		
		// These static methods use exclusive bounds, unlike decide. With 1 and 5, only values
		// strictly between them pass, such as 3. With start equal to end, the result is always
		// empty.
		List<DataPoint> outputDataPointList = new LinkedList<DataPoint>();
		List<DataPoint> scanDataPointList = s.getDataPointList();
		List<DataPoint> inputDataPointList = new LinkedList<DataPoint>();
		// Sorting a new list leaves the order of the scan's own list unchanged.
		inputDataPointList.addAll(scanDataPointList);

	// Sort inputDataPointList
		Collections.sort(inputDataPointList, new DataPointComparator(type));
	
	// Search inputDataPointList for DataPoints that are within parameters
		for (int i = 0; i < inputDataPointList.size(); i++) {
			// Because of the sort above, the output comes in the order DataPointComparator(type)
			// gives.
			if (inputDataPointList.get(i).get(type) > start && inputDataPointList.get(i).get(type) < end)
				outputDataPointList.add(inputDataPointList.get(i));
		}
		
		return outputDataPointList.toArray(new DataPoint[0]);
	}
	

	/**
	 * Same exclusive range test as getDataPointFromScan, but without sorting, so the output keeps
	 * the list's order. Returns null only when start is greater than end.
	 */
	public static DataPoint[] getDataPointFromDataPointList(List<DataPoint> dataPointList, float start, float end, int attributeType) {
		// Check for incorrect parameters
		if (start > end)
			return null;
		
		List<DataPoint> outputDataPointList = new LinkedList<DataPoint>();
		List<DataPoint> inputDataPointList = new LinkedList<DataPoint>();
		inputDataPointList.addAll(dataPointList);
		
		// Search inputDataPointList for DataPoints that are within parameters
		for (int i = 0; i < inputDataPointList.size(); i++) {
			if (inputDataPointList.get(i).get(attributeType) > start && inputDataPointList.get(i).get(attributeType) < end)
				outputDataPointList.add(inputDataPointList.get(i));
		}
		
		return outputDataPointList.toArray(new DataPoint[0]);
	}

	private int type;
	private float start;
	private float end;
	
}
