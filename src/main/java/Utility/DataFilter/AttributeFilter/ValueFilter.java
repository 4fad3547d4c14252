/*
 * Keeps the DataPoints whose attribute, read with get(type), compares against a fixed float under
 * the chosen operand. decide tests one point, and doFilter runs the same test over an array and
 * returns the passing points in input order. The attribute index, operand and threshold are
 * mutable fields, so a setter changes the result of every later call.
 */
package Utility.DataFilter.AttributeFilter;

import JalneTor.Utility.DataPoint.DataPoint;

import Utility.DataFilter.Filter;

import java.util.Vector;

public class ValueFilter implements Filter {
	/**
	 * The point's attribute is always the left side of the comparison, so MORE_THAN keeps points
	 * whose attribute is greater than value.
	 */
	public enum OPERAND {NOT_EQUAL, EQUAL, LESS_THAN, LESS_THAN_OR_EQUAL, MORE_THAN, MORE_THAN_OR_EQUAL};
	
	public ValueFilter(int attributeType, OPERAND operand, float value){
		this.type = attributeType;
		this.operand = operand;
		this.value = value;
	}
	
	public int getType(){
		return this.type;
	}
	
	public void setType(int newType){
		this.type = newType;
	}
	
	public OPERAND getOperand(){
		return this.operand;
	}
	
	public void setOperand(OPERAND operand){
		this.operand = operand;
	}
	
	public float getValue(){
		return this.value;
	}
	
	public void setValue(float newValue){
		this.value = newValue;
	}
	
	/**
	 * Applies each DataPoint to the filter function and stores any whose output was 
	 * TRUE
	 * @param dataPointArray Array of DataPoint
	 * @return Array of DataPoint that passed the filter, or null if the input is null
	 */
	public DataPoint[] doFilter(DataPoint[] dataPointArray){
		if(dataPointArray != null){
			// The capacity is set to the input length, the most points that can pass, so adding
			// never has to grow the vector.
			Vector<DataPoint> dataPointVector = new Vector<DataPoint>(dataPointArray.length);
			switch(operand){
				case EQUAL:
					for(DataPoint data: dataPointArray){
						// EQUAL compares exactly, with no tolerance, so an attribute only near
						// value does not match.
						if(data.get(type) == value)
							dataPointVector.add(data);
					}
					break;
				case NOT_EQUAL:
					for(DataPoint data: dataPointArray){
						if(data.get(type) != value)
							dataPointVector.add(data);
					}
					break;
				case LESS_THAN:
					for(DataPoint data: dataPointArray){
						if(data.get(type) < value)
							dataPointVector.add(data);
					}
					break;
				case LESS_THAN_OR_EQUAL:
					for(DataPoint data: dataPointArray){
						if(data.get(type) <= value)
							dataPointVector.add(data);
					}
					break;
				case MORE_THAN:
					for(DataPoint data: dataPointArray){
						if(data.get(type) > value)
							dataPointVector.add(data);
					}
					break;
				case MORE_THAN_OR_EQUAL:
					for(DataPoint data: dataPointArray){
						if(data.get(type) >= value)
							dataPointVector.add(data);
					}
					break;
				default:
					return null;
			}
			// When the input is non-null but nothing passes, the result is an empty array, not
			// null.
			return dataPointVector.toArray(new DataPoint[0]);
		}
		return null;
	}
	
	/**
	 * Decides whether or not a single piece of data passes the filter
	 * @param dataPoint a piece of datapoint
	 * @return TRUE if it passes, FALSE otherwise
	 */
	@Override
	public boolean decide(DataPoint dataPoint) {
		// A null point is let through rather than rejected.
		if(dataPoint != null){
			switch(operand){
				case EQUAL:
					if(dataPoint.get(type) == value)
						return true;
					else
						return false;
				case NOT_EQUAL:
					if(dataPoint.get(type) != value)
						return true;
					else
						return false;
				case LESS_THAN:
					if(dataPoint.get(type) < value)
						return true;
					else
						return false;
				case LESS_THAN_OR_EQUAL:
					if(dataPoint.get(type) <= value)
						return true;
					else
						return false;
				case MORE_THAN:
					if(dataPoint.get(type) > value)
						return true;
					else
						return false;
				case MORE_THAN_OR_EQUAL:
					if(dataPoint.get(type) >= value)
						return true;
					else
						return false;
				default:
					return true;
			}
		}else
			return true;
	}
	
	/**
	 * Selects which attribute of each DataPoint every comparison reads.
	 */
	private int type;
	private float value;
	private OPERAND operand;
	
	
}
