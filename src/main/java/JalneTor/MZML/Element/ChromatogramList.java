package JalneTor.MZML.Element;

import java.util.LinkedList;

/**
 * Ordered chromatograms of an mzML chromatogram list, plus the list-level default data processing
 * reference, which may be null.
 */
public class ChromatogramList extends LinkedList<Chromatogram> {
    // Attributes:
    private DataProcessingRef defaultDataProcessingRef = null;
    
    public ChromatogramList(DataProcessingRef defaultDataProcessingRef) {
        this.defaultDataProcessingRef = defaultDataProcessingRef;
    }
}
