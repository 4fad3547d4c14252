/*
 * A file that groups child data files in a list, with add, bounds-checked lookup, count and clear.
 * Both newInstance and clone copy each child instead of sharing it, so the copy and the original
 * can be changed independently.
 */
package JalneTor.Base;

import JalneTor.Utility.FileType;

import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BaseCollectionFile extends BaseFile implements ProgramCollectionFile, Cloneable{

    /**
     * Children are kept in insertion order, and indexes passed to getDataFile refer to this order.
     */
    protected List<BaseDataFile> baseDataFileList = new Vector();

    public BaseCollectionFile(){

    }

    public BaseCollectionFile(String filename, String filePath, FileType fileType){
        super(filename, filePath, fileType);
    }

    public BaseFile newInstance(){

        BaseCollectionFile result = (BaseCollectionFile)super.newInstance();

        for(int i=0; i<baseDataFileList.size(); i++){
            result.addDataFile((BaseDataFile)baseDataFileList.get(i).newInstance());
        }
        return result;
    }

    public void addDataFile(BaseDataFile baseDataFile){
        baseDataFileList.add(baseDataFile);
    }

    /**
     * An out-of-range index returns null instead of throwing.
     */
    public BaseDataFile getDataFile(int index){
        if(index<0 || index>=baseDataFileList.size()) return null;
        return baseDataFileList.get(index);
    }

    public int getDataFileCount(){
        return baseDataFileList.size();
    }

    public void clearAllDataFile(){
        baseDataFileList.clear();
    }

    public Object clone(){

        BaseCollectionFile result = null;
        try {
            result = (BaseCollectionFile)super.clone();
            // super.clone copies only references, so the list is replaced before the children are
            // cloned into it; otherwise both objects would share one list.
            result.baseDataFileList = new Vector();
            for(int i=0; i<baseDataFileList.size(); i++){
                result.baseDataFileList.add((BaseDataFile)baseDataFileList.get(i).clone());
            }
        }catch (CloneNotSupportedException ex) {
            // On failure the error is logged and null is returned.
            Logger.getLogger(BaseCollectionFile.class.getName()).log(Level.SEVERE, null, ex);
        }

        return result;
    }



}
