package JalneTor.MZML.Element;

/**
 * One instrument configuration: its components and, optionally, the software that controls it.
 * Both stay null until set.
 */
public class InstrumentConfiguration extends ParamGroupType {
    // Attributes:
    private String id = null;
    private SoftwareRef softwareRef = null;
    
    private ComponentList componentList = null;
    
    public InstrumentConfiguration(String id) {
        super("instrumentConfiguration");
        
        this.id = id;
    }
    
    public void setComponentList(ComponentList componentList) {
        this.componentList = componentList;
    }
    
    public void setSoftwareRef(SoftwareRef softwareRef) {
        this.softwareRef = softwareRef;
    }
}
