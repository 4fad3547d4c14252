/*
 * Refreshes the global feature statistic panel when the watched chart changes, but only for
 * GENERAL chart changes and only while that chart panel's owning internal frame is the focused
 * frame. The chart panel is fixed at construction, and focus is read from the shared
 * ProgramEnvironment state.
 */
package ZalviRia.Uility.Listeners;

import PriteVo.ProgramEnvironment;

import ZalviRia.BaseChartPanel;

import org.jfree.chart.event.ChartChangeEvent;
import org.jfree.chart.event.ChartChangeEventType;
import org.jfree.chart.event.ChartChangeListener;

// This class is used to update the subframe in focus
public class ZoomPlotChangeEventListener implements ChartChangeListener
{
	private BaseChartPanel parent = null;
	public ZoomPlotChangeEventListener(BaseChartPanel parent)
	{
		this.parent = parent;
	}
	@Override
	public void chartChanged(ChartChangeEvent e) 
	{
		if(e.getType() == ChartChangeEventType.GENERAL)
		{
			// Compared by reference, so changes in charts of other, unfocused frames never trigger
			// a refresh.
			if(ProgramEnvironment.FrameInFocus == this.parent.getParentTabPaneInternalFrame())
			{
				ProgramEnvironment.ProgramFeatureStatisticPanel.updateFrameInFocus(this.parent.getParentTabPaneInternalFrame());
			}
		}	
	}
}
