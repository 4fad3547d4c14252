/*
 * Parses a data element that holds a "values" child. Label and units come from the element, and
 * byte order, format and declared count come from values. The whitespace-separated numbers in the
 * text of values fill a float array.
 */
package JalneTor.X_TandemResultXML.TandemRecord.GAML;

import java.util.StringTokenizer;

import org.dom4j.Element;

public class DataRecord {

    public String label;
    public String units;

    public String byteorder;
    public String format;
    public int numvalues;

    public float[] data;

    public DataRecord(Element root) {

        label = root.attributeValue("label");
        units = root.attributeValue("units");

        Element value = root.element("values");

        byteorder = value.attributeValue("byteorder");
        format = value.attributeValue("format");
        numvalues = Integer.parseInt( value.attributeValue("numvalues") );

        StringTokenizer tokenizer = new StringTokenizer( value.getText() );
        // The array gets the smaller of the declared count and the tokens present, never below 0.
        // Declared 5 with 3 tokens gives length 3, and declared -2 gives 0.
        numvalues = Math.max( 0, Math.min( numvalues, tokenizer.countTokens() ) );
        data = new float[numvalues];

        int i = 0;
        while( i < data.length && tokenizer.hasMoreTokens() ){
            data[i] = Float.parseFloat( tokenizer.nextToken() );
            i++;
        }
    }
}
