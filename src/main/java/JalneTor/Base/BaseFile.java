/*
 * Holds the name, path and type that every program file shares. The class offers two ways to get a
 * second object from an existing one: newInstance builds a fresh object of the runtime class by
 * reflection, and clone makes a field-for-field copy.
 */
package JalneTor.Base;

import JalneTor.Utility.FileType;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Root of the program's files: holds name, path and type. newInstance gives a new, empty object of
 * the same class carrying these three, to which subclasses add copies of their content.
 */
public class BaseFile implements ProgramFile, Cloneable {

    protected String fileName;
    protected String filePath;
    protected FileType fileType;

    public BaseFile() {
    }

    public BaseFile(String fileName, String filePath, FileType fileType) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileType = fileType;
    }

    /**
     * Looks up the no-argument constructor of the runtime class, so each subclass needs one;
     * setAccessible lets even a private one be used. If the lookup or the call fails, the error is
     * logged and null is returned, so callers must handle a null result.
     */
    public BaseFile newInstance() {
        BaseFile result = null;
        try {
            java.lang.reflect.Constructor<? extends BaseFile> constructor = getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            result = constructor.newInstance();
            // The fields are assigned directly rather than through the setters, so no subclass
            // override of a setter runs here.
            result.fileName = fileName;
            result.filePath = filePath;
            result.fileType = fileType;
        } catch (ReflectiveOperationException ex) {
            Logger.getLogger(BaseFile.class.getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    /**
     * Object.clone makes a shallow copy that shares the same name, path and type references. The
     * class implements Cloneable, so super.clone does not throw here.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
