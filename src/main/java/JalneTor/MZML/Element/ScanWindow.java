package JalneTor.MZML.Element;

/**
 * One scan window of a scan, described by its cvParams.
 */
public class ScanWindow extends ParamGroupType {
    
    public ScanWindow() {
        super("scanWindow");
    }
}
