package JalneTor.TSV;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The <code>TSVParser</code> class is a parser parsing each column element in
 * TSV file. The first line and the following comment lines are skipped, the
 * header line gives the column names, and the values of each column are stored
 * in a <code>Vector</code> object. Missing values are stored as empty strings.
 *
 * The <code>TSVParser</code> class follows protocol stated in
 * <code>TSVFile</code> class.
 *
 * When the <code>TSVParser</code> is created, the constructor requires a
 * reference of <code>File</code> object which points to the TSV file in the
 * file system.
 *
 * @see JalneTor.TSV.TSVFile
 * 
 */
public class TSVParser {

    private Hashtable<String, Integer> hashTable; // item name => [0, numOfItemColumn)
    private int numOfItemColumn;
    private Vector<Vector<String>> dataVectors;

    /**
     * The first line is always skipped, then any empty lines and lines starting with '#'. The
     * first other line is the header. The body runs until end of file or a line starting with '#';
     * empty lines in it are skipped.
     */
    public TSVParser (File tsvFile) throws FileNotFoundException, IOException {
        hashTable = new Hashtable<String, Integer> ();
        numOfItemColumn = 0;
        dataVectors = new Vector<Vector<String>> ();

        // the input stream is used to read raw data from file
        BufferedReader input = new BufferedReader (new FileReader(tsvFile));

        // read file and parse header line
        String tempLine = input.readLine();
        while ( (tempLine = input.readLine()) != null ) {
            if (tempLine.isEmpty() || tempLine.charAt(0) == '#') continue; // go through other comments
            else break; // reach the header line
        }
        // StringTokenizer drops empty tokens, so consecutive tabs collapse. Values after an empty
        // cell shift one column to the left.
        StringTokenizer tokenizer = new StringTokenizer(tempLine);
        String tempToken;
        while (tokenizer.hasMoreTokens()) {
            tempToken = tokenizer.nextToken("\t");
            // If a column name appears twice, the later index replaces the earlier one.
            hashTable.put(tempToken, numOfItemColumn);
            ++numOfItemColumn;
        }//while header line

        for (int i = 0; i < numOfItemColumn; ++i)
            dataVectors.add(new Vector<String>());

        int itemCount = 0;

        /**
         * Read file and parse data body
         */
        while ( (tempLine = input.readLine()) != null && !tempLine.startsWith("#")) {
            if (tempLine.isEmpty()) continue;
            tokenizer = new StringTokenizer(tempLine);

            itemCount = 0;
            while (tokenizer.hasMoreTokens()) {
                dataVectors.get(itemCount).add(tokenizer.nextToken("\t"));
                ++itemCount;
            }
            // Pads short rows with empty strings so row i stays aligned across all columns. For
            // example, 5 columns and 3 values adds 2 empty strings.
            for (; itemCount < numOfItemColumn; ++itemCount) {
                dataVectors.get(itemCount).add("");
            }
        }//while data body
        input.close();
    }

    /**
     * Returns null for an unknown column or a row outside the range 0 to size - 1.
     */
    public String getItem (String str, int position) {
        Integer index = hashTable.get(str);
        if (index != null) {
            if (position < 0 || position >= dataVectors.get(index).size())
                return null;
            return dataVectors.get(index).get(position);
        } else
            return null;
    }

    /**
     * Returns -1 for an unknown column; otherwise the number of body rows.
     */
    public int getItemCount (String str) {
        Integer i = hashTable.get(str);
        if (i != null) {
            return dataVectors.get(i).size();
        } else
            return -1;
    }
}
