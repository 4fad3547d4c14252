package JalneTor.MZML.Element;

/**
 * A source file the mzML data came from, with its id, name and location as read; each may be null.
 */
public class SourceFile extends ParamGroupType {
    // Attributes:
    private String id = null;
    private String name = null;
    private String location = null;
    
    public SourceFile(String id, String name, String location) {
        super("sourceFile");
        
        this.id = id;
        this.name = name;
        this.location = location;
    }
}
