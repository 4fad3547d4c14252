package Utility.MassSpectrumAlgorithms;

public class ProteinIdentification {
	/**
	 * Counts the peaks whose m/z value is greater than the parent m/z. If the count is less than
	 * the theshold, the method returns 1, otherwise it returns 2 or 3 at random (50/50).
	 * @param parentMZ The m/z value of the parent ion
	 * @param peaks The peaks; peaks[0] holds the m/z values
	 * @param theshold The minimum count of peaks above the parent m/z for a charge greater than 1
	 * 
	 * Return the calculated charge state, either 1, 2 or 3
	 */
 
	public static int PeptideChargeDetermination(float parentMZ, float[][] peaks, int theshold){
		int count = 0;
		float parentMass = parentMZ * 1;
		// peaks[0] holds the m/z values and must be non-null.
		for(int i = 0; i < peaks[0].length; i++){
			if(parentMass < peaks[0][i]){
				count++;
			}
		}
		// Example: threshold 3 with two peaks above the parent m/z returns 1.
		if(count < theshold)
				return 1;
		else
			return (int) (2 + Math.round(Math.random()));
	}
	
}
