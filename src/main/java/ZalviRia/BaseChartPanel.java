package ZalviRia;

import RallaBex.TabPaneInternalFrame;

import PriteVo.ProgramEnvironment;

import java.awt.Cursor;

import javax.swing.JComponent;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.event.ChartProgressEvent;

/**
 * BaseChartPanel provides more functionalities than basic ChartPanel. In
 * addition, it serves as the base of all chart classes implemented in XMSAnalyzerr.
 * 
 */
public abstract class BaseChartPanel extends ChartPanel implements
		VisualizationUnit
{
	protected VisualizationType visualizationType;

	protected TabPaneInternalFrame parent;

	/* Tells if the chart has finished rendering */
	protected boolean finished = false;

	public BaseChartPanel(TabPaneInternalFrame parent, VisualizationType type)
	{
		// There is no chart yet; subclasses supply it, and true turns on ChartPanel's buffered
		// drawing.
		super(null, true);

		this.parent = parent;
		this.visualizationType = type;
	}

	@Override
	public void clearUp()
	{
	
	}

	public TabPaneInternalFrame getParentTabPaneInternalFrame()
	{
		return this.parent;
	}

	@Override
	public VisualizationType getVisualizationType()
	{
		return this.visualizationType;
	}

	@Override
	public void setVisualizationType(VisualizationType type)
	{
		this.visualizationType = type;
	}

	@Override
	public JComponent getRenderedComponent()
	{
		return this;
	}

	/**
	 * Render the chart based on the newly added data.
	 */
	@Override
	public abstract void render();

	@Override
	public abstract void redraw();

	/**
	 * Becomes true only when a DRAWING_FINISHED event arrives, and nothing here sets it back.
	 */
	@Override
	public synchronized boolean finish()
	{
		return this.finished;
	}
	
	@Override
	public void chartProgress(ChartProgressEvent event)
	{
		// The main frame shows a wait cursor from the start to the end of each chart draw.
		if (event.getType() == ChartProgressEvent.DRAWING_STARTED)
		{
			ProgramEnvironment.ProgramMainManager.getProgramMainFrame()
					.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		} 
		else if (event.getType() == ChartProgressEvent.DRAWING_FINISHED)
		{
			ProgramEnvironment.ProgramMainManager.getProgramMainFrame()
					.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			// Set on the first completed draw; later redraws leave it true.
			this.finished = true;
		}
	}
}
