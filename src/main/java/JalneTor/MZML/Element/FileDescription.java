package JalneTor.MZML.Element;

import java.util.LinkedList;
import java.util.List;

/**
 * Describes the content of an mzML file and where it came from. The constructor creates the
 * source file and contact lists, so their getters never return null.
 */
public class FileDescription {
    // Attributes:
    private ParamGroupType fileContent = null;
    
    private List<SourceFile> sourceFileList = null;
    private List<ParamGroupType> contactList = null;
    
    public FileDescription() {
        this.sourceFileList = new LinkedList<SourceFile>();
        this.contactList = new LinkedList<ParamGroupType>();
    }
    
    public void setFileContent(ParamGroupType fileContent) {
        this.fileContent = fileContent;
    }
    
    public List<SourceFile> getSourceFileList() {
        return sourceFileList;
    }
    
    public List<ParamGroupType> getContactList() {
        return contactList;
    }
}
