/*
 * Redraws the spectrum plot shown in the layer property panel whenever one of its spinners
 * changes, reading that plot from the panel at event time rather than keeping its own reference.
 */
package PriteVo.Tools.PropertiesPanel;

import ZalviRia.SpectrumPlot.SpectrumPlot;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class JSpinnerChangeListener implements ChangeListener
{
	private LayerPropertyPanel parent;
	
	public JSpinnerChangeListener(LayerPropertyPanel parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
		//redraw the plot shown in the panel when a spinner changes
		if(e.getSource() instanceof JSpinner)
		{
			// The source is read on each event, so after the panel switches plots the redraw
			// reaches the current one; a null source fails instanceof and nothing is redrawn.
			if(parent.getSource() instanceof SpectrumPlot)
			{
				((SpectrumPlot)(parent.getSource())).redraw();
			}
		} 
	}

}
