package JalneTor.MZML.Element;

import java.util.LinkedList;
import java.util.List;

/**
 * A data processing made of ordered processing methods. The constructor creates the method list,
 * so its getter never returns null.
 */
public class DataProcessing {
    // Attributes:
    private String id = null;
    
    private List<ProcessingMethod> processingMethodList = null;
    
    public DataProcessing(String id) {
        this.id = id;
        
        this.processingMethodList = new LinkedList<ProcessingMethod>();
    }
    
    public List<ProcessingMethod> getProcessingMethodList() {
        return processingMethodList;
    }
}
