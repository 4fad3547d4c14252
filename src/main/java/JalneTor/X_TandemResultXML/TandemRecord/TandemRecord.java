/*
 * Turns one model group into a record: it parses the scalar attributes, builds a
 * TandemProteinRecord for each protein child, and picks out up to two support groups by label.
 * Proteins get this record as their parent while construction is still running. At that point the
 * scalar fields are set, but the support fields are still null. The DataPoint link is not set
 * here; a caller attaches it later through setParentDataPoint.
 */
package JalneTor.X_TandemResultXML.TandemRecord;

import JalneTor.Utility.DataPoint.DataPoint;

import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

/*******************************************************************************
* Description:
*   Information related to a m/z data spot in a MS spectrum (DATA SPOT)
* Constructor:
*   1. Parse the input element;
*******************************************************************************/
public class TandemRecord {

    /**
     * Null until setParentDataPoint is called; nothing in the constructor sets it.
     */
    protected DataPoint dataPoint = null;

    protected int id;
    protected double mh;
    /**
     * Kept as the raw attribute string, not parsed into a number.
     */
    protected String rt;
    protected int z;
    protected float expect;
    protected String label;
    protected double sumI;
    protected double maxI;
    protected double fI;

    /**
     * Each stays null if the model has no group with type "support" and the matching label.
     */
    protected Support supportingData = null;
    protected Support fragmentIonMassSpectrum = null;

    protected Vector<TandemProteinRecord> proteinRecord = null;

    /**
    * There is no default constructor.
    *
    * @param root A group element of type "model".
    */
    public TandemRecord(Element root){

        id = Integer.parseInt( root.attributeValue("id") );
        mh = Double.parseDouble( root.attributeValue("mh") );
        rt = root.attributeValue("rt");
        z = Integer.parseInt( root.attributeValue("z") );

        expect = Float.parseFloat( root.attributeValue("expect") );

        label = root.attributeValue("label");
        sumI = Double.parseDouble( root.attributeValue("sumI") );
        maxI = Double.parseDouble( root.attributeValue("maxI") );
        fI = Double.parseDouble( root.attributeValue("fI") );

        //
        // construc TandemProteinRecord
        //
        proteinRecord = new Vector<TandemProteinRecord>();
        // Proteins are built after the scalar attributes, so a TandemProteinRecord can read them
        // through its parent reference, but not the support data, which is assigned later.
        List<Element> protein = root.elements("protein");

        for( Element e : protein ){
            proteinRecord.add( new TandemProteinRecord( this, e ) );
        }

        //
        // construc supporting data and fragment ion mass spectrum
        //
        List<Element> groups = root.elements("group");
        for( Element e : groups ){

            // A group child without a type attribute, or a support group without a label, makes
            // equals throw. Labels must match exactly, case and spacing included. Support groups
            // with other labels are skipped, and a later group with the same label replaces the
            // earlier one.
            if( e.attributeValue("type").equals("support")){

                if( e.attributeValue("label").equals("supporting data")){

                    supportingData = new Support( e );


                }else if( e.attributeValue("label").equals("fragment ion mass spectrum")){

                    fragmentIonMassSpectrum = new Support( e );
                }
            }
        }
    }


    //
    //*******************************************************
    // get and set
    //*******************************************************
    //
    public DataPoint getParentDataPoint(){
        return dataPoint;
    }

    public void setParentDataPoint( DataPoint newValue ){
        dataPoint = newValue;
    }

    public int getID(){
        return id;
    }
    
    public double getMH(){
        return mh;
    }

    public String getRetentionTime(){
        return rt;
    }

    public int getCharge(){
        return z;
    }

    public float getExpectation(){
        return expect;
    }

    public String getLabel(){
        return label;
    }

    public double getMaxIntensity(){
        return maxI;
    }

    public double getSummedIntensity(){
        return sumI;
    }

    public double getFI(){
        return fI;
    }

    
    public Support getSupportingData(){
        return supportingData;
    }

    public Support getFragmentIonMassSpectrum(){
        return fragmentIonMassSpectrum;
    }

    public int getNumOfTandemProteinRecord(){
        return proteinRecord.size();
    }

    public TandemProteinRecord getTandemProteinRecord( int index ){
        // Valid indexes are 0 to size-1; anything else returns null.
        if( index >= 0 && index < proteinRecord.size() ){
            return proteinRecord.get( index );
        }

        return null;
    }

    public TandemProteinRecord[] getTandemProteinRecord( ){
        // toArray fills a new array, so changing the returned array does not change the record's
        // list.
        return proteinRecord.toArray(new TandemProteinRecord[0]);
    }
}
