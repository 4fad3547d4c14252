package JalneTor.TEMP;

import JalneTor.Base.FilterableBaseDataFile;
import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.DataPoint.DataPointComparator;
import JalneTor.Utility.FileType;
import JalneTor.Utility.Scan.Scan;
import JalneTor.Utility.Scan.SimpleScan;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * The <code>TEMPFile</code> class is a temporary data file built from an array of
 * data points. This class does not provide a parser from any local file; the data
 * points are grouped into scans by their scan number.
 * 
 * @see JalneTor.Utility.FileType
 * @see JalneTor.Base.FilterableBaseDataFile
 * 
 */

public class TEMPFile extends FilterableBaseDataFile {

    /**
     * Generates a TEMPFile with the given name whose scans are built from the given data points.
     */
    public TEMPFile (String filename, DataPoint[] dataPointArray) {
        super();
        // Set the fileType to TEMP_DATA_FILE
        this.setFileType(FileType.TEMP_DATA_FILE);
        this.setFileName(filename);
        scanList.addAll(convertDataPointArrayToScan(dataPointArray));
    }

    /**
     * Sorts a copy of the array, then turns each run of points with the same scan number into one
     * scan. For example, points with scans 5, 3, 5 give scan 3 with one point, then scan 5 with
     * two. Grouping works only if the sort puts equal scan numbers next to each other. An empty
     * array gives no scans.
     */
    public List<Scan> convertDataPointArrayToScan (DataPoint[] dataPointArray) {
        List<Scan> result = new Vector<Scan>();
       
        // sort by scan number
        DataPointComparator dataPointComparator = new DataPointComparator(DataPoint.SCANNUMBER);

        List<DataPoint> dataPointList = new Vector<DataPoint> ();


        for (int i = 0; i < dataPointArray.length; ++i) dataPointList.add(dataPointArray[i]);

        Collections.sort(dataPointList, dataPointComparator);

        Scan s = null;
        int oldScanNumber = 0;
        int newScanNumber = 0;
        for (int i = 0; i < dataPointList.size();) {

            // The retention time comes from the first point of the run. The other points' times
            // are not checked.
            s = new SimpleScan((int)dataPointList.get(i).get(DataPoint.SCANNUMBER), dataPointList.get(i).get(DataPoint.RETENTIONTIME));
            oldScanNumber = (int)dataPointList.get(i).get(DataPoint.SCANNUMBER);
            do {
                s.addDataPoint(dataPointList.get(i));
                i++;
                // Ends the last run when the list is used up.
                if (i == dataPointList.size()) break;
                newScanNumber = (int)dataPointList.get(i).get(DataPoint.SCANNUMBER);
            }while (oldScanNumber == newScanNumber);
            result.add(s);

        }

        return result;
    }

}
