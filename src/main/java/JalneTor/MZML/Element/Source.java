package JalneTor.MZML.Element;

/**
 * The instrument component that is an ion source, with its order attribute within the component list.
 */
public class Source extends ParamGroupType {
    // Attributes:
    private int order = 0;
    
    public Source(int order) {
        super("source");
        
        this.order = order;
    }
}
