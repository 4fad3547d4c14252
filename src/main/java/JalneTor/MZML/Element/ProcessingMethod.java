package JalneTor.MZML.Element;

/**
 * One step of a data processing, with its order and the id of the software that performed it,
 * kept as read and possibly null.
 */
public class ProcessingMethod extends ParamGroupType {
    // Attributes:
    private int order = 0;
    private String softwareRef = null;
    
    public ProcessingMethod(int order, String softwareRef) {
        super("processingMethod");
        
        this.order = order;
        this.softwareRef = softwareRef;
    }
}
