package Utility.MassSpectrumAlgorithms;

import JalneTor.Base.ProgramDataFile;
import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.Scan.Scan;

import java.util.List;
import java.util.Vector;

public class Preprocessing {

	/**
	 * Given a ProgramDataFile, the method works to find peaks that are just isotope peaks.
	 * The theory here is that an isotopic peak has an intensity that is less than the intensity of
	 * the peak before it and the m/z ratio is within a normal isotopic range of what is found in the layout
	 * of any other peak within a mass spectrum. Some basic rules that are used to evaluate a peak includes:
	 * the Dalton Mass Unit, normal isotopic relative abundance, peak heights for 2+ charged, peak intensity, mass error, etc.
	 * Others rules are likely to be used. This list is nowhere finished.
	 * @param target The input ProgramDataFile that will be operated on.
	 * Returns void. 
	 */
	public static void Deisotope(ProgramDataFile target){
		List<Scan> scanList = target.getScanList();
		float mzTheshold = 1.05f;
		for(Scan s : scanList){
			// Works on a snapshot so that removing points from the scan does not shift the indices
			// being read. A removed point is still used as the left neighbour in the next
			// comparison.
			DataPoint[] dataPointArray = s.getDataPointList().toArray(new DataPoint[0]);
			for(int i=0;i<dataPointArray.length-1;i++){
				// Example: (500.0, 100) then (501.0, 40) gives a gap of 1.0, which is under 1.05,
				// with lower intensity, so the second point is removed.
				if(dataPointArray[i+1].get(DataPoint.INTENSITY) < dataPointArray[i].get(DataPoint.INTENSITY) && dataPointArray[i+1].get(DataPoint.MZ) - dataPointArray[i].get(DataPoint.MZ) < mzTheshold){
					s.removeDataPoint(dataPointArray[i+1]);
				}
			}
		}		
	}
	
	/**
	 * Given a ProgramDataFile, the method groups the dataPoints belonging to different scans but similar mass over charge ration
	 * The method then compares the intensity of the DataPoints and the datapoint with the greatest intensity is kept while all the others are thrown away.
	 * @param target The input ProgramDataFile that will be operated on.
	 * Returns void. 
	 */
	public static void RTGrouping(ProgramDataFile target){

		int currentScanIndex = 0;
		int tempScanIndex = 0;
		float mzThreshold = 0.10f;
		Scan currentScan = null;
		Scan nextScan = null;
		float targetMZ = 0;
		float maxIntensity = -1;
		int maxIndex = -1;
		int currentIndex = -1;

		List<DataPoint> storedDataPointList = new Vector<DataPoint>();
		
		// The last scan is never a starting point. It can only be reached as the end of a chain.
		for(int i = 0; i < target.getScanCount()-1; i++){
			DataPoint[] tempDataPointArray = target.getScan(i).getDataPointList().toArray(new DataPoint[0]);
			currentScanIndex = i;
			for(int j = 0; j < tempDataPointArray.length; j++){
				tempScanIndex = i;
				storedDataPointList.clear();
				maxIndex = 0;
				currentIndex = 0;
				// A chain starts at each point of scan i. Its m/z stays fixed at the first point's
				// value for every later scan.
				maxIntensity = tempDataPointArray[j].get(DataPoint.INTENSITY);
				targetMZ = tempDataPointArray[j].get(DataPoint.MZ);
				storedDataPointList.add(tempDataPointArray[j]);
				
				// follow the peak through consecutive scans until it disappears
				while(tempScanIndex != target.getScanCount()-1){
					currentScan = target.getScan(tempScanIndex);
					tempScanIndex++;
					nextScan = target.getScan(tempScanIndex);
					
					// A gap in scan numbers ends the chain, so only consecutive scans are grouped.
					if(nextScan.getScanNumber()-currentScan.getScanNumber() != 1){
						break;
					}
					DataPoint p = nextScan.getDataPoint(targetMZ, mzThreshold);
					
					// No match in the next scan also ends the chain.
					if(p == null){
						break;
					}
					// currentIndex is the position in storedDataPointList, which equals the scan
					// offset from currentScanIndex.
					currentIndex++;
					if (p.get(DataPoint.INTENSITY) > maxIntensity){
						maxIndex = currentIndex;
						maxIntensity = p.get(DataPoint.INTENSITY);
					}
					
					storedDataPointList.add(p);
				}
				if (storedDataPointList.size() != 1){ //Do not do anything if this is the only peak in the current stack of peaks
					tempScanIndex = currentScanIndex;
					// Entry k came from scan currentScanIndex + k, so each point is removed from
					// the scan it belongs to. Example: intensities 10, 30 and 20 in three
					// consecutive scans leave only the 30.
					for(int k = 0; k < storedDataPointList.size(); k++){
						if (k == maxIndex){
							// keep the most intense DataPoint
						}
						else{
							target.getScan(tempScanIndex).removeDataPoint(storedDataPointList.get(k));
						}
						tempScanIndex++;
					}
				}
			}
		}

	}
	

}
