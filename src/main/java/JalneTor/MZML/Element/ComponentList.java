package JalneTor.MZML.Element;

import java.util.LinkedList;
import java.util.List;

/**
 * The sources, analyzers and detectors of an instrument configuration, each in document order.
 * The constructor creates the three lists, so their getters never return null.
 */
public class ComponentList {
    // Attributes:
    private List<Source> sourceList = null;
    private List<Analyzer> analyzerList = null;
    private List<Detector> detectorList = null;
    
    public ComponentList() {
        this.sourceList = new LinkedList<Source>();
        this.analyzerList = new LinkedList<Analyzer>();
        this.detectorList = new LinkedList<Detector>();
    }
    
    public List<Source> getSourceList() {
        return sourceList;
    }
    
    public List<Analyzer> getAnalyzerList() {
        return analyzerList;
    }
    
    public List<Detector> getDetectorList() {
        return detectorList;
    }
}
