package JalneTor.MZML.Element;

/**
 * Reference to an instrument configuration by its id. The id is kept as read and may be null.
 */
public class InstrumentConfigurationRef {
    // Attributes:
    private String ref = null;
    
    public InstrumentConfigurationRef(String ref) {
        this.ref = ref;
    }
}
