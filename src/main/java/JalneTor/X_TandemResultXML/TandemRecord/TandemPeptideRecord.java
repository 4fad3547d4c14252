/*
 * Parses a peptide element into start and end positions and a sequence string. It registers that
 * sequence in the shared PeptideHashTable and keeps the ID the table hands back. A back reference
 * to the protein record that created it lets callers move from peptide to protein.
 */
package JalneTor.X_TandemResultXML.TandemRecord;

import JalneTor.Utility.PeptideHashTable;

import java.util.StringTokenizer;

import org.dom4j.Element;

/*******************************************************************************
* Description:
*   Information related to regions of peptide within a protein sequence in PROTEIN.
* Constructor:
*   1. Parse the input element;
*   2. Add peptide to PeptideHashTable;
*   3. Get the peptide id.
*******************************************************************************/
public class TandemPeptideRecord {

    protected TandemProteinRecord parent = null;

    protected int peptideID;
    protected int peptideStart;
    protected int peptideEnd;
    protected String peptide;


    /**
    * There is no default constructor.
    *
    * @param root A peptide element.
    */
    public TandemPeptideRecord(TandemProteinRecord parent, Element root){

        this.parent = parent;

        peptideStart = Integer.parseInt(root.attributeValue("start"));
        peptideEnd = Integer.parseInt(root.attributeValue("end"));

        String peptideString = root.getText();
        // Drops the first two and last two characters of the text, then joins the remaining
        // whitespace-separated tokens. "\n\tABC DEF\n\t" (11 chars) becomes "ABC DEF", then
        // "ABCDEF". Text shorter than four characters makes substring throw.
        peptideString = peptideString.substring(2, peptideString.length()-2);
        StringBuffer buffer = new StringBuffer();
        StringTokenizer tokenizer = new StringTokenizer(peptideString);
        while(tokenizer.hasMoreTokens()){
            buffer.append(tokenizer.nextToken());
        }
        peptide = buffer.toString();
        // The sequence is registered before its ID is requested, and the ID is read back from the
        // table rather than computed here.
        PeptideHashTable.addPeptide(peptide);
        peptideID = PeptideHashTable.getPeptideID(peptide);

    }

    //
    //*******************************************************
    // get and set
    //*******************************************************
    //

    public TandemProteinRecord getParentTandemProteinRecord(){
        return parent;
    }

    public int getPeptideID(){
        return peptideID;
    }

    public int getPeptideStart(){
        return peptideStart;
    }

    public int getPeptideEnd(){
        return peptideEnd;
    }

    public String getPeptide(){
        return peptide;
    }

    public String getPeptidePrefix( int number ){
        // Returns the first number characters plus "..." when the sequence is longer, else the
        // whole sequence. For "PEPTIDE", 3 gives "PEP..." and 10 gives "PEPTIDE". A negative
        // number makes substring throw.
        if(number<peptide.length()){
            return peptide.substring(0, number)+"...";
        }
        return peptide;
    }
}
