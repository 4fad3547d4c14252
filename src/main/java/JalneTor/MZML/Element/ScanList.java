package JalneTor.MZML.Element;

import java.util.LinkedList;
import java.util.List;

/**
 * The scans that make up one spectrum, in document order. The constructor creates the scan list,
 * so getScans never returns null.
 */
public class ScanList extends ParamGroupType {
    // Attributes:
    private List<Scan> scans = null;
    
    public ScanList() {
        super("scanList");
        
        this.scans = new LinkedList<Scan>();
    }
    
    public List<Scan> getScans() {
        return scans;
    }
}
