package JalneTor.MZML.Element;

/**
 * The instrument component that is a detector, with its order attribute within the component list.
 */
public class Detector extends ParamGroupType {
    // Attributes:
    private int order = 0;
    
    public Detector(int order) {
        super("detector");
        
        this.order = order;
    }
}
