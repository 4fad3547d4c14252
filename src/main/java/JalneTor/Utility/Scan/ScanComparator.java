/*
 * Orders scans by retention time or scan number, counting differences below
 * Configuration.MaximumAcceptableFloatError as equal. The second argument may be a Scan or a
 * Number key, so scan lists can be binary-searched by a bare value.
 */
package JalneTor.Utility.Scan;

import Utility.Configuration;

import java.util.Comparator;

public class ScanComparator implements Comparator{
	private int compareIndex = Scan.RETENTIONTIME;
	public ScanComparator(int compareIndex){
		this.compareIndex = compareIndex;
	}
	public int compare(Object o1, Object o2) {
		float diff = 0;
		if(o2 instanceof Scan){
			switch(compareIndex){
			case Scan.RETENTIONTIME:
				diff = ((Scan)o1).getRetentionTime() - ((Scan)o2).getRetentionTime();
				break;
			case Scan.SCANNUMBER:
				diff = ((Scan)o1).getScanNumber() - ((Scan)o2).getScanNumber();
				break;
			}
		}else{
			// A Number key is compared against o1, so o1 must be the Scan; any other compare index
			// leaves diff at 0 and every pair compares equal.
			switch(compareIndex){
			case Scan.RETENTIONTIME:
				diff = ((Scan)o1).getRetentionTime() - ((Number)o2).floatValue();
				break;
			case Scan.SCANNUMBER:
				diff = ((Scan)o1).getScanNumber() - ((Number)o2).intValue();
				break;
			}
		}
		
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
