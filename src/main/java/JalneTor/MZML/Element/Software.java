package JalneTor.MZML.Element;

/**
 * A piece of software used to acquire or process the data. The version may be null.
 */
public class Software extends ParamGroupType {
    // Attributes:
    private String id = null;
    private String version = null;
    
    public Software(String id, String version) {
        super("software");
        
        this.id = id;
        this.version = version;
    }
}
