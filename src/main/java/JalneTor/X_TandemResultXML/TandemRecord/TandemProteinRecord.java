/*
 * Parses one protein element of a model group: its numeric and text attributes, the text of every
 * note child in order, and the file child's type and URL. The first peptide child yields both a
 * TandemPeptideRecord, linked back to this record, and a Domain built from its first domain child.
 * The parent TandemRecord is kept so callers can move from a protein to its spectrum result.
 */
package JalneTor.X_TandemResultXML.TandemRecord;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/*******************************************************************************
* Description:
*   Information related to regions of protein sequence in PROTEIN.
* Constructor:
*   1. Parse the input element;
*******************************************************************************/
public class TandemProteinRecord {

    protected TandemRecord parent = null;

    protected float expect;
    protected String id;
    protected int uid;
    protected String label;
    protected double sumI;

    /**
     * Null only when the no-argument constructor is used.
     */
    protected List<String> note = null;

    protected String fileType;
    protected String filePath;

    protected TandemPeptideRecord peptideRecord;
    protected Domain domain;

    public TandemProteinRecord(){

    }

    /**
    * @param root A protein element.
    */
    public TandemProteinRecord(TandemRecord parent, Element root){

       this.parent = parent;

       expect = Float.parseFloat(root.attributeValue("expect"));
       id = root.attributeValue("id");
       uid = Integer.parseInt(root.attributeValue("uid"));
       label = root.attributeValue("label");
       sumI = Double.parseDouble(root.attributeValue("sumI"));

       note = new ArrayList<String>();
       List<Element> notes = root.elements("note");
       for(Element e : notes){
           note.add(e.getText());
       }

       // The file and peptide children are required; if either is absent, element returns null and
       // these calls throw.
       fileType = root.element("file").attributeValue("type");
       filePath = root.element("file").attributeValue("URL");

       // Building the peptide record here means PeptideHashTable registration happens as each
       // protein is parsed. Only the first peptide and its first domain are read.
       peptideRecord = new TandemPeptideRecord( this, root.element("peptide") );
       domain = new Domain( root.element("peptide").element("domain") );

    }

    //
    //*******************************************************
    // get and set
    //*******************************************************
    //
    public TandemRecord getParentTandemRecord(){
        return parent;
    }

    public float getExpectation(){
        return expect;
    }

    public String getID(){
        return id;
    }

    public int getUniqueID(){
        return uid;
    }

    public String getLabel(){
        return label;
    }

    public String getProteinDataBaseID(){
        // Returns the characters at indexes 3 through 8 of the label, six in all, so "abcdefghijk"
        // gives "defghi". A label shorter than nine characters makes substring throw.
        return label.substring( 3, 9 );
    }

    public List<String> getNote(){
        return note;
    }

    public String getFileType(){
        return fileType;
    }

    public String getFilePath(){
        return filePath;
    }

    public TandemPeptideRecord getTandemPeptideRecord(){
        return peptideRecord;
    }

    public Domain getDomain(){
        return domain;
    }
}
