/*
 * Compares data points by one attribute chosen at construction and treats values closer than
 * Configuration.MaximumAcceptableFloatError as equal. The second argument may be another DataPoint
 * or a plain Number, which lets Collections.binarySearch look up a list of points by a bare value
 * such as an m/z.
 */
package JalneTor.Utility.DataPoint;

import Utility.Configuration;

import java.util.Comparator;

public class DataPointComparator implements Comparator{
	private int compareIndex = 0;
	public DataPointComparator(int compareIndex){
		this.compareIndex = compareIndex;
	}
	@Override
	public int compare(Object o1, Object o2) {
		float diff = 0;
		// Only o2 is type-tested and o1 is always cast to DataPoint; Collections.binarySearch
		// passes the list element first and the key second, which fits this.
		if(o2 instanceof DataPoint){
			switch(compareIndex){
			case DataPoint.MZ:
				diff = ((DataPoint)o1).get(DataPoint.MZ) - ((DataPoint)o2).get(DataPoint.MZ);
				break;
			case DataPoint.INTENSITY:
				diff = ((DataPoint)o1).get(DataPoint.INTENSITY) - ((DataPoint)o2).get(DataPoint.INTENSITY);
				break;
			case DataPoint.RETENTIONTIME:
				diff = ((DataPoint)o1).get(DataPoint.RETENTIONTIME) - ((DataPoint)o2).get(DataPoint.RETENTIONTIME);
				break;
			case DataPoint.SCANNUMBER:
				diff = ((DataPoint)o1).get(DataPoint.SCANNUMBER) - ((DataPoint)o2).get(DataPoint.SCANNUMBER);
				break;
			}
		}else{
			switch(compareIndex){
			case DataPoint.MZ:
				diff = ((DataPoint)o1).get(DataPoint.MZ) - ((Number)o2).floatValue();
				break;
			case DataPoint.INTENSITY:
				diff = ((DataPoint)o1).get(DataPoint.INTENSITY) - ((Number)o2).floatValue();
				break;
			case DataPoint.RETENTIONTIME:
				diff = ((DataPoint)o1).get(DataPoint.RETENTIONTIME) - ((Number)o2).floatValue();
				break;
			case DataPoint.SCANNUMBER:
				// A scan-number key is truncated with intValue, so 7.9 compares as 7.
				diff = ((DataPoint)o1).get(DataPoint.SCANNUMBER) - ((Number)o2).intValue();
				break;
			}
		}
		
		// An index outside the four constants leaves diff at 0, giving 0. Example: 500.0 against
		// 500.3 gives diff -0.3, so -1 unless the tolerance exceeds 0.3. A NaN diff fails every
		// test and falls through to 0.
		if(Math.abs(diff) < Configuration.MaximumAcceptableFloatError){
			return 0;
		}else if(diff > 0){
			return 1;
		}else if(diff < 0){
			return -1;
		}else{
			return 0;
		}
	}

}
