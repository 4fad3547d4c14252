package JalneTor.MZML.Element;

/**
 * Reference to a software entry by its id. The id is kept as read and may be null.
 */
public class SoftwareRef {
    // Attributes:
    private String ref = null;
    
    public SoftwareRef(String ref) {
        this.ref = ref;
    }
}
