package JalneTor.MZML.Element;

/**
 * Reference to a sample by its id. The id is kept as read and may be null.
 */
public class SampleRef {
    // Attributes:
    private String ref = null;
    
    public SampleRef(String ref) {
        this.ref = ref;
    }
}
