/*
 * Holds a domain and a range NumberAxis as one value, set once in the constructor and exposed only
 * through getters.
 */
package ZalviRia.Uility.Link;

import org.jfree.chart.axis.NumberAxis;

public class XYAxisInfo
{
	private NumberAxis domain;
	private NumberAxis range;
	public XYAxisInfo(NumberAxis domain, NumberAxis range)
	{
		this.domain = domain;
		this.range = range;
	}
	public NumberAxis getDomainAxis()
	{
		return domain;
	}
	public NumberAxis getRangeAxis()
	{
		return range;
	}
}
