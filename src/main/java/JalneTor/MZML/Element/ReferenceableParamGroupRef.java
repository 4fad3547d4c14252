package JalneTor.MZML.Element;

/**
 * Reference to a referenceable param group by its id. The id is kept as read and may be null.
 */
public class ReferenceableParamGroupRef {
    // Attributes:
    private String ref = null;
    
    public ReferenceableParamGroupRef(String ref) {
        this.ref = ref;
    }
    
    public String getRef() {
        return ref;
    }
}
