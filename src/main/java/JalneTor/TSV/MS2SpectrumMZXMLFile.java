package JalneTor.TSV;

import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.Scan.JRapScanComparator;

import java.util.Collections;
import java.util.Vector;

import org.systemsbiology.jrap.MSXMLParser;
import org.systemsbiology.jrap.Scan;

/**
 * The <code>MS2SpectrumMZXMLFile</code> class provide the single dimension
 * access of the MS2 spectrums in the mzXML file.
 *
 * When the <code>MS2SpectrumMZXMLFile</code> is created, the constructor requires
 * the full path of the mzXML file in the file system.
 * 
 */
public class MS2SpectrumMZXMLFile {

    private Vector<Scan> ms2SpectrumScan;

    /**
     * The whole mzXML file is read here. Only MS level 2 scans are kept, sorted with
     * JRapScanComparator(DataPoint.SCANNUMBER).
     */
    public MS2SpectrumMZXMLFile (String mzXMLFileFullPath) {
        ms2SpectrumScan = new Vector<Scan> ();
        MSXMLParser p = new MSXMLParser(mzXMLFileFullPath);
        p.getHeaderInfo();
        int scanNumberCount = p.getScanCount();
        Scan tempScan = null;
        if (p != null) {
            for (int i = 1; i <= scanNumberCount; i++) { // the parser's scan numbers start at 1
                tempScan = p.rap(i);
                if (tempScan.getMsLevel() == 2) {
                    ms2SpectrumScan.add(tempScan);
                }
            }
        }
        Collections.sort(ms2SpectrumScan, new JRapScanComparator(DataPoint.SCANNUMBER));
        p = null;
    }

    /**
     * Returns the first kept scan whose number equals scanNumber and whose precursor m/z is
     * strictly within mzThreshold of mz. Otherwise returns null. A match is removed, so each scan
     * can be returned only once.
     */
    public Scan getScan (int scanNumber, float mz, float mzThreshold) {

        if (ms2SpectrumScan.size() == 0)
            return null;

        // The range checks and the early break below rely on the list being in ascending getNum
        // order.
        if (ms2SpectrumScan.get(0).getNum() > scanNumber)
            return null;

        if (ms2SpectrumScan.get(ms2SpectrumScan.size() - 1).getNum() < scanNumber)
            return null;

        for (Scan s : ms2SpectrumScan) {
            if (s.getNum() > scanNumber)
                break;
            else if (s.getNum() == scanNumber
                    && Math.abs(mz - s.getPrecursorMz()) < mzThreshold) {
                // The method returns right after removing, so the for-each loop never continues
                // over the changed list.
                ms2SpectrumScan.remove(s); // remove matched scan to speed up the parser
                return s;
            }
        }
        return null;        
    }

}
