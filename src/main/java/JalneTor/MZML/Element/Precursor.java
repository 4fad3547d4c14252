package JalneTor.MZML.Element;

import java.util.LinkedList;
import java.util.List;

/**
 * The precursor of a spectrum or chromatogram. The constructor creates the selected ion list, so
 * its getter never returns null; the isolation window and activation stay null until set.
 */
public class Precursor {
    // Attributes:
    private String externalSpectrumID = null;
    private SourceFileRef sourceFileRef = null;
    private String spectrumRef = null;
    
    private ParamGroupType isolationWindow = null;
    private List<ParamGroupType> selectedIonList = null;
    private ParamGroupType activation = null;
    
    public Precursor() {
        this.selectedIonList = new LinkedList<ParamGroupType>();
    }
    
    public void setExternalSpectrumID(String externalSpectrumID) {
        this.externalSpectrumID = externalSpectrumID;
    }
    
    public void setsourceFileRef(SourceFileRef sourceFileRef) {
        this.sourceFileRef = sourceFileRef;
    }
    
    public void setSpectrumRef(String spectrumRef) {
        this.spectrumRef = spectrumRef;
    }
    
    public void setIsolationWindow(ParamGroupType isolationWindow) {
        this.isolationWindow = isolationWindow;
    }
    
    public List<ParamGroupType> getSelectedIonList() {
        return selectedIonList;
    }
    
    public void setActivation(ParamGroupType activation) {
        this.activation = activation;
    }
}
