/*
 * Loads an mzXML file through the jrap parser into the base data file's scans, keeping only MS1
 * scans and their points above the float error margin. The constructor reads the header and scan
 * count and loads every scan with loadSector. It then drops the parser, so later loadSector calls
 * do nothing.
 */
package JalneTor.MZXML;

import JalneTor.Base.FilterableBaseDataFile;
import JalneTor.Utility.DataPoint.SimpleDataPoint;
import JalneTor.Utility.FileType;
import JalneTor.Utility.Scan.SimpleScan;

import Utility.Configuration;

import java.io.File;
import java.io.IOException;

import org.systemsbiology.jrap.MSXMLParser;
import org.systemsbiology.jrap.MZXMLFileInfo;
import org.systemsbiology.jrap.Scan;

public class MZXMLFile extends FilterableBaseDataFile {

    private MSXMLParser parser;
    private MZXMLFileInfo info;
    private int totalScanCount = 0;

    public MZXMLFile(File mzXMLFile) throws IOException {
        super(mzXMLFile.getName(), mzXMLFile.getCanonicalPath(), FileType.MZXML_DATA_FILE);

        parser = new MSXMLParser(getFilePath());
        info = parser.getHeaderInfo();
        totalScanCount = parser.getScanCount();
        
        // Scan numbers given to parser.rap run from 1 to the scan count inclusive.
        loadSector(1, totalScanCount);

        parser = null;
    }

    public void loadSector(int startIndex, int endIndex) {
        if (parser != null) {
            SimpleScan s = null;
            Scan tempScan = null;

            int peakCount = 0;
            float retentionTimeValue = 0.0f;
            int scanNumber = 0;

            // Both bounds are inclusive; scans of other MS levels are read but not added.
            for (int i = startIndex; i <= endIndex; i++) {
                tempScan = parser.rap(i);
                scanNumber = tempScan.getNum();
                if (tempScan.getMsLevel() == 1) {
                    peakCount = tempScan.getPeaksCount();
                    String retentionTime = tempScan.getRetentionTime();
                    // Drops the first two characters and the last one before parsing, e.g.
                    // "PT12.5S" gives 12.5.
                    retentionTime = retentionTime.substring(2, retentionTime.length() - 1);
                    retentionTimeValue = Float.parseFloat(retentionTime);
                    // Row 0 holds masses and row 1 intensities, as the filter and the
                    // SimpleDataPoint arguments below use them.
                    float[][] peakList = tempScan.getMassIntensityList();

                    s = new SimpleScan(scanNumber, retentionTimeValue);

                    // Keep only the points whose intensity is above the float error margin:
                    for (int j = 0; j < peakCount; j++) {
                        if (peakList[1][j] > Configuration.MaximumAcceptableFloatError) {
                            // Each point carries its scan's retention time and number.
                            s.addDataPoint(new SimpleDataPoint(peakList[0][j], peakList[1][j], s.getRetentionTime(), s.getScanNumber()));
                        }
                    }
                    
                    addScan(s);

                    peakList = null;
                }

                tempScan = null;
            }
        }
    }

    public int getTotalScanCount() {
        return totalScanCount;
    }
}
