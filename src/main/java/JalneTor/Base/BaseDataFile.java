/*
 * A data file holding an ordered list of scans, with lookups by index, by retention-time range and
 * by nearest key. LODGrouping splits one scan's peaks into a stack of sparser scans, and
 * resolveScanAtLevelOfDetail merges the top of that stack back down to a chosen depth.
 * getScanAtLevelofDetail and getScansWithLevelOfDetail chain the two using
 * Configuration.PredefinedDetailLevel. The range lookup and the binary searches assume scanList is
 * sorted ascending by the key being searched.
 */
package JalneTor.Base;

import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.DiagnosisType;
import JalneTor.Utility.FileType;
import JalneTor.Utility.Scan.Scan;
import JalneTor.Utility.Scan.ScanComparator;
import JalneTor.Utility.Scan.SimpleScan;

import Utility.Configuration;

import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BaseDataFile extends BaseFile implements ProgramDataFile, Cloneable {

    /**
     * Scans in insertion order, which the range and closest-scan lookups treat as ascending by
     * retention time or scan number.
     */
    protected List<Scan> scanList = new Vector();
    /**
     * Stays UNKNOWN until a caller sets it.
     */
    protected DiagnosisType diagnosisType = DiagnosisType.UNKNOWN;

    public BaseDataFile() {
    }

    public BaseDataFile(String filename, String filePath, FileType fileType) {
        super(filename, filePath, fileType);
    }
    @Override
    public BaseFile newInstance() {
        // Each scan is copied through its own newInstance, so the new file shares no Scan objects
        // with this one.
        BaseDataFile result = (BaseDataFile) super.newInstance();
        for (int i = 0; i < scanList.size(); i++) {
            result.addScan(scanList.get(i).newInstance());
        }
        result.diagnosisType = this.diagnosisType;
        return result;
    }
    @Override
    public void addScan(Scan scan) {
        // Null scans are ignored, so every stored entry is non-null.
        if(scan==null) return;
        scanList.add(scan);
    }
    @Override
    public Scan getScan(int index) {
        if (index < 0 || index >= scanList.size()) {
            return null;
        } else {
            return scanList.get(index);
        }
    }
    @Override
    public Scan[] getScan(float startRetentionTime, float endRetentionTime) {
        // Returns null both for an inverted range and when no scan falls inside it; it never
        // returns an empty array.
        if(startRetentionTime>endRetentionTime) return null;
        List<Scan> result = new Vector();
        // If no scan reaches the start time, index stays at the count and the second loop adds
        // nothing.
        int index=getScanCount();
        for(int i=0; i<getScanCount(); i++){
            // The range is half-open, with the start included and the end excluded; for example,
            // times 1, 2, 3, 4 and the range [2, 4) give the scans at 2 and 3.
            if(scanList.get(i).getRetentionTime()>=startRetentionTime){
                index=i;
                break;
            }
        }
         for(int i=index; i<getScanCount(); i++){
            if(scanList.get(i).getRetentionTime()<endRetentionTime){
                result.add(scanList.get(i));
            }else{
                // Stops at the first scan at or past the end time, relying on ascending order.
                break;
            }
        }

        if(result.size()!=0) {
            return result.toArray(new Scan[0]);
        }
        else {
            return null;
        }

    }

    @Override
    public int getTheClosestScanIndex(int type, Number number){
        int index=-1;
        Float comparedRetentionTime;
        Integer comparedScanNumber;
        // The comparator is built from the same type code that the switch uses to pick the key.
        ScanComparator comparator=new ScanComparator(type);

        switch(type){
           
            // search by retention time
            case Scan.RETENTIONTIME:
                comparedRetentionTime=number.floatValue();
                // binarySearch returns the match position, or -(insertion point)-1 when there is
                // no exact match.
                index=Collections.binarySearch(scanList, comparedRetentionTime, comparator);

                if(index>=0) return index;
                // Turns the result into the insertion point. For example, times 1.0, 2.0, 4.0 and
                // a target of 3.1 give -3, so index becomes 2; the floor at 2.0 is 1.1 away and
                // the ceiling at 4.0 is 0.9 away, so 2 is returned.
                index=-(index+1);

                // Targets below the first scan or above the last are clamped to the ends. On an
                // empty list the insertion point is 0, so 0 is returned.
                if(index==0) {return 0;}
                else if(index==scanList.size()) {return scanList.size()-1;}
                else{
                    Scan floor=scanList.get(index-1);
                    Scan ceiling=scanList.get(index);

                    // The test is strictly less-than, so a tie goes to the later scan.
                    return (((comparedRetentionTime - floor.getRetentionTime()) < (ceiling.getRetentionTime() - comparedRetentionTime)) ? (index-1) : (index));

                }
            // search by scan number
            case Scan.SCANNUMBER:
                comparedScanNumber=number.intValue();
                index=Collections.binarySearch(scanList, comparedScanNumber, comparator);

                if(index>=0) return index;
                index=-(index+1);

                if(index==0) {return 0;}
                else if(index==scanList.size()) {return scanList.size()-1;}
                else{
                    Scan floor=scanList.get(index-1);
                    Scan ceiling=scanList.get(index);

                    // The same rule applies by scan number: with scan numbers 10 and 20 and a
                    // target of 15, the distances tie and index 1 is returned.
                    return (((comparedScanNumber- floor.getScanNumber()) < (ceiling.getScanNumber() - comparedScanNumber)) ?(index-1) : (index));

                }

            // An unrecognised type returns -1.
            default: return index;

        }
        
      }

    @Override
    public List<Scan> getScanList() {
        // Returns the live list, so changes made by callers alter this file's scans directly.
        return scanList;
    }

    @Override
    public int getScanCount() {
        return scanList.size();
    }

    @Override
    public void clear() {
        // Only the scans are cleared; the diagnosis type is kept.
        scanList.clear();
    }

    @Override
    public DiagnosisType getDiagnosisType() {
        return diagnosisType;
    }

    @Override
    public void setDiagnosisType(DiagnosisType type) {
        diagnosisType=type;
    }

    // Level Of Detail Algorithms

    protected List<Scan> LODGrouping(Scan scan, int num_level) {

        // Builds num_level scans from one. Each pass pairs neighbouring peaks whose m/z gap is
        // under a threshold that doubles every pass. The stronger peak of each pair goes on to the
        // next pass and the weaker one goes into that pass's residual scan, tagged with the pass
        // index. The list holds residuals from level 0 upward, with the final survivors last.
        List<Scan> localScanList = new Vector<Scan>();

        // With one level nothing is split: the original scan itself is returned and its level is
        // left untouched.
        if (num_level == 1) {
            localScanList.add(scan);
            return localScanList;
        }

        Scan currentScan = scan;
        // The threshold doubles before the first pass, so pass 0 already uses twice the configured
        // value.
        float predefinedMZThreshold = Configuration.PredefinedMZThreshold;
        float mzDiff = 0;
        float intensityDiff = 0.0f;
        float retentionTime = scan.getRetentionTime();
        int scanNumber = scan.getScanNumber();
        Scan evenScan = null;
        Scan oddScan = null;
        DataPoint currentDataPoint = null;
        DataPoint nextDataPoint = null;
        List<DataPoint> dataPointList = null;

        for (int i = 0; i < num_level - 1; i++) {
            predefinedMZThreshold *= 2;
            dataPointList = currentScan.getDataPointList();
            // Every derived scan takes the original scan's number and retention time.
            oddScan = new SimpleScan(scanNumber, retentionTime);
            evenScan = new SimpleScan(scanNumber, retentionTime);
            int j = 0;
            // The loop stops before the last point so that a pair can always be read; a point left
            // over at the end is handled after the loop.
            while (j < dataPointList.size() - 1) {
                currentDataPoint = dataPointList.get(j);
                nextDataPoint = dataPointList.get(j + 1);
                mzDiff = nextDataPoint.get(DataPoint.MZ) - currentDataPoint.get(DataPoint.MZ);
                intensityDiff = nextDataPoint.get(DataPoint.INTENSITY) - currentDataPoint.get(DataPoint.INTENSITY);

                // Example with an effective threshold of 0.2: for peaks (100.0, 5), (100.1, 9),
                // (101.0, 3), the first two pair up, 9 is kept and 5 becomes residual, j jumps to
                // 2, and 101.0 is added after the loop.
                if (mzDiff < predefinedMZThreshold) {
                    // On equal intensities the current point, which has the lower m/z, is kept.
                    if (intensityDiff > 0.0f) {
                        evenScan.addDataPoint(nextDataPoint);
                        oddScan.addDataPoint(currentDataPoint);
                    } else {
                        evenScan.addDataPoint(currentDataPoint);
                        oddScan.addDataPoint(nextDataPoint);
                    }
                    j = j + 2;
                } else {
                    // A peak with no close neighbour stays in the kept scan and adds nothing to
                    // the residual.
                    evenScan.addDataPoint(currentDataPoint);
                    j++;
                }
            }

            // j lands on the last index only when the final point was not taken as part of a pair;
            // an empty list adds nothing here.
            if(j==dataPointList.size()-1){
                evenScan.addDataPoint(dataPointList.get(j));
            }

            // The next pass works only on the survivors, so each level is sparser than the one
            // before.
            currentScan=evenScan;
            oddScan.setLevel(i);
            localScanList.add(oddScan);
        }
         // The survivors of the final pass form the coarsest scan and are placed last.
         evenScan.setLevel(num_level-1);
         localScanList.add(evenScan);
        return localScanList;
    }

    /**
     * Rebuilds a scan from a list produced by LODGrouping. Starting from the last, coarsest scan,
     * it merges residual scans back in from the end, level-1 of them. Level 1 therefore returns
     * the coarsest scan alone, and a level equal to the list size merges every residual.
     */
    protected Scan resolveScanAtLevelOfDetail(List<Scan> scanList, int level) {

        // A null or empty list gives null, and a single scan is returned as it is, whatever the
        // level.
        if (scanList == null || scanList.size()==0) {return null;}
        
        else if (scanList.size()==1){ return scanList.get(0);}

        Scan resultScan = scanList.get(scanList.size() - 1);
        Scan currentScan = null;
        Scan nextScan=null;
        float retentionTime = resultScan.getRetentionTime();
        int scanNumber = resultScan.getScanNumber();
        List<DataPoint> currentDataPointList = null;
        List<DataPoint> nextDataPointList=null;
        DataPoint currentDataPoint = null;
        DataPoint nextDataPoint = null;
        float mzDiff=0.0f;
        // The merge threshold starts at 2^(PredefinedDetailLevel-1) and is halved after each
        // merge; for example, a detail level of 4 gives 8, then 4, then 2.
        float predefinedMZThreshold=(float)Math.pow(2, Configuration.PredefinedDetailLevel-1);

        // For a list of 4 scans and level 2, terminatedIndex is 2, so only the scan at index 2 is
        // merged.
        int terminatedIndex = scanList.size() - level;
        for(int i=scanList.size()-2; i>=terminatedIndex; i--){
            currentScan=resultScan;
            nextScan=scanList.get(i);
            // Each merge builds a fresh scan that takes the coarsest scan's number and retention
            // time.
            resultScan=new SimpleScan(scanNumber, retentionTime);
            currentDataPointList=currentScan.getDataPointList();
            nextDataPointList=nextScan.getDataPointList();
            int index=0;
            // Each current point is compared with the next unused residual point. If their m/z
            // values differ by less than the threshold, both are emitted in ascending m/z order
            // and the residual pointer moves on; otherwise only the current point is emitted.
            for(int j=0; j<currentDataPointList.size(); j++){
                currentDataPoint=currentDataPointList.get(j);
                // Once the residual points run out, the remaining current points are copied alone;
                // residual points never matched are not carried into the result.
                if(index==nextDataPointList.size()){
                    resultScan.addDataPoint(currentDataPoint);
                    continue;
                }
                nextDataPoint=nextDataPointList.get(index);
                mzDiff=nextDataPoint.get(DataPoint.MZ)-currentDataPoint.get(DataPoint.MZ);
                if(Math.abs(mzDiff) < predefinedMZThreshold){
                    if(mzDiff>0.0f){
                        resultScan.addDataPoint(currentDataPoint);
                        resultScan.addDataPoint(nextDataPoint);
                    }
                    else{
                        resultScan.addDataPoint(nextDataPoint);
                        resultScan.addDataPoint(currentDataPoint);
                    }
                    index++;
                }else{
                    resultScan.addDataPoint(currentDataPoint);
                }
            }
            predefinedMZThreshold/=2;
        }
         return resultScan;
   }

    public Object clone() {

        BaseDataFile result = null;
        try {
            // super.clone copies only references, so a new list is filled with copies made by
            // newInstance; diagnosisType is carried over by that copy.
            result = (BaseDataFile) super.clone();
            result.scanList = new Vector();
            for (int i = 0; i < scanList.size(); i++) {
                result.addScan(scanList.get(i).newInstance());
            }
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(BaseDataFile.class.getName()).log(Level.SEVERE, null, ex);
        }

        return result;
    }

    @Override
    public Scan getScanAtLevelofDetail(int index, int detailLevel) {
        Scan s= this.getScan(index);
        if(s!=null){
            List<Scan> detailScanList=LODGrouping(s, Configuration.PredefinedDetailLevel);
            return resolveScanAtLevelOfDetail(detailScanList, detailLevel);
        }else return null;
    }

    @Override
    public List<Scan> getScansWithLevelOfDetail(int index) {
        Scan s= this.getScan(index);
        if(s!=null){
            return LODGrouping(s, Configuration.PredefinedDetailLevel);
        }else return null;

    }
    
}
