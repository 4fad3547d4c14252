package Utility;

import JalneTor.Utility.DataPoint.DataPoint;

/**
 * Utility to amplify the Math Utility class provided by java though.
 * Some frequently used statistics method is implemented in this class to save time.
 * Refer to them when needed.
 * 
 *
 */
public class MathUtils {
	
	/**
	 * Maximum.
	 *
	 * @param data the data
	 * @param type the type
	 * @return the float
	 */
	public static float Max(DataPoint[] data, int type){
		// data must hold at least one point. An empty array throws ArrayIndexOutOfBoundsException
		// here.
		float max = data[0].get(type);
		int pointCount = data.length;
		for(int i=0;i<pointCount;i++){
			if(max < data[i].get(type)){
				max = data[i].get(type);
			}
		}
		return max;
	}
	
	/**
	 * Minimum.
	 *
	 * @param data the data
	 * @param type the type
	 * @return the float
	 */
	public static float Min(DataPoint[] data, int type){
		// Same precondition as Max: an empty array throws here.
		float min = data[0].get(type);
		int pointCount = data.length;
		for(int i=0;i<pointCount;i++){
			if(min > data[i].get(type)){
				min = data[i].get(type);
			}
		}
		return min;
	}
	
	/**
	 * Average.
	 *
	 * @param data the data
	 * @param type the type
	 * @return the float
	 */
	public static float Average(DataPoint[] data, int type){
		float average = 0;
		int pointCount = data.length;
		for(int i=0;i<pointCount;i++){
			average += data[i].get(type);
		}
		// For an empty array this divides 0 by 0 and yields NaN. The sum is kept in a float, so
		// large totals lose precision.
		average /= pointCount;
		return average;
	}
}
