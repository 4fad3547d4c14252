package ZalviRia;

import javax.swing.JComponent;

/**
 * The basic structure of all data visualization components such as spectrum
 * plot, feature plot and any other chart-like components.
 *
 */
public interface VisualizationUnit
{
	/**
	 * Clear up all resources used for the purpose of rendering charts.
	 */
	public void clearUp();
	
	/**
	 * Get the visualization type of this Visualization Unit.
	 * @return The visualization type of this Visualization unit.
	 */
	public VisualizationType getVisualizationType();
	
	/**
	 * Set the visualization type of this Visualization Unit.
	 * @param type The visualization type to be set.
	 */
	public void setVisualizationType(VisualizationType type);
	
	/**
	 * To get an rendered swing component
	 *
	 * @return swing component
	 */
	public JComponent getRenderedComponent();
	
	/**
	 * Render the data.
	 */
	public void render();
	
	/**
	 * Redraw the chart after the modification of data structure or parameters.
	 */
	public void redraw();
	
	/**
	 * Judge if the chart has finished rendering.
	 * @return True if the chart has finished rendering. Otherwise false.
	 */
	public boolean finish();

}
