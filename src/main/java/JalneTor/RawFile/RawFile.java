package JalneTor.RawFile;

import JalneTor.Base.FilterableBaseDataFile;
import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.DataPoint.SimpleDataPoint;
import JalneTor.Utility.FileType;
import JalneTor.Utility.Scan.Scan;
import JalneTor.Utility.Scan.SimpleScan;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The <code>RawFile</code> class is a contrete class in the JalneTor
 * package which represents the RAW data file. The <code>RawFile</code> extends
 * the class <code>JalneTor.Base.FilterableBaseDataFile</code>.
 *
 * When the <code>RawFile</code> is created, the constructor requires a reference of
 * <code>File</code> object which points to the raw file in the file system.
 *
 * @see JalneTor.Base.FilterableBaseDataFile
 *
 */
public class RawFile extends FilterableBaseDataFile {

    /**
     * The constructor initializes the variable fileType in the super class.
     *
     */
    public RawFile() {
        // This constructor parses nothing, so the scan list starts empty.
        this.setFileType(FileType.RAW_DATA_FILE);
    }

    /**
     * The constructor initializes the variable fileType in the super class.
     * Then, the parser is called to parse the input file.
     *
     * @param rawFile the source raw file
     */
    public RawFile(File rawFile) {
        this.setFileType(FileType.RAW_DATA_FILE);

        this.setFileName(rawFile.getName());
        this.setFilePath(rawFile.getAbsolutePath());

        // try to parse the raw file
        try {
            // On an I/O failure the error is only logged, and the file keeps whatever scans were
            // added before the failure.
            parseRawFile(rawFile);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(RawFile.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(RawFile.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Each block is a header line "<scan number> <retention time>", then one "mz intensity" line
     * per data point, ending at a blank line or end of file. Blank lines between blocks are
     * skipped, so several in a row are fine.
     */
    protected void parseRawFile(File rawFile) throws FileNotFoundException, IOException {

        FileReader ifstream = new FileReader(rawFile);
        BufferedReader in = new BufferedReader(ifstream);

        // variables for fields of an MS scan
        int scanNumber = 0;
        String rtString = null;
        float retentionTime = 0.0f;
        float mz = 0.0f;
        float intensity = 0.0f;

        DataPoint tempDataPoint = null; // mz & intensity pair
        String line = null;
        StringTokenizer tokenizer = null;
        SimpleScan s = null; // a ms scan
        while (true) {
            line = in.readLine();
            if (line == null) break; // read the end of file
            if ("".equals(line)) continue; // reach an empty line, which is
                                            // an invalid ms scan block

            // the current line is scan number and retention time
            tokenizer = new StringTokenizer(line);
            // A malformed header or pair line throws NumberFormatException or
            // NoSuchElementException. Neither is caught in the constructor, so it reaches the
            // caller.
            scanNumber = Integer.parseInt(tokenizer.nextToken());
            rtString = tokenizer.nextToken(); // retention time
            // extract the retention time
            retentionTime = Float.parseFloat(
                    rtString.substring(2, rtString.length() - 1));

            // initialize the new MS scan
            s = new SimpleScan(scanNumber, retentionTime);

            // the second line is the mz and intensity pairs
            line = in.readLine();

            // read all dataPoint for the current ms scan
            do {
                // The line right after a header is always parsed as a data point, so every header
                // needs at least one pair line after it.
                tokenizer = new StringTokenizer(line);
                mz = Float.parseFloat(tokenizer.nextToken()); // mz value
                intensity = Float.parseFloat(tokenizer.nextToken()); // intensity
                                                                     // value

                // create the current data point
                tempDataPoint = new SimpleDataPoint(mz, intensity,
                        s.getRetentionTime(), s.getScanNumber());
                // Every point takes the retention time and scan number of its scan, not values
                // from its own line.
                s.addDataPoint(tempDataPoint); // add the current data point
                                               // into the scan

                // move to the next line
                line = in.readLine();
            } while (line != null && !"".equals(line)); // at the end of the file
                                                        // or reach the end of
                                                        // ms scan block

            this.addScan(s); // add the scan into the file
        }

        // close the streams
        in.close();
        ifstream.close();
    }

    /**
     * Writes the block layout that parseRawFile reads back. The file name and path are switched to
     * the output file before anything is written.
     */
    public File writeRawFile (String filePath) throws IOException {

        File outFile = new File(filePath);
        FileWriter ofstream = new FileWriter(outFile);
        BufferedWriter out =  new BufferedWriter(ofstream);

        List<Scan> scanList = this.getScanList();
        List<DataPoint> dataPointList = null;
        this.setFileName(outFile.getName());
        this.setFilePath(filePath);
        for(Scan s : scanList) {
            // The "PT" prefix and "S" suffix are what the parser's substring(2, length - 1)
            // strips. For example, scan 7 at 12.5 is written as "7 PT12.5S" and read back as 12.5.
            out.write(s.getScanNumber() + " " + "PT" + s.getRetentionTime() + "S\n");
            dataPointList = s.getDataPointList();
            for(DataPoint p : dataPointList) {
                out.write(p.get(DataPoint.MZ) + " " + p.get(DataPoint.INTENSITY) + "\n");
            }
            // The blank line closes the block, which ends the parser's inner loop.
            out.write("\n");
        }

        out.close();
        return outFile;
    }
}
