/*
 * Runs the stored filters in insertion order over a single DataPoint array, feeding each filter's
 * output into the next, and returns the final array wrapped in a one-element Object array.
 */
package SelriRo;

import JalneTor.Utility.DataPoint.DataPoint;

import Utility.DataFilter.Filter;
import Utility.DataFilter.Filterable;

import java.util.Vector;

/**
 * A stage which applies all of its filters, in order, to an array of data points.
 * 
 *
 */
public class GlobalFiltering implements Stage, Filterable{
	
	protected Vector<Filter> filterVector = new Vector<Filter>();

	public void addFilter(Filter filter) {
		filterVector.add(filter);
	}

	public void removeFilter(Filter filter) {
		filterVector.remove(filter);
	}
	
	public void clearAllFilter(){
		filterVector.clear();
	}
	
	@Override
	public Filter[] getFilters() {
		return filterVector.toArray(new Filter[0]);
	}

	@Override
	public void removeAllFilters() {
		filterVector.clear();
	}

	@Override
	public Object[] processing(Object[] data) {
		// Input whose length is not exactly one, or whose only element is not a DataPoint array,
		// yields null rather than an exception.
		if(data.length != 1){
			return null;
		}
		else if(data[0] instanceof DataPoint[]){
			DataPoint[] dataPointArray = (DataPoint[])data[0];
			for(Filter f : filterVector){
				dataPointArray = f.doFilter(dataPointArray);
			}
			return new Object[]{dataPointArray};
		}
		else{
			return null;
		}
	}

}
