/*
 * Static helpers that prepare the files for an external search program and then run it. Temporary
 * .pkl and .xml files are created in Configuration.TempDirectory. generateInputFile writes a bioml
 * parameter document naming the taxa, the spectrum input path and the output path. processSearch
 * starts the program in a working directory, hands its output streams off and waits for it to
 * exit. The helpers share no state, so callers chain them in whatever order they need.
 */
package DataBaseManagement;

import Utility.Configuration;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class DataBaseSearch {

    public static File generatePklSearchFile(String filename) throws IOException {
        // createTempFile adds a random part between the prefix and ".pkl". It rejects prefixes
        // shorter than three characters and throws IOException if the directory cannot hold the
        // file.
        return File.createTempFile(filename, ".pkl", new File(Configuration.TempDirectory));
    }

    /**
     * The caller owns the returned writer and must close it so the buffered text reaches the file;
     * FileWriter uses the platform default charset.
     */
    public static BufferedWriter getBufferWriter(File file) throws IOException {
        FileWriter fstream = new FileWriter(file);
        BufferedWriter out = new BufferedWriter(fstream);
        return out;
    }

    public static File generateInputFile(String filename, String[] taxonomy, String inputFilePath, String outputFilePath) throws IOException {

        File tempFile = File.createTempFile(filename, ".xml", new File(Configuration.TempDirectory));

        Document doc = DocumentFactory.getInstance().createDocument();
        // Each setting is a "note" element with type "input" and a label naming the parameter, and
        // its text holds the value.
        Element root = doc.addElement("bioml");
        root.addElement("note").addAttribute("type", "input").addAttribute("label", "list path, default parameters").setText("default_input.xml");
        root.addElement("note").addAttribute("type", "input").addAttribute("label", "list path, taxonomy information").setText("taxonomy.xml");
        // One "protein, taxon" note is written per taxonomy entry, so an empty array writes none.
        for(String s:taxonomy){
            root.addElement("note").addAttribute("type", "input").addAttribute("label", "protein, taxon").setText(s);
        }
        root.addElement("note").addAttribute("type", "input").addAttribute("label", "spectrum, path").setText(inputFilePath);
        root.addElement("note").addAttribute("type", "input").addAttribute("label", "output, path hashing").setText("no");
        File directory = new File(Configuration.TempDirectory);
        // The output path is the absolute temp directory, a forward slash and the given name; for
        // example, /tmp and "out.xml" give /tmp/out.xml.
        root.addElement("note").addAttribute("type", "input").addAttribute("label", "output, path").setText(directory.getAbsolutePath() + "/" + outputFilePath);

        FileOutputStream fos = new FileOutputStream(tempFile);
        OutputFormat format = OutputFormat.createPrettyPrint();//设置输出的文件的格式
        XMLWriter writer = new XMLWriter(fos, format);
        writer.write(doc);
        // Closing the XMLWriter flushes the pretty-printed document into the temp file and closes
        // the underlying stream.
        writer.close();

        return tempFile;

    }

    public static int processSearch(String workingDirectory, String workingProcess, String[] arguments) throws InterruptedException {

        // The result stays -1 if the process cannot be started or anything is thrown; otherwise it
        // is the process exit code.
        int exitValue = -1;
        ProcessBuilder builder = new ProcessBuilder();
        ArrayList<String> command = new ArrayList<String>();
        String fullWorkingPath = workingDirectory + workingProcess;

        try {

            String osName = System.getProperty("os.name");

            // On Windows the bare program name runs through "cmd /c" inside the working directory.
            // On Linux the joined path is run directly, so workingDirectory must end with a
            // separator for the join to form a valid path.
            if (osName.startsWith("Windows")) {

                builder.directory(new File(workingDirectory));
                command.add("cmd");
                command.add("/c");
                command.add(workingProcess);

                for (String s : arguments) {
                    command.add(s);
                }
                builder.command(command);

            } else if (osName.startsWith("Linux")) {

                builder.directory(new File(workingDirectory));
                command.add(fullWorkingPath);

                for (String s : arguments) {
                    command.add(s);
                }
                builder.command(command);
            }

            // On any other OS name the command list is still empty, so start() throws, the handler
            // catches it and -1 is returned.
            Process proc = builder.start();

            // Both streams go to StreamGobbler instances that are started before waitFor, so
            // reading them overlaps with the running process.
            StreamGobbler errorGobbler = new StreamGobbler(proc.getErrorStream(), "ERROR");
            StreamGobbler outputGobbler = new StreamGobbler(proc.getInputStream(), "OUTPUT");
            errorGobbler.start();
            outputGobbler.start();

            // Blocks the calling thread until the child exits, then takes its exit code.
            exitValue = proc.waitFor();

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return exitValue;
    }
}
