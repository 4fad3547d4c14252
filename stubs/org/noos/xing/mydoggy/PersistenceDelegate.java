package org.noos.xing.mydoggy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the MyDoggy docking framework's PersistenceDelegate: only what this program calls. */
public interface PersistenceDelegate
{
    /** Writes which tool windows are shown, by id. The stream is left open. */
    void save(OutputStream out) throws IOException;

    /** Restores what save wrote. Data it cannot read changes nothing. */
    void apply(InputStream in);
}
