/*
 * Holds one mzML spectrum element: its attributes, a scan list, precursor and product lists, and
 * its binary data arrays, all mutable and filled by callers through the returned lists.
 * getDecodeDataArray picks the binary data array whose own or referenced parameters contain a
 * given term. It then reads that array's precision and compression terms and hands the encoded
 * text to DecodeBase64BinaryDataArray, which needs the owning MZML to resolve group references.
 */
package JalneTor.MZML.Element;

import JalneTor.MZML.DecodeBase64BinaryDataArray;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Spectrum extends ParamGroupType {
    // Attributes:
    private DataProcessingRef dataProcessingRef = null;
    private int defaultArrayLength = 0;
    private String id = null;
    private int index = 0;
    private SourceFileRef sourceFileRef = null;
    private String spotID = null;
    
    private ScanList scanList = null;
    private List<Precursor> precursorList = null;
    private List<Product> productList = null;
    private List<BinaryDataArray> binaryDataArrayList = null;
    
    public Spectrum(int index, String id, int defaultArrayLength) {
        // Passes the element name to ParamGroupType; the four collections are created below and
        // have no setters, so their getters never return null.
        super("spectrum");
        
        this.index = index;
        this.id = id;
        this.defaultArrayLength = defaultArrayLength;
        
        this.scanList = new ScanList();
        this.precursorList = new LinkedList<Precursor>();
        this.productList = new LinkedList<Product>();
        this.binaryDataArrayList = new LinkedList<BinaryDataArray>();
    }
    
    public DataProcessingRef getDataProcessingRef() {
        return dataProcessingRef;
    }
    
    public void setDataProcessingRef(DataProcessingRef dataProcessingRef) {
        this.dataProcessingRef = dataProcessingRef;
    }
    
    public int getDefaultArrayLength() {
        return defaultArrayLength;
    }
    
    public void setDefaultArrayLength(int defaultArrayLength) {
        this.defaultArrayLength = defaultArrayLength;
    }
    
    public String getID() {
        return id;
    }
    
    public void setID(String id) {
        this.id = id;
    }
    
    public int getIndex() {
        return index;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }
    
    public SourceFileRef getSourceFileRef() {
        return sourceFileRef;
    }
    
    public void setSourceFileRef(SourceFileRef sourceFileRef) {
        this.sourceFileRef = sourceFileRef;
    }
    
    public String getSpotID() {
        return spotID;
    }
    
    public void setSpotID(String spotID) {
        this.spotID = spotID;
    }
    
    public ScanList getScanList() {
        return scanList;
    }
    
    public List<Precursor> getPrecursorList() {
        return precursorList;
    }
    
    public List<Product> getProductList() {
        return productList;
    }
    
    /**
     * Returns null when no array matches id or when decoding throws; the exception is logged, not
     * rethrown.
     */
    public Number[] getDecodeDataArray(MZML mzML, String id) {
        BinaryDataArray target = null;
        ReferenceableParamGroup targetParam = null;
        // Scans in list order and stops at the first match, e.g. with id "m/z array" an array
        // whose first referenced group holds that term is chosen. Only the first group reference
        // is looked up. When that group exists but lacks the term, the array is skipped without
        // checking its own parameters; when the group is not found, the array's own parameters
        // decide.
        for (int i = 0; i < binaryDataArrayList.size(); i++) {
            target = binaryDataArrayList.get(i);
            if (target.getReferenceableParamGroupRefList().size() != 0) {
                targetParam = mzML.getReferenceableParamGroup(target.getReferenceableParamGroupRefList().get(0).getRef());
                if (targetParam != null) {
                    if (targetParam.getCvParam(id) != null) {
                        break;
                    } else {
                        target = null;
                        continue;
                    }
                }
            }
            if (target.getCvParam(id) != null) {
                break;
            } else {
                // Reset so that a loop ending with no match leaves target null.
                target = null;
            }
        }
        
        if (target == null) {
            return null;
        }
        
        String compressionType = null, codeType = null;
        
        // Precision is chosen by priority 64, then 32, then 16 bit; if none is present codeType
        // stays null and is passed on as such.
        if (target.getCvParam("64-bit float") != null) {
            codeType = "64-bit float";
        } else if (target.getCvParam("32-bit float") != null) {
            codeType = "32-bit float";
        } else if (target.getCvParam("16-bit float") != null) {
            codeType = "16-bit float";
        }
        
        // Likewise "no compression" wins over zlib, and neither present leaves compressionType
        // null.
        if (target.getCvParam("no compression") != null) {
            compressionType = "no compression";
        } else if (target.getCvParam("zlib compression") != null) {
            compressionType = "zlib compression";
        }
        
        Number[] result = null;
        try {
            result = DecodeBase64BinaryDataArray.getNumberArrayFromBase64String(compressionType, codeType, target.getBinaryData());
        } catch (Exception ex) {
            Logger.getLogger(Spectrum.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return result;
    }
    
    public List<BinaryDataArray> getBinaryDataArrayList() {
        return binaryDataArrayList;
    }
}
