/*
 * Holds the top-level parts of a parsed mzML document. Callers fill each list through its getter
 * and set the single parts, the file description and the run, through setters.
 * getReferenceableParamGroup resolves a ReferenceableParamGroupRef id against the group list
 * filled here.
 */
package JalneTor.MZML.Element;

import java.util.LinkedList;
import java.util.List;

/**
 * Root of the mzML model. The constructor creates every top-level list, so their getters never
 * return null; the file description and the run stay null until set.
 */
public class MZML {
    // Attributes:
    private String accession = null;
    private String id = null;
    private String version = null;
    
    private List<CV> cvList = null;
    private FileDescription fileDescription = null;
    private List<ReferenceableParamGroup> referenceableParamGroupList = null;
    private List<Sample> sampleList = null;
    private List<Software> softwareList = null;
    private List<ScanSettings> scanSettingsList = null;
    private List<InstrumentConfiguration> instrumentConfigurationList = null;
    private List<DataProcessing> dataProcessingList = null;
    private Run run = null;
    
    /**
     * Only the version is needed up front; accession and id are set afterwards and stay null when
     * the document lacks them.
     */
    public MZML(String version) {
        this.version = version;
        
        this.cvList = new LinkedList<CV>();
        this.referenceableParamGroupList = new LinkedList<ReferenceableParamGroup>();
        this.sampleList = new LinkedList<Sample>();
        this.softwareList = new LinkedList<Software>();
        this.scanSettingsList = new LinkedList<ScanSettings>();
        this.instrumentConfigurationList = new LinkedList<InstrumentConfiguration>();
        this.dataProcessingList = new LinkedList<DataProcessing>();
    }
    
    public void setAccession(String accession) {
        this.accession = accession;
    }
    
    public void setID(String id) {
        this.id = id;
    }
    
    /**
     * Returns the list itself, not a copy, so whatever the caller adds becomes part of this model;
     * the other list getters work the same way.
     */
    public List<CV> getCVList() {
        return cvList;
    }
    
    public void setFileDescription(FileDescription fileDescription) {
        this.fileDescription = fileDescription;
    }
    
    public List<ReferenceableParamGroup> getReferenceableParamGroupList() {
        return referenceableParamGroupList;
    }
    
    /**
     * Returns the first referenceable param group whose id equals id, or null when none does.
     */
    public ReferenceableParamGroup getReferenceableParamGroup(String id) {
        // Searches in list order, so with duplicate ids the earlier group wins. A group with a
        // null id is skipped, and a null argument never matches because equals(null) is false.
        for (ReferenceableParamGroup referenceableParamGroup : referenceableParamGroupList) {
            if (referenceableParamGroup.getID() != null && referenceableParamGroup.getID().equals(id)) {
                return referenceableParamGroup;
            }
        }
        return null;
    }
    
    public List<Sample> getSampleList() {
        return sampleList;
    }
    
    public List<Software> getSoftwareList() {
        return softwareList;
    }
    
    public List<ScanSettings> getScanSettingsList() {
        return scanSettingsList;
    }
    
    public List<InstrumentConfiguration> getInstrumentConfigurationList() {
        return instrumentConfigurationList;
    }
    
    public List<DataProcessing> getDataProcessingList() {
        return dataProcessingList;
    }
    
    /**
     * Returns null until setRun is called. MZMLFile calls getSpectrumList on this result without
     * checking for null.
     */
    public Run getRun() {
        return run;
    }
    
    public void setRun(Run run) {
        this.run = run;
    }
}
