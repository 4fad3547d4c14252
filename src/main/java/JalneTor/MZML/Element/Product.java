package JalneTor.MZML.Element;

/**
 * The product of a spectrum or chromatogram. The isolation window stays null until set.
 */
public class Product {
    // Attributes:
    private ParamGroupType isolationWindow = null;
    
    public Product() {
    }
    
    public void setIsolationWindow(ParamGroupType isolationWindow) {
        this.isolationWindow = isolationWindow;
    }
}
