/*
 * Copies a FASTA file, keeping only the records whose header line contains any of the given
 * taxonomy strings. All the work happens in the constructor, which closes both files when it is
 * done.
 */
package DataBaseManagement;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FastaFileFilter {

    public FastaFileFilter(File fastaFile, File outputFile, String[] taxonomy) throws IOException {
        FileReader input = new FileReader(fastaFile);
        FileWriter output = new FileWriter(outputFile);
        BufferedReader bufRead = new BufferedReader(input);
        BufferedWriter bufWrite = new BufferedWriter(output);
        // The flag carries over from a header to the sequence lines after it, until the next
        // header; lines before the first header are dropped.
        boolean keepRecord=false;

        String line = null;
        line = bufRead.readLine();
        while (line != null) {
            // A line starting with '>' is a header: it resets the flag, and the match is a
            // case-sensitive substring test, so "HUMAN" keeps ">sp|X_HUMAN". An empty taxonomy
            // array keeps nothing.
            if (!line.isEmpty() && line.charAt(0) == '>') {
                keepRecord=false;
                for (String s : taxonomy) {
                    if (line.contains(s)) {
                        keepRecord = true;
                        }
                    }
                }
            if (keepRecord) {
                // Each kept line is written with a CRLF ending, whatever line endings the input
                // used.
                bufWrite.write(line + "\r\n");
            }
            line = bufRead.readLine();
            }
            bufRead.close();
            bufWrite.close();
        }
    }
