/*
 * Wraps a support group, keeping its label and one Trace for each trace child in document order,
 * with bounds-checked access.
 */
package JalneTor.X_TandemResultXML.TandemRecord;

import JalneTor.X_TandemResultXML.TandemRecord.GAML.Trace;

import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class Support {

    protected String label;
    /**
     * Null after the no-argument constructor, so getTraceList then returns null and getTrace and
     * getTraceCount throw.
     */
    protected List<Trace> traces;


    public Support(){

    }

    public Support (Element root) {

        label = root.attributeValue("label");
        traces = new Vector<Trace>();
        List<Element> traceElements = root.elements("trace");
        for(Element e : traceElements){
            traces.add(new Trace(e));
        }
    }

    public String getLabel(){
        return label;
    }

    public Trace getTrace(int index){
        // Indexes outside 0 to size-1 return null.
        if(index < 0 || index >= traces.size()){
            return null;
        }
        return traces.get(index);
    }

    public List<Trace> getTraceList(){
        return traces;
    }

    public int getTraceCount(){
        return traces.size();
    }


}
