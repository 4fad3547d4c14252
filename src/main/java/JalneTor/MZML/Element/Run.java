/*
 * Holds the run element's attributes and its spectrum and chromatogram lists. The default
 * instrument configuration reference and the id come through the constructor, the rest through
 * setters.
 */
package JalneTor.MZML.Element;

/**
 * The run of an mzML file. The spectrum and chromatogram lists stay null when the file has no
 * such section.
 */
public class Run extends ParamGroupType {
    // Attributes:
    private InstrumentConfigurationRef defaultInstrumentConfigurationRef = null;
    private SourceFileRef defaultSourceFileRef = null;
    private String id = null;
    private SampleRef sampleRef = null;
    /**
     * Kept as the raw attribute text and never parsed.
     */
    private String startTimeStamp = null;
    
    private SpectrumList spectrumList = null;
    private ChromatogramList chromatogramList = null;
    
    /**
     * Passes "run" as the param group name, so cvParams placed directly under the run go into this
     * object's inherited lists.
     */
    public Run(InstrumentConfigurationRef defaultInstrumentConfigurationRef, String id) {
        super("run");
        
        this.defaultInstrumentConfigurationRef = defaultInstrumentConfigurationRef;
        this.id = id;
    }
    
    public void setDefaultSourceFileRef(SourceFileRef defaultSourceFileRef) {
        this.defaultSourceFileRef = defaultSourceFileRef;
    }
    
    public void setSampleRef(SampleRef sampleRef) {
        this.sampleRef = sampleRef;
    }
    
    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }
    
    /**
     * Returns null when no spectrum list was set; MZMLFile checks for that and then loads no
     * scans.
     */
    public SpectrumList getSpectrumList() {
        return spectrumList;
    }
    
    public void setSpectrumList(SpectrumList spectrumList) {
        this.spectrumList = spectrumList;
    }
    
    public void setChromatogramList(ChromatogramList chromatogramList) {
        this.chromatogramList = chromatogramList;
    }
}
