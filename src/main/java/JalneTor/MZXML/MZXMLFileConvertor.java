/*
 * Exports every MS1 scan of an mzXML file as its own text file for peak detection. Output goes to
 * a directory beside the input, named after the file name up to its first dot, e.g. scan 5 of
 * "run.mzXML" becomes "run/run5.txt".
 */
package JalneTor.MZXML;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.StringTokenizer;

import org.systemsbiology.jrap.MSXMLParser;
import org.systemsbiology.jrap.Scan;

public class MZXMLFileConvertor {
    public static void ConvertMZXMLToTxtsForPeakDetection(File mzXMLFile) {
        MSXMLParser parser;
        int totalScanCount = 0;
        
        parser = new MSXMLParser(mzXMLFile.getAbsolutePath());
        parser.getHeaderInfo();
        totalScanCount = parser.getScanCount();
        
        String path = mzXMLFile.getParent();
        String filename = mzXMLFile.getName();
        
        StringTokenizer t = new StringTokenizer(filename);
        // nextToken with "." returns the text before the first dot; a name without a dot is kept
        // whole.
        filename = t.nextToken(".");
        
        path += File.separator + filename;
        // The mkdir result is ignored, so an existing directory is reused.
        new File(path).mkdir();
        
        Scan tempScan = null;
        int peakCount = 0;
        float retentionTimeValue = 0.0f;
        FileWriter fstream = null;
        BufferedWriter out = null;
        
        for (int i = 1; i <= totalScanCount; i ++) {
            tempScan = parser.rap(i);
            if (tempScan.getMsLevel() == 1) {
                peakCount = tempScan.getPeaksCount();
                String retentionTime = tempScan.getRetentionTime();
                retentionTime = retentionTime.substring(2, retentionTime.length() - 1);
                retentionTimeValue = Float.parseFloat(retentionTime);
                float[][] peakList = tempScan.getMassIntensityList();
                
                try {
                    fstream = new FileWriter(path + File.separator + String.format("%s%d.txt", filename, tempScan.getNum()));
                    out = new BufferedWriter(fstream);
                    for (int j = 0; j < peakCount; j ++) {
                        // Each line is intensity then mass, six decimals, with CRLF endings, and
                        // every peak is written, unlike the filtering MZXMLFile does.
                        out.write(String.format("%f, %f\r\n", peakList[1][j], peakList[0][j]));
                    }
                    out.close();
                    
                    fstream = null;
                    out = null;
                } catch (Exception e) {
                    // A failure is printed and the loop moves on to the next scan.
                    System.err.println("Error: " + e.getMessage());
                }
                
                peakList = null;
            }
            
            tempScan = null;
        }
        
        
    }
    
}
