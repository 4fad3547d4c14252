package JalneTor.MZML.Element;

/**
 * Reference to a source file by its id. The id is kept as read and may be null.
 */
public class SourceFileRef {
    // Attributes:
    private String ref = null;
    
    public SourceFileRef(String ref) {
        this.ref = ref;
    }
}
