package JalneTor.MZML.Element;

/**
 * A sample described by the mzML file. The name is optional and may be null.
 */
public class Sample extends ParamGroupType {
    // Attributes:
    private String id = null;
    private String name = null;
    
    public Sample(String id) {
        super("sample");
        
        this.id = id;
    }
    
    public void setName(String name) {
        this.name = name;
    }
}
