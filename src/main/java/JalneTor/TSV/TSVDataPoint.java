package JalneTor.TSV;

import DataBaseManagement.DataPointSearchable;

import JalneTor.Base.BaseFile;
import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.DataPoint.SimpleDataPoint;
import JalneTor.X_TandemResultXML.TandemRecord.TandemRecord;

import Utility.Configuration;
import Utility.MassSpectrumAlgorithms.ProteinIdentification;

import java.io.BufferedWriter;
import java.io.IOException;

import org.systemsbiology.jrap.Scan;

/**
 * The <code>TSVDataPoint</code> class is used to store a data point's information 
 * of a TSV file. An identified peak holds an object of
 * <code>JalneTor.X_TandemResultXML.TandemRecord.TandemRecord</code>, and the
 * matching MS2 spectrum scan is stored for the generation of peak list files.
 * 
 * A scan can have no, single or muliple data point.
 * 
 */

public class TSVDataPoint extends SimpleDataPoint implements DataPointSearchable, Reversible {

    /**
     * Filled from the "charge" column of the TSV file.
     */
    private int charge;

    public void setCharge (int charge) {
        this.charge = charge;
    }

    public int getCharge () {
        return this.charge;
    }

    private TSVFile parent;
    
    private TandemRecord tandemRecord;

    private Scan ms2SpectrumScan;
    
    public TSVDataPoint(float mz, float intensity, float retentionTime,
            int scanNumber) {
        super(mz, intensity, retentionTime, scanNumber);
        parent = null;
        tandemRecord = null;
        ms2SpectrumScan = null;
    }
    
    @Override
    public BaseFile getParentFile()
    {
        return this.parent;
    }
    
    @Override
    public void setParentFile (BaseFile newValue)
    {
        // Any other file type is ignored and the parent stays as it was.
        if (newValue instanceof TSVFile)
            this.parent = (TSVFile) newValue;
    }

    /**
     * Needs a TSVFile set through setParentFile first; with no parent this throws
     * NullPointerException. The scan is looked up by this point's scan number.
     */
    public void removeFromParentFile ()
    {
        parent.getScan(parent.getTheClosestScanIndex(DataPoint.SCANNUMBER, getScanNumber())).removeDataPoint(this);
    }

    public Scan getMS2SpectrumScan () {
        return ms2SpectrumScan;
    }

    public void setMS2SpectrumScan (Scan newValue) {
        ms2SpectrumScan = newValue;
    }

    @Override
    public boolean isIdentified()
    {
        // A point counts as identified only when a TandemRecord is attached.
        if (this.tandemRecord == null)
            return false;
        return true;
    }

    @Override
    public Object getRecord()
    {
        return this.tandemRecord;
    }

    @Override
    public void setRecord(Object record)
    {
        // Other record types are ignored. A TandemRecord also gets a link back to this point.
        if (record instanceof TandemRecord)
        {
            this.tandemRecord = (TandemRecord)record;
            this.tandemRecord.setParentDataPoint(this);
        }
    }

    /**
     * Needs an MS2 scan attached. Writes one DTA block: the singly protonated precursor mass
     * [M+H]+ and the charge, then one "mass intensity" line per peak, then a blank line. For
     * example, a precursor of 500.25 at charge 2 gives "999.492737 2". Returns the number of
     * peaks written.
     */
    public int addToDtaFile (BufferedWriter out) throws IOException {
        Scan ms2Scan = this.ms2SpectrumScan;
        float parentMZ = ms2Scan.getPrecursorMz();
        float[][] peakList = ms2Scan.getMassIntensityList();
        int peakCount = ms2Scan.getPeaksCount();
        int charge =ProteinIdentification.PeptideChargeDetermination (parentMZ, peakList, Configuration.PeptideChargeDeterminationThreshold);
        // Note: [M+H]+ = m/z * charge less the (charge - 1) further protons of the precursor.
        out.write(String.format("%f %d\n", ( parentMZ * charge - (charge - 1) * 1.007276F ), charge));
        // Row 0 holds the masses and row 1 the intensities, with one column per peak.
        for (int i = 0; i < peakCount; ++i)
            out.write(peakList[0][i] + " " + peakList[1][i] + "\n");
        out.write("\n");
        return peakCount;
    }

    /**
     * Same block layout as DTA, but the header is the raw precursor m/z, the precursor intensity
     * and the charge, with no proton added.
     */
    public int addToPklFile (BufferedWriter out) throws IOException {
        Scan ms2Scan = this.ms2SpectrumScan;

        float parentMZ = ms2Scan.getPrecursorMz();
        float parentIntensity = ms2Scan.getPrecursorIntensity();
        float[][] peakList = ms2Scan.getMassIntensityList();
        int peakCount = ms2Scan.getPeaksCount();

        int charge =ProteinIdentification.PeptideChargeDetermination (parentMZ, peakList, Configuration.PeptideChargeDeterminationThreshold);
        
        out.write(String.format("%f %f %d\n", parentMZ, parentIntensity, charge));
        for (int i = 0; i < peakCount; ++i)
            out.write(peakList[0][i] + " " + peakList[1][i] + "\n");

        out.write("\n");
        return peakCount;
    }
}
