package JalneTor.MZML.Element;

import java.util.LinkedList;
import java.util.List;

/**
 * Acquisition settings of an mzML file. The constructor creates the source file reference list
 * and the target list, so their getters never return null.
 */
public class ScanSettings extends ParamGroupType {
    // Attributes:
    private String id = null;
    
    private List<SourceFileRef> sourceFileRefList = null;
    private List<ParamGroupType> targetList = null;
    
    public ScanSettings(String id) {
        super("scanSettings");
        
        this.id = id;
        
        this.sourceFileRefList = new LinkedList<SourceFileRef>();
        this.targetList = new LinkedList<ParamGroupType>();
    }
    
    public List<SourceFileRef> getSourceFileRefList() {
        return sourceFileRefList;
    }
    
    public List<ParamGroupType> getTargetList() {
        return targetList;
    }
}
