package JalneTor.MZML.Element;

/**
 * A controlled vocabulary the file's cvParams refer to. Every field may be null.
 */
public class CV {
    // Attributes:
    private String fullName = null;
    private String id = null;
    private String URI = null;
    private String version = null;
    
    public CV(String fullName, String id, String URI) {
        this.fullName = fullName;
        this.id = id;
        this.URI = URI;
    }
    
    public void setVersion(String version) {
        this.version = version;
    }
}
