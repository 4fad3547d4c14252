/*
 * Contract for a searchable item that reports whether it has been identified, holds an untyped
 * record, and writes itself as DTA or PKL text to a writer the caller supplies.
 */
package DataBaseManagement;

import java.io.BufferedWriter;
import java.io.IOException;

public interface DataPointSearchable {
        public boolean isIdentified();
        public Object getRecord();
        public void setRecord(Object record);
        public int addToDtaFile(BufferedWriter out) throws IOException;
        public int addToPklFile(BufferedWriter out) throws IOException;
}
