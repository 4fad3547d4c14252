package JalneTor.MZML.Element;

/**
 * A parameter outside the controlled vocabulary: a name with an optional type, value and unit.
 * Every field may be null.
 */
public class UserParam {
    // Attributes:
    private String name = null;
    private String type = null;
    private String value = null;
    private String unitAccession = null;
    private String unitCvRef = null;
    private String unitName = null;
    
    public UserParam(String name) {
        this.name = name;
    }
    
    public void setType(String type) {
        this.type = type;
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
    
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
