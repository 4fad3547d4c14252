/*
 * Copies three attributes of an element into fields once, at construction: the first character of
 * "type", the integer "at" and the double "modified". A missing or non-numeric attribute makes the
 * constructor throw.
 */
package JalneTor.X_TandemResultXML.TandemRecord;

import org.dom4j.Element;

public class AA {

    protected char type;
    protected int at;
    protected double modified;


    public AA (Element root) {
        type = root.attributeValue("type").charAt(0);
        at = Integer.parseInt(root.attributeValue("at"));
        modified = Double.parseDouble(root.attributeValue("modified"));
    }

    public char getType(){
        return type;
    }

    public int getAt(){
        return at;
    }

    public double getModified(){
        return modified;
    }

}
