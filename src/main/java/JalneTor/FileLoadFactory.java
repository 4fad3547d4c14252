/*
 * Each method builds the matching file object directly from its argument, with no checks or
 * caching of its own. Whatever the constructors do, including the exceptions they throw, passes
 * straight to the caller.
 */
package JalneTor;

import JalneTor.MZML.MZMLFile;
import JalneTor.MZXML.MZXMLFile;
import JalneTor.Project.ProjectFile;
import JalneTor.RawFile.RawFile;
import JalneTor.TEMP.TEMPFile;
import JalneTor.TSV.TSVFile;
import JalneTor.Utility.DataPoint.DataPoint;

import java.io.File;
import java.io.IOException;

/**
 * Static entry points that wrap a file in the matching file type. Only the mzML, mzXML and TSV
 * loaders declare IOException.
 */
public class FileLoadFactory {

    public static ProjectFile loadProjectFile(File inputFile){
        return new ProjectFile(inputFile);
    }

    public static MZMLFile loadMZMLFile(File mzMLFile) throws IOException{
        return new MZMLFile(mzMLFile);
    }
    public static MZXMLFile loadMZXMLFile(File mzXMLFile) throws IOException{
        return new MZXMLFile(mzXMLFile);
    }

    public static TSVFile loadTSVFile(File tsvFile) throws IOException{
        return new TSVFile(tsvFile);
    }

    public static RawFile loadRawFile(File rawFile){
        return new RawFile(rawFile);
    }

    /**
     * Unlike the loaders, this builds a file from a name and data points held in memory rather
     * than from a File on disk.
     */
    public static TEMPFile createTempFile(String filename, DataPoint[] dataPointArray){
        return new TEMPFile(filename, dataPointArray);
    }
}
