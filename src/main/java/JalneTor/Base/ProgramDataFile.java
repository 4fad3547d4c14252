/*
 * Contract for a file of scans, offering index and retention-time access, a closest-scan search, a
 * diagnosis tag, and level-of-detail views of a single scan.
 */
package JalneTor.Base;

import JalneTor.Utility.DiagnosisType;
import JalneTor.Utility.Scan.Scan;

import java.util.List;

public interface ProgramDataFile extends ProgramFile {

    public void addScan(Scan scan);

    public Scan getScan(int index);

    public Scan[] getScan(float startRetentionTime, float endRetentionTime);

    /**
     * In BaseDataFile, type decides whether number is read as a retention time or as a scan
     * number.
     */
    public int getTheClosestScanIndex(int type, Number number);

    public int getScanCount();

    public List<Scan> getScanList();

    public void clear();

    public DiagnosisType getDiagnosisType();

    public void setDiagnosisType(DiagnosisType type);

    public List<Scan> getScansWithLevelOfDetail(int index);

    public  Scan getScanAtLevelofDetail(int index,int detailLevel);

}
