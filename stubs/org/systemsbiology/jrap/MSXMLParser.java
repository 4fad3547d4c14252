// Stand-in for the JRAP mzXML reader's MSXMLParser: parses mzXML with the JDK's StAX parser;
// only what this program calls.
package org.systemsbiology.jrap;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class MSXMLParser {

    private MZXMLFileInfo info = new MZXMLFileInfo(-1, null, null);
    /** Scans by rap() number: index n - 1 holds scan n. */
    private final List<Scan> scans = new ArrayList<>();

    /** Reads the whole file; throws an unchecked exception if it cannot be read or parsed. */
    public MSXMLParser(String path) {
        List<Scan> inOrder = new ArrayList<>();
        XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        try (InputStream in = new FileInputStream(path)) {
            XMLStreamReader r = factory.createXMLStreamReader(in);
            // MS2 scans may sit inside their MS1 scan, so open scans are kept on a stack.
            Deque<Scan> open = new ArrayDeque<>();
            while (r.hasNext()) {
                int event = r.next();
                if (event == XMLStreamConstants.START_ELEMENT) {
                    String name = r.getLocalName();
                    if (name.equals("msRun")) {
                        info = new MZXMLFileInfo(toInt(r.getAttributeValue(null, "scanCount"), -1),
                                r.getAttributeValue(null, "startTime"),
                                r.getAttributeValue(null, "endTime"));
                    } else if (name.equals("scan")) {
                        Scan s = new Scan();
                        s.num = toInt(r.getAttributeValue(null, "num"), 0);
                        s.msLevel = toInt(r.getAttributeValue(null, "msLevel"), 0);
                        s.peaksCount = toInt(r.getAttributeValue(null, "peaksCount"), 0);
                        s.retentionTime = r.getAttributeValue(null, "retentionTime");
                        open.push(s);
                        inOrder.add(s);
                    } else if (name.equals("precursorMz") && !open.isEmpty()) {
                        Scan s = open.peek();
                        String intensity = r.getAttributeValue(null, "precursorIntensity");
                        if (intensity != null) {
                            s.precursorIntensity = Float.parseFloat(intensity.trim());
                        }
                        s.precursorMz = Float.parseFloat(r.getElementText().trim());
                    } else if (name.equals("peaks") && !open.isEmpty()) {
                        Scan s = open.peek();
                        s.precision = toInt(r.getAttributeValue(null, "precision"), 32);
                        s.zlib = "zlib".equals(r.getAttributeValue(null, "compressionType"));
                        s.peaksText = r.getElementText();
                    }
                } else if (event == XMLStreamConstants.END_ELEMENT
                        && r.getLocalName().equals("scan")) {
                    open.pop();
                }
            }
            r.close();
        } catch (IOException | XMLStreamException e) {
            throw new IllegalArgumentException("cannot read mzXML file " + path + ": " + e.getMessage(), e);
        }

        // rap(n) takes the scan whose num is n when the nums are exactly 1..count; otherwise
        // it takes the n-th scan in document order.
        Scan[] byNum = new Scan[inOrder.size()];
        boolean numbered = true;
        for (Scan s : inOrder) {
            if (s.num < 1 || s.num > byNum.length || byNum[s.num - 1] != null) {
                numbered = false;
                break;
            }
            byNum[s.num - 1] = s;
        }
        scans.addAll(numbered ? List.of(byNum) : inOrder);
    }

    public MZXMLFileInfo getHeaderInfo() {
        return info;
    }

    /** The number of scan elements found, at any MS level. */
    public int getScanCount() {
        return scans.size();
    }

    /** Scan n, for n from 1 to getScanCount(); null outside that range. */
    public Scan rap(int n) {
        if (n < 1 || n > scans.size()) {
            return null;
        }
        return scans.get(n - 1);
    }

    private static int toInt(String text, int missing) {
        return text == null ? missing : Integer.parseInt(text.trim());
    }
}
