package JalneTor.MZML.Element;

import java.util.LinkedList;
import java.util.List;

/**
 * An mzML element that may carry referenceableParamGroupRef, cvParam and userParam children. The
 * constructor creates the three lists, so their getters never return null; name records which
 * element the group stands for, for example "target" or "isolationWindow".
 */
public class ParamGroupType {
    // Attributes:
    private String name = null;
    
    private List<ReferenceableParamGroupRef> referenceableParamGroupRefList = null;
    private List<CvParam> cvParamList = null;
    private List<UserParam> userParamList = null;
    
    public ParamGroupType(String name) {
        this.name = name;
        
        this.referenceableParamGroupRefList = new LinkedList<ReferenceableParamGroupRef>();
        this.cvParamList = new LinkedList<CvParam>();
        this.userParamList = new LinkedList<UserParam>();
    }
    
    public List<ReferenceableParamGroupRef> getReferenceableParamGroupRefList() {
        return referenceableParamGroupRefList;
    }
    
    public List<CvParam> getCvParamList() {
        return cvParamList;
    }
    
    public List<UserParam> getUserParamList() {
        return userParamList;
    }
    
    /**
     * Returns the first of this group's own cvParams whose term name equals name, or null when
     * none does. Referenced param groups are not searched.
     */
    public CvParam getCvParam(String name) {
        for (CvParam cvParam : cvParamList) {
            if (name.equals(cvParam.getName())) {
                return cvParam;
            }
        }
        return null;
    }
}
