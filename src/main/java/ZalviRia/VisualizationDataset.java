package ZalviRia;

import JalneTor.Base.ProgramDataFile;

import Utility.DataFilter.Filter;

/**
 * The interface for visualization dataset. Visualization dataset is the data
 * model for all types of chart implemented in XMSAnalyzerr.
 * 
 */
public interface VisualizationDataset
{	
	/**
	 * Add a data file to the visualization dataset. Generally, the method is
	 * used with no filters applied to the file.
	 * 
	 * @param file
	 *            the data file to be added
	 * @see #addDataFile(ProgramDataFile, Filter[])
	 */
	public void addDataFile(ProgramDataFile file);

	/**
	 * Add a data file to the visualization dataset. The method includes two
	 * parameters, file and the filters to be applied to the file.
	 * 
	 * @param file
	 *            the data file to be added
	 * @param filters
	 *            a series of filters to be applied to the file
	 * @see #addDataFile(ProgramDataFile)
	 */
	public void addDataFile(ProgramDataFile file, Filter[] filters);

	/**
	 * Clear all data in the data model.
	 */
	public void reset();

}
