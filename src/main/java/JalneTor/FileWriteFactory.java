/*
 * Writes project and scan data out. Saving a project clears its tree's modified flag and then
 * writes its XML. Exporting writes a data file's filtered scans as plain text, one block per scan.
 */
package JalneTor;

import JalneTor.Base.FilterableBaseDataFile;
import JalneTor.Project.ProjectFile;
import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.Scan.Scan;

import Utility.Logger.LogManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;

import org.apache.log4j.Logger;

public class FileWriteFactory {

    private static Logger logger = LogManager.getLogger(FileWriteFactory.class.getName());

    public static void SaveProjectFile(ProjectFile projectFile){
        logger.info("Save Project File : " + projectFile.getFilePath());
        // The flag is cleared before the write, and no outcome of the write is checked here.
        projectFile.getProjectTree().setModified(false);
        projectFile.writeXMLDocument();
    }

    public static void ExportToRawFile(String exportPath, FilterableBaseDataFile file){

        FileWriter writer = null;

        // The filters take effect here, so scans that filtering empties are absent from the
        // export.
        Scan[] scanArray = file.getFilteredScanArray();

        DataPoint[] dataPointArray = null;

        try {
            File exportFile = new File(exportPath);
            writer = new FileWriter(exportFile);
            BufferedWriter out = new BufferedWriter(writer);
            for(int i=0; i<scanArray.length; i++){

                // Each block opens with a header made of the scan number, " PT", the retention
                // time and "S"; for example, scan 12 at 30.5 gives "12 PT30.5S".
                out.write(scanArray[i].getScanNumber()+" PT"+scanArray[i].getRetentionTime()+"S"+"\n");
                
                dataPointArray = scanArray[i].getDataPointList().toArray(new DataPoint[0]);
                for(int j=0; j<dataPointArray.length; j++){
                    // Writes one "mz intensity" line per point; the blank line written after the
                    // loop ends the scan's block.
                    out.write(dataPointArray[j].get(DataPoint.MZ)+" "+dataPointArray[j].get(DataPoint.INTENSITY)+"\n");
                }

                out.write("\n");

            }

            out.close();

        } catch (IOException ex) {
            // I/O errors are logged, not rethrown, so the caller gets no sign that the export
            // failed.
            java.util.logging.Logger.getLogger(FileWriteFactory.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
