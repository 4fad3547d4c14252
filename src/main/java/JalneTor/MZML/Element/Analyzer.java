package JalneTor.MZML.Element;

/**
 * The instrument component that is a mass analyzer, with its order attribute within the component list.
 */
public class Analyzer extends ParamGroupType {
    // Attributes:
    private int order = 0;
    
    public Analyzer(int order) {
        super("analyzer");
        
        this.order = order;
    }
}
