package ZalviRia.Uility.Link;

import Utility.Configuration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Triggers the synchronization of a Linkable plot after a mouse release (zoom, pan, selection) or
 * a zoom command from the chart's menu, while synchronization is enabled.
 */
public class SynchronizationListener extends MouseAdapter implements ActionListener
{
	private Linkable plot;

	public SynchronizationListener(Linkable plot)
	{
		this.plot = plot;
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		synchronize();
	}

	public void actionPerformed(ActionEvent e)
	{
		synchronize();
	}

	private void synchronize()
	{
		if (Configuration.EnableSynchronization)
		{
			plot.triggerSynchronization();
		}
	}
}
