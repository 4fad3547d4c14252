package JalneTor.MZML.Element;

/**
 * One binary data array of a spectrum or chromatogram. The binary data is the base64 text as read
 * from the file; its cvParams tell what the values are and how they are encoded.
 */
public class BinaryDataArray extends ParamGroupType {
    // Attributes:
    private int arrayLength = 0;
    private DataProcessingRef dataProcessingRef = null;
    private int encodedLength = 0;
    
    private String binaryData = null;
    
    public BinaryDataArray(int encodedLength) {
        super("binaryDataArray");
        
        this.encodedLength = encodedLength;
    }
    
    public void setArrayLength(int arrayLength) {
        this.arrayLength = arrayLength;
    }
    
    public void setDataProcessingRef(DataProcessingRef dataProcessingRef) {
        this.dataProcessingRef = dataProcessingRef;
    }
    
    public String getBinaryData() {
        return binaryData;
    }
    
    public void setBinaryData(String binaryData) {
        this.binaryData = binaryData;
    }
}
