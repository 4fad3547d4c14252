package JalneTor.MZML.Element;

import java.util.LinkedList;
import java.util.List;

/**
 * One mzML chromatogram, with at most one precursor and one product, both null until set. The
 * constructor creates the binary data array list, so its getter never returns null.
 */
public class Chromatogram extends ParamGroupType {
    // Attributes:
    private DataProcessingRef dataProcessingRef = null;
    private int defaultArrayLength = 0;
    private String id = null;
    private int index = 0;
    
    private Precursor precursor = null;
    private Product product = null;
    private List<BinaryDataArray> binaryDataArrayList = null;
    
    public Chromatogram(int index, String id, int defaultArrayLength) {
        super("chromatogram");
        
        this.index = index;
        this.id = id;
        this.defaultArrayLength = defaultArrayLength;
        
        this.binaryDataArrayList = new LinkedList<BinaryDataArray>();
    }
    
    public void setDataProcessingRef(DataProcessingRef dataProcessingRef) {
        this.dataProcessingRef = dataProcessingRef;
    }
    
    public void setPrecursor(Precursor precursor) {
        this.precursor = precursor;
    }
    
    public void setProduct(Product product) {
        this.product = product;
    }
    
    public List<BinaryDataArray> getBinaryDataArrayList() {
        return binaryDataArrayList;
    }
}
