/*
 * Keeps one cvParam's attributes as read. Lookups such as ParamGroupType.getCvParam match on the
 * term name, and callers read back the value and unit name, for example to turn a "scan start
 * time" given in minutes into seconds.
 */
package JalneTor.MZML.Element;

/**
 * A controlled vocabulary term: the vocabulary reference, accession and name, with an optional
 * value and unit. Every field may be null.
 */
public class CvParam {
    // Attributes:
    private String cvRef = null;
    private String accession = null;
    private String name = null;
    private String value = null;
    private String unitAccession = null;
    private String unitCvRef = null;
    private String unitName = null;
    
    /**
     * Value and unit fields start as null and are filled only through their setters, so a term
     * without a value keeps getValue null.
     */
    public CvParam(String cvRef, String accession, String name) {
        this.cvRef = cvRef;
        this.accession = accession;
        this.name = name;
    }
    
    public String getAccession() {
        return accession;
    }
    
    public String getName() {
        return name;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    
    public void setUnitAccession(String unitAccession) {
        this.unitAccession = unitAccession;
    }
    
    public void setUnitCvRef(String unitCvRef) {
        this.unitCvRef = unitCvRef;
    }
    
    public String getUnitName() {
        return unitName;
    }
    
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
