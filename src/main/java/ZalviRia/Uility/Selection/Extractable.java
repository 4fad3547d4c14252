package ZalviRia.Uility.Selection;

import JalneTor.Utility.DataPoint.DataPoint;

// Define data extraction operation 
public interface Extractable
{
	/**
	 * Returns the selected data as a two-dimensional DataPoint array.
	 */
	public DataPoint[][] extract();
}
