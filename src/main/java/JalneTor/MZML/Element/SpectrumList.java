/*
 * Ordered list of spectra, a LinkedList of Spectrum, plus one default data-processing reference
 * that the constructor stores and the setter replaces.
 */
package JalneTor.MZML.Element;

import java.util.LinkedList;

public class SpectrumList extends LinkedList<Spectrum> {
    // Attributes:
    private DataProcessingRef defaultDataProcessingRef = null;
    
    /**
     * The list starts empty; the reference may be null.
     */
    public SpectrumList(DataProcessingRef defaultDataProcessingRef) {
        this.defaultDataProcessingRef = defaultDataProcessingRef;
    }
    
    public DataProcessingRef getDefaultDataProcessingRef() {
        return defaultDataProcessingRef;
    }
    
    public void setDefaultDataProecssingRef(DataProcessingRef defaultDataProcessingRef) {
        this.defaultDataProcessingRef = defaultDataProcessingRef;
    }
}
