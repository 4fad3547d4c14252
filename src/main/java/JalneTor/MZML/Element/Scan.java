/*
 * Holds one scan's optional references and its scan windows. The inherited cvParam list carries
 * terms such as "scan start time", which MZMLFile reads only from the first scan of a spectrum.
 */
package JalneTor.MZML.Element;

import java.util.LinkedList;
import java.util.List;

/**
 * One mzML scan element of a spectrum's scan list. The constructor creates the scan window list,
 * so its getter never returns null.
 */
public class Scan extends ParamGroupType {
    // Attributes:
    private String externalSpectrumID = null;
    private InstrumentConfigurationRef instrumentConfigurationRef = null;
    private SourceFileRef sourceFileRef = null;
    private String spectrumRef = null;
    
    private List<ScanWindow> scanWindowList = null;
    
    /**
     * References stay null until their setters run. The scan window list starts empty, and callers
     * add to it through getScanWindowList, which returns the list itself.
     */
    public Scan() {
        super("scan");
        
        this.scanWindowList = new LinkedList<ScanWindow>();
    }
    
    public void setExternalSpectrumID(String externalSpectrumID) {
        this.externalSpectrumID = externalSpectrumID;
    }
    
    public void setInstrumentConfigurationRef(InstrumentConfigurationRef instrumentConfigurationRef) {
        this.instrumentConfigurationRef = instrumentConfigurationRef;
    }
    
    public void setsourceFileRef(SourceFileRef sourceFileRef) {
        this.sourceFileRef = sourceFileRef;
    }
    
    public void setSpectrumRef(String spectrumRef) {
        this.spectrumRef = spectrumRef;
    }
    
    public List<ScanWindow> getScanWindowList() {
        return scanWindowList;
    }
}
