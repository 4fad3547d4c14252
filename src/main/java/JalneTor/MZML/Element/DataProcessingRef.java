package JalneTor.MZML.Element;

/**
 * Reference to a data processing by its id. The id is kept as read and may be null.
 */
public class DataProcessingRef {
    // Attributes:
    private String ref = null;
    
    public DataProcessingRef(String ref) {
        this.ref = ref;
    }
}
