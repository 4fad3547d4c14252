package ZalviRia;

/**
 * Constants for characterizing all types of chart in XMSAnalyzer.
 * 
 */
public enum VisualizationType
{
	/**
	 * createComponent returns null for NONE and SPECTRUM_PLOT.
	 */
	NONE, SPECTRUM_PLOT, INTENSITY_PLOT, FEATURE_SCATTER_PLOT;
}
