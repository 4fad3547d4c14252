/*
 * Converts between screen pixels inside a plot's data area and axis values by straight linear
 * interpolation between the area's edges and the plot's current axis bounds. estimateActualValue
 * and estimateScreenValue are inverses of each other, and getActualToScreenScale gives the ratio
 * they both use. The y mapping is not flipped: the area's top edge maps to the range axis lower
 * bound. Axis bounds are read on every call, so results follow the plot's current zoom.
 */
package ZalviRia.Uility.Selection;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;

// This point conversion is for normal rectangle/square selection
public class PointConversion 
{	
	// Returns the ratio of axis range to on-screen size for each axis
	public static double[] getActualToScreenScale(Rectangle2D area, XYPlot plot)
	{
		ValueAxis domainAxis = plot.getDomainAxis();
		ValueAxis rangeAxis = plot.getRangeAxis();
		
		double xmin = area.getMinX();
        double xmax = area.getMaxX();
        double ymin = area.getMinY();
        double ymax = area.getMaxY();
        
        double actualXMin = domainAxis.getLowerBound();
        double actualXMax = domainAxis.getUpperBound();
        double actualYMin = rangeAxis.getLowerBound();
        double actualYMax = rangeAxis.getUpperBound();
        
        // Gives axis units per pixel. Example: a domain of 0..50 over an area 200 pixels wide
        // gives 0.25. A zero-width or zero-height area makes the double division yield infinity or
        // NaN rather than throw.
        double scaleX = (actualXMax-actualXMin)/(xmax-xmin);
        double scaleY = (actualYMax-actualYMin)/(ymax-ymin);
        
        return (new double[]{scaleX, scaleY});
	}
	
	// This function is used to convert a screen point to axis values
	public static Point2D estimateActualValue(Point2D point, Rectangle2D area, XYPlot plot)
	{
	     // Any null argument gives a null result, which callers must handle.
	     if(point == null || area == null || plot == null)
	    	 return null;
	     ValueAxis domainAxis = plot.getDomainAxis();
		 ValueAxis rangeAxis = plot.getRangeAxis();
			
		 double xmin = area.getMinX();
	     double xmax = area.getMaxX();
	     double ymin = area.getMinY();
	     double ymax = area.getMaxY();
			 
	     double actualXMin = domainAxis.getLowerBound();
	     double actualXMax = domainAxis.getUpperBound();
	     double actualYMin = rangeAxis.getLowerBound();
	     double actualYMax = rangeAxis.getUpperBound();
	     
	     // Example: area x 100..300 and domain 0..50; a point at x 200 gives 0 + 100 / 200 * 50 =
	     // 25.
	     double actualX = actualXMin + (point.getX()-xmin) / (xmax-xmin) * (actualXMax-actualXMin);
	     double actualY = actualYMin + (point.getY()-ymin) / (ymax-ymin) * (actualYMax-actualYMin);
	     
	     return new Point2D.Double(actualX, actualY);
	}
	
	// This function is used to estimate screen value
	public static Point2D estimateScreenValue(Point2D point, Rectangle2D area, XYPlot plot)
	{
	     if(point == null || area == null || plot == null)
	    	 return null;
	     ValueAxis domainAxis = plot.getDomainAxis();
		 ValueAxis rangeAxis = plot.getRangeAxis();
			
		 double xmin = area.getMinX();
	     double xmax = area.getMaxX();
	     double ymin = area.getMinY();
	     double ymax = area.getMaxY();
			 
	     double actualXMin = domainAxis.getLowerBound();
	     double actualXMax = domainAxis.getUpperBound();
	     double actualYMin = rangeAxis.getLowerBound();
	     double actualYMax = rangeAxis.getUpperBound();
	     
	     // Inverse of estimateActualValue: with the same area and axis, value 25 gives 100 + 25 /
	     // 50 * 200 = 200. A zero-length axis range divides by zero here.
	     double resultX = xmin+(point.getX()-actualXMin)/(actualXMax-actualXMin)*(xmax-xmin);
	     double resultY = ymin+(point.getY()-actualYMin)/(actualYMax-actualYMin)*(ymax-ymin);
	     
	     return new Point2D.Double(resultX, resultY);
	}
}
