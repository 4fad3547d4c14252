package JalneTor.Base;

import JalneTor.Utility.FileType;

/**
 * Any file the program handles: a name, a path and a file type.
 */
public interface ProgramFile {

    public String getFileName();

    public String getFilePath();

    public FileType getFileType();

}
