/*
 * Reads a domain element's attributes into typed fields and builds one AA for each child "aa"
 * element, in document order, exposing them through getters. The parsing constructor throws on any
 * missing or non-numeric numeric attribute. The no-argument constructor leaves aaList null, so
 * getAAList then returns null and getAA throws.
 */
package JalneTor.X_TandemResultXML.TandemRecord;

import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class Domain {

    protected String id;
    protected int start;
    protected int end;
    protected float expect;
    protected double mh;
    protected double delta;
    protected double hyperScore;
    protected int peakCount;

    protected String pre;
    protected String post;

    protected String seq;
    protected int missedCleavages;

    /**
     * Stays null unless the element constructor ran; that constructor fills it in the order the aa
     * children appear.
     */
    protected List<AA> aaList = null;


    public Domain(){

    }

    public Domain (Element root) {

        id = root.attributeValue("id");
        start = Integer.parseInt(root.attributeValue("start"));
        end = Integer.parseInt(root.attributeValue("end"));
        expect = Float.parseFloat(root.attributeValue("expect"));
        mh = Double.parseDouble(root.attributeValue("mh"));
        delta = Double.parseDouble(root.attributeValue("delta"));
        hyperScore = Double.parseDouble(root.attributeValue("hyperscore"));
        // pre, post and seq are kept as read and are null when absent, because attributeValue
        // returns null rather than throwing.
        pre = root.attributeValue("pre");
        post = root.attributeValue("post");
        seq = root.attributeValue("seq");
        missedCleavages = Integer.parseInt(root.attributeValue("missed_cleavages"));

        aaList = new Vector<AA>();
        List<Element> aa = root.elements("aa");
        for( Element e: aa ){
            aaList.add( new AA(e) );
        }


    }

    public String getDomainID(){
        return id;
    }

    public int getDomainStart(){
        return start;
    }

    public int getDomainEnd(){
        return end;
    }

    public float getExpectation(){
        return expect;
    }

    public double getMH(){
        return mh;
    }

    public double getDelta(){
        return delta;
    }

    public double getHyperScore(){
        return hyperScore;
    }

    public String getPrev(){
        return pre;
    }

    public String getPost(){
        return post;
    }

    public String getSeq(){
        return seq;
    }

    public int getMissedCleavages(){
        return missedCleavages;
    }

    public AA getAA( int index ){
        // Out-of-range indexes, such as -1 or size(), yield null instead of an exception.
        if(index<0 || index >= aaList.size()){
            return null;
        }
        return aaList.get(index);
    }

    public List<AA> getAAList() {
        return aaList;
    }
}
