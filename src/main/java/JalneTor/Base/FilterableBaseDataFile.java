/*
 * Adds an ordered chain of filters to a data file. getFilteredScanArray passes each scan's points
 * through every filter in the order they were added. Scans left with no points are dropped, and
 * the result holds fresh SimpleScan copies, so the stored scans stay unchanged.
 */
package JalneTor.Base;

import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.FileType;
import JalneTor.Utility.Scan.Scan;
import JalneTor.Utility.Scan.SimpleScan;

import Utility.DataFilter.Filter;

import java.util.List;
import java.util.Vector;

public class FilterableBaseDataFile extends BaseDataFile
        	implements FilterableProgramDataFile, Cloneable{
     
    /**
     * Order matters, because each filter receives the previous filter's output.
     */
    protected List<Filter> filterVector = new Vector();

    public FilterableBaseDataFile() {
    }

    public FilterableBaseDataFile(String filename, String filePath, FileType fileType) {
        super(filename, filePath, fileType);
    }

    public void addFilter(Filter filter){
        filterVector.add(filter);
    }

    public void removeFilter(Filter filter){
        // Removes only the first entry equal to the given filter.
        filterVector.remove(filter);
    }

    public Filter[] getFilters(){
        // Returns a snapshot array, so changing it does not change the chain.
        return filterVector.toArray(new Filter[0]);
    }

    public void removeAllFilters(){
        filterVector.clear();
    }

    public Scan[] getFilteredScanArray(){
       
        List<Scan> scanVector = new Vector();
        Scan tempScan;
        for(Scan s : scanList){

            DataPoint[] tempDataPointArray = s.getDataPointList().toArray(new DataPoint[0]);
            for(Filter f : filterVector){
                // With no filters, the points pass through unchanged.
                tempDataPointArray = f.doFilter(tempDataPointArray);
            }

            // A scan emptied by filtering is left out, so the result can be shorter than scanList
            // and its indexes need not match.
            if(tempDataPointArray.length==0) continue;

            tempScan = new SimpleScan(s.getScanNumber(), s.getRetentionTime());

            for(DataPoint p : tempDataPointArray){
                tempScan.addDataPoint(p);
            }

            scanVector.add(tempScan);
       
        }

        return scanVector.toArray(new Scan[0]);
    }

    @SuppressWarnings("unchecked")
    public Object clone(){
        // BaseDataFile.clone already copies the scans. The filter list is cloned shallowly, so the
        // filters themselves are shared, but adding or removing filters on one copy does not
        // affect the other.
        FilterableBaseDataFile result = (FilterableBaseDataFile)super.clone();
        result.filterVector = (List)((Vector)filterVector).clone();
        return result;
    }

}
