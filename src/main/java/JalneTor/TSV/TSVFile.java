package JalneTor.TSV;

import JalneTor.Base.FilterableBaseDataFile;
import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.FileType;
import JalneTor.Utility.Scan.SimpleScan;

import Utility.Configuration;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.systemsbiology.jrap.Scan;

/**
 * The <code>TSVFile</code> class is a contrete class in the JalneTor
 * package which represents the TSV file. The TSV file has a tab delimited
 * format; lines starting with "#" are comments.
 *
 * The fields for each peak in the file are read out by the
 * <code>JalneTor.TSV.TSVParser</code> class. If an mzXML file with the
 * same path minus the last four characters exists, the matching MS2 spectrum
 * scans are attached to the data points.
 *
 * When the <code>TSVFile</code> is created, the constructor requires a reference
 * of <code>File</code> object which points to the TSV file in the file system.
 * 
 * @see JalneTor.Utility.FileType
 * @see JalneTor.Base.FilterableBaseDataFile
 * @see JalneTor.TSV.TSVParser
 * @see JalneTor.TSV.TSVDataPoint
 * 
 */

public class TSVFile extends FilterableBaseDataFile {

    /**
     * Generates a TSVFile by parsing the given file and grouping its peaks into scans.
     */
    
    public TSVFile (File fileObject) throws IOException {
        super(fileObject.getName(), fileObject.getAbsolutePath(), FileType.TSV_DATA_FILE);
        TSVParser p = null;

        // The mzXML path is the TSV path without its last four characters. For example,
        // "run1.mzXML.tsv" looks for "run1.mzXML".
        String spectrumFileFullPath = this.getFilePath().substring(0, this.getFilePath().length() - 4);
        MS2SpectrumMZXMLFile spectrumFile = null;

        try {
            p = new TSVParser(fileObject);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(TSVFile.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (IOException ex) {
            Logger.getLogger(TSVFile.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }

        if (new File(spectrumFileFullPath).exists())
            spectrumFile = new MS2SpectrumMZXMLFile(spectrumFileFullPath);

        // The row count comes from the "scan" column. The parser pads short rows, so every column
        // has the same length.
        int peakCount = p.getItemCount("scan");
        TSVDataPoint tempDataPoint = null;
        int oldScanNumber = 0;
        int newScanNumber = 0;
        float retentionTime = 0.0f;
        SimpleScan msScan = null;

        // Consecutive rows with the same scan number become one scan, using the retention time of
        // the first row. If a scan number shows up again later, it becomes a separate scan.
        for (int i = 0; i < peakCount;) {
            oldScanNumber = Integer.parseInt(p.getItem("scan", i));
            newScanNumber = oldScanNumber;
            retentionTime = Float.parseFloat(p.getItem("time", i));

            msScan = new SimpleScan(oldScanNumber, retentionTime);
            while (oldScanNumber == newScanNumber) {
                tempDataPoint = new TSVDataPoint(Float.parseFloat(p.getItem("mz", i)), Float
                        .parseFloat(p.getItem("intensity", i)), retentionTime, newScanNumber);

                // A peak gets the MS2 scan with the same scan number and a precursor within
                // Configuration.MZThreshold. Matched scans are removed, so two peaks never share
                // one.
                if (spectrumFile != null) {
                    Scan s = spectrumFile.getScan((int) tempDataPoint.get(DataPoint.SCANNUMBER), tempDataPoint.get(DataPoint.MZ), Configuration.MZThreshold);
                    if (s != null)
                        tempDataPoint.setMS2SpectrumScan(s);
                }
                
                tempDataPoint.setParentFile(this);
                tempDataPoint.setCharge(Integer.parseInt(p.getItem("charge", i)));
                msScan.addDataPoint(tempDataPoint);
                
                i++;
                if (i == peakCount) break; // reach the end
                newScanNumber = Integer.parseInt(p.getItem("scan", i));
            } // while

            this.addScan(msScan);
        }
    }

    /**
     * The prefix is the file name plus ".pkl", which always meets createTempFile's three-character
     * minimum. Every data point must be a TSVDataPoint with an MS2 scan attached.
     */
    public File generatePklFile (File directory) throws IOException {
        String uniqueString = this.getFileName() + ".pkl";  // this variable is used to generate a temp file

        File pklFile = File.createTempFile(uniqueString, ".pkl", directory);
        FileWriter fstream = new FileWriter(pklFile);
        BufferedWriter out = new BufferedWriter(fstream);

        List<DataPoint> localDataPointList = null;

        for (int i = 0; i < this.getScanCount(); i++) {
            localDataPointList = getScan(i).getDataPointList();
            for (int j = 0; j < localDataPointList.size(); j++) {
                ((TSVDataPoint)localDataPointList.get(j)).addToPklFile(out);
            }
        }

        out.close();
        
        return pklFile;
    }
}
