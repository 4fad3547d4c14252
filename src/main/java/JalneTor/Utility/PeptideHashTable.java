/*
 * Keeps one map from peptide sequence to integer ID in static fields, so every caller shares it.
 * IDs come from a counter that rises with each new sequence and never falls, so removed IDs are
 * not reused. Export writes the map to a text file and import reads such a file back, re-adding
 * each sequence through addPeptide.
 */
package JalneTor.Utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class PeptideHashTable {
	/**
	 * Next ID to hand out; only addPeptide advances it.
	 */
	private static int numOfEntry = 0;
	private static Hashtable<String, Integer> peptideHashTable = new Hashtable<String, Integer>();
	
	/**
	 * Returns null for a sequence never added or since removed.
	 */
	public static Integer getPeptideID(String peptideSequence){
		return peptideHashTable.get(peptideSequence);
	}
	
	public static Integer addPeptide(String peptideSequence){
		// Returns null for a new sequence, otherwise its ID, which stays. The counter only advances
		// for new keys.
		Integer result = peptideHashTable.putIfAbsent(peptideSequence, numOfEntry);
		if(result == null){
			numOfEntry++;
			return null;
		}else{
			return result;
		}
	}
	
	public static Integer removePeptide(String peptideSequence){
		return peptideHashTable.remove(peptideSequence);
	}
	
	public static File exportPeptideHashTable(String filePath) throws IOException{
		File hashTableFile = new File(filePath);
		FileWriter fstream = new FileWriter(hashTableFile);
		BufferedWriter out = new BufferedWriter(fstream);
		// File layout: the number of entries on the first line, then an ID line and a sequence line
		// for each entry.
		out.write(peptideHashTable.size()+"\n");
		// Hashtable enumeration order is unspecified, so entries need not appear in ID order.
		Enumeration<String> keys = peptideHashTable.keys();
		String tempKey = null;
		while(keys.hasMoreElements()){
			tempKey = keys.nextElement();
			out.write(getPeptideID(tempKey)+"\n");
			out.write(tempKey+"\n");
		}
		out.close();
		return hashTableFile;
	}
	
	public static File importPeptideHashTable(String filePath) throws FileNotFoundException, IOException{
		File hashTableFile = new File(filePath);
		FileReader fstream = new FileReader(hashTableFile);
		BufferedReader in = new BufferedReader(fstream);
		try{
			// A file shorter than its stated count makes readLine return null and parseInt throw
			// NumberFormatException; the finally block still closes the reader.
			int entryCount = Integer.parseInt(in.readLine());
			for(int i = 0; i < entryCount ; i++){
				// The stored ID is read and dropped: each sequence takes the next counter value,
				// or keeps its ID if already present. Example: with the counter at 0, a file
				// pairing ID 5 with a new sequence gives it ID 0.
				Integer.parseInt(in.readLine());
				String peptideSequence = in.readLine();
				addPeptide(peptideSequence);
			}
		}finally{
			in.close();
		}
		return hashTableFile;
	}
}
