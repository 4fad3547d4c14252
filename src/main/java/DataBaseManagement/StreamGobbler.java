package DataBaseManagement;

import Utility.Logger.LogManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a child process's stream line by line and logs each line with its type, so the process
 * never blocks on a full pipe.
 */
public class StreamGobbler extends Thread {

    private InputStream inputStream;
    private String type;

    public StreamGobbler(InputStream inputStream, String type) {
        this.inputStream = inputStream;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                LogManager.getLogger(StreamGobbler.class.getName()).info(type + ">" + line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
