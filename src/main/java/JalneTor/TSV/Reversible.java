package JalneTor.TSV;

import JalneTor.Base.BaseFile;

/**
 * Defines interface concerning removing DataPoint currently excuted in a TSVFile.
 *
 */
public interface Reversible {
    
    /**
     * Removes this object from the file that currently holds it.
     */
    public void removeFromParentFile ();

    public BaseFile getParentFile();

    public void setParentFile(BaseFile parentFile);
}
