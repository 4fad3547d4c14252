package JalneTor.Utility.Scan;

import JalneTor.Utility.DataPoint.DataPoint;

import Utility.Configuration;

import java.util.Comparator;

/**
 * Orders jrap scans: DataPoint.MZ by precursor m/z, DataPoint.INTENSITY by precursor intensity,
 * DataPoint.SCANNUMBER by scan number. Any other index compares all scans as equal.
 */
public class JRapScanComparator implements Comparator{
	private int compareIndex = 0;
	public JRapScanComparator(int compareIndex){
		this.compareIndex = compareIndex;
	}
	public int compare(Object o1, Object o2) {
		float diff = 0;
		if(compareIndex == DataPoint.MZ){
			diff = ((org.systemsbiology.jrap.Scan)o1).getPrecursorMz() - ((org.systemsbiology.jrap.Scan)o2).getPrecursorMz();
		}else if(compareIndex == DataPoint.INTENSITY){
			diff = ((org.systemsbiology.jrap.Scan)o1).getPrecursorIntensity() - ((org.systemsbiology.jrap.Scan)o2).getPrecursorIntensity();
		}else if(compareIndex == DataPoint.SCANNUMBER){
			diff = ((org.systemsbiology.jrap.Scan)o1).getNum() - ((org.systemsbiology.jrap.Scan)o2).getNum();
		}
		// Differences under the configured tolerance count as ties.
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
