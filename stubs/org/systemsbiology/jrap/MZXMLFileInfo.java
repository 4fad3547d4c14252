// Stand-in for the JRAP mzXML reader's MZXMLFileInfo: the msRun header values; the callers only
// hold on to it.
package org.systemsbiology.jrap;

public class MZXMLFileInfo {

    private final int scanCount;
    private final String startTime;
    private final String endTime;

    public MZXMLFileInfo(int scanCount, String startTime, String endTime) {
        this.scanCount = scanCount;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** The msRun scanCount attribute, or -1 when it is missing. */
    public int getScanCount() {
        return scanCount;
    }

    /** The msRun startTime attribute as written, e.g. "PT10.0S", or null. */
    public String getStartTime() {
        return startTime;
    }

    /** The msRun endTime attribute as written, or null. */
    public String getEndTime() {
        return endTime;
    }
}
