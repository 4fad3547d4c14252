package JalneTor.MZML.Element;

/**
 * A named group of params that other elements include by id through a
 * ReferenceableParamGroupRef.
 */
public class ReferenceableParamGroup extends ParamGroupType {
    // Attributes:
    private String id = null;
    
    public ReferenceableParamGroup(String id) {
        super("referenceableParamGroup");
        
        this.id = id;
    }
    
    public String getID() {
        return id;
    }
}
