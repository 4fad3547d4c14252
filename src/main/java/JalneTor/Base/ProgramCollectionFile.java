/*
 * Contract for a file that owns an indexed list of BaseDataFile children that can be added, read,
 * counted and cleared.
 */
package JalneTor.Base;

public interface ProgramCollectionFile extends ProgramFile{

    public void addDataFile(BaseDataFile baseDataFile); 
    
    public BaseDataFile getDataFile(int index);
    
    public int getDataFileCount();

    public void clearAllDataFile();


}
