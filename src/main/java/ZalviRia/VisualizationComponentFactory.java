package ZalviRia;

import JalneTor.Base.ProgramDataFile;
import JalneTor.Base.ProgramFile;
import JalneTor.Utility.Scan.Scan;

import RallaBex.TabPaneInternalFrame;

import ProjectManagement.ProjectTreeNode;

import ZalviRia.FeatureScatterPlot.FeatureScatterPlot;
import ZalviRia.IntensityPlot.IntensityPlot;
import ZalviRia.SpectrumPlot.SpectrumPlot;
import ZalviRia.SpectrumPlot.SpectrumPlotDataset;
import ZalviRia.SpectrumPlot.SpectrumSeries;

import java.util.List;

/**
 * VisualizationComponentFactory offers ways of creating visualization
 * components in XMSAnalyzerr.
 * 
 */
public class VisualizationComponentFactory
{
	/**
	 * Create a visualization component.
	 * 
	 * @param parent
	 *            tab frame associated
	 * @param type
	 *            visualization type
	 * @return the newly created visualization component.
	 */
	public static VisualizationUnit createComponent(
			TabPaneInternalFrame parent, VisualizationType type)
	{
		// Stays null for NONE and SPECTRUM_PLOT; spectrum plots are built by createSpectrumPlot,
		// which needs a retention time.
		VisualizationUnit unit = null;

		if (type == VisualizationType.INTENSITY_PLOT)
		{
			unit = new IntensityPlot(parent);
		} 
		else if (type == VisualizationType.FEATURE_SCATTER_PLOT)
		{
			unit = new FeatureScatterPlot(parent);
		}

		return unit;
	}

	/**
	 * <p>
	 * Create spectrum plot component.
	 * </p>
	 * 
	 * <p>
	 * The number and type of files within the spectrum plot component is
	 * specified by Tab Pane Internal Frame. A user has to specify the retention
	 * time from which point the spectrum scan will be obtained.
	 * <p>
	 * 
	 * @param parent
	 *            tab frame associated
	 * @param retentionTime
	 *            retention time from which point the spectrum scan will be
	 *            obtained
	 * @return the newly created spectrum plot.
	 */
	public static VisualizationUnit createSpectrumPlot(
			TabPaneInternalFrame parent, float retentionTime)
	{
		SpectrumPlot plot = new SpectrumPlot(parent);
		SpectrumPlotDataset dataset = plot.getDataset();

		SpectrumSeries series = null;
		ProgramFile tempFile = null;
		Scan tempScan = null;

		int findIndex = 0;

		// With a null dataset the plot is returned without any layers.
		if (dataset != null)
		{
			List<ProjectTreeNode> referenceNodeList = parent
					.getReferenceNodeList();

			for (ProjectTreeNode p : referenceNodeList)
			{
				tempFile = p.getFile();

				// The casts below assume that every file the dataset accepts is a ProgramDataFile.
				if (dataset.acceptFile(tempFile))
				{
					findIndex = ((ProgramDataFile) tempFile)
							.getTheClosestScanIndex(Scan.RETENTIONTIME, retentionTime);

					// The closest scan index selects the scan and is also stored with it in the
					// series.
					tempScan = ((ProgramDataFile) tempFile).getScan(findIndex);

					// One layer per accepted reference node, carrying that node's name and
					// visibility.
					series = new SpectrumSeries((ProgramDataFile) tempFile,
							tempScan, findIndex, p.getNodeName(), p.isVisible());

					plot.addLayer(series);
				}
			}
		}

		return plot;
	}
}
