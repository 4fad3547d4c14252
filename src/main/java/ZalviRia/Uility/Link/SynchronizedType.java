package ZalviRia.Uility.Link;

// This class defines synchronized communication between different chart panel
public enum SynchronizedType
{
	/**
	 * No synchronization. Each other constant names a plot kind and what that plot shares.
	 */
	None,
	
	// Spectrum Plot related selection
	SpectrumPlot_DomainOnly,
	SpectrumPlot_RangeOnly,
	SpectrumPlot_DomainAndRange,
	
	// Intensity Plot related selection
	IntensityPlot_DataScreenOnly,
	IntensityPlot_SelectionOnly,
	IntensityPlot_DataScreenAndSelection,
	
	// Feature scatter plot 
	FeatureScatterPlot_DataScreenOnly,
	FeatureScatterPlot_XFeature,
	FeatureScatterPlot_YFeature,
	FeatureScatterPlot_XFeatureAndDataScreen,
	FeatureScatterPlot_YFeatureAndDataScreen
}
