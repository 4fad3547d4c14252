/*
 * Builds one trace from its element: id, label and type attributes, a table mapping each attribute
 * child's type to its text, and x and y data records from the Xdata and Ydata children.
 */
package JalneTor.X_TandemResultXML.TandemRecord.GAML;

import java.util.Hashtable;
import java.util.List;

import org.dom4j.Element;

public class Trace {

    public String id;
    public String label;
    public String type;

    public Hashtable<String, String> attributeHashTable = new Hashtable<String, String>();

    public DataRecord xData = null;
    public DataRecord yData = null;


    public Trace (Element root) {
        id = root.attributeValue("id");
        label = root.attributeValue("label");
        type = root.attributeValue("type");

        List<Element> attributes = root.elements("attribute");
        for(Element e : attributes){
            // A repeated type overwrites the earlier text; Hashtable rejects null keys, so an
            // attribute child without "type" makes this throw.
            attributeHashTable.put( e.attributeValue("type"), e.getText() );
        }

        xData = new DataRecord(root.element("Xdata"));
        yData = new DataRecord(root.element("Ydata"));
    }
}
