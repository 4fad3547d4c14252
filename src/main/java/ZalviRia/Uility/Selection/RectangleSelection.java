/*
 * Represents a rotatable rectangle or ellipse selection whose bounds are kept in axis values
 * rather than pixels, and handles its hit testing, resize cursors, resizing and drawing on an
 * XYPlot. Screen points are turned into axis values through PointConversion after the rotation is
 * undone; the rotation is in whole degrees about the selection's on-screen centre.
 * getCursorOfPosition returns the same Cursor resize constants that resizeSelection accepts, so a
 * cursor's type can drive a resize. Shape and theta are per-instance state, and clone carries both
 * over.
 */
package ZalviRia.Uility.Selection;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingConstants;

import org.jfree.chart.plot.XYPlot;

public class RectangleSelection extends Rectangle2D.Double implements Cloneable
{
	/**
	 * Chooses which outline drawSelection paints and which hit test contains uses; both shapes
	 * share the same bounds.
	 */
	public static enum SelectionShape{RECTANGLE, ELLIPSE};
	/**
	 * The eight handle positions drawn around the selection. Each must be a value getRectangle
	 * recognises, since it returns null for any other.
	 */
	private int[] locations = new int[]{SwingConstants.NORTH, SwingConstants.SOUTH, SwingConstants.WEST, SwingConstants.EAST,
		SwingConstants.NORTH_WEST, SwingConstants.NORTH_EAST, SwingConstants.SOUTH_WEST, SwingConstants.SOUTH_EAST};
	/**
	 * Side length of each handle square. It is in axis units, because the handles are drawn after
	 * the axis-to-screen transform.
	 */
	private static int dist = 8;
	/**
	 * Width of the proximity band used by getOutcode, isOverRect and the edge tests. It is
	 * compared with points already converted to axis values.
	 */
	private static int PROX_DIST = 3;
	
	/**
	 * Rotation in whole degrees. It is applied about the selection's screen centre when drawing
	 * and undone when hit testing.
	 */
	private int theta = 0;
	/**
	 * The constructor always overwrites this with its shape argument, which may be null; a null
	 * shape draws no outline and contains no point.
	 */
	private SelectionShape shapeType = SelectionShape.ELLIPSE;
	
	public RectangleSelection(double x, double y, double width, double height, SelectionShape shape)
	{
		super(x,y,width,height);
		shapeType = shape;
	}
	public SelectionShape getSelectionShape()
	{
		return shapeType;
	}
	public void setSelectionShape(SelectionShape newShape)
	{
		this.shapeType = newShape;
	}
	public int getTheta()
	{
		return theta;
	}
	
	public void setTheta(int theta)
	{
		this.theta = theta;
	}
	
	/**
	 * Returns 0 for points inside the inner box and a Rectangle2D OUT_ bit mask otherwise.
	 * Example: x=10 and w=20 give an inner box of 13..27, so p.x=12 yields OUT_LEFT. Working on a
	 * clone leaves this selection's bounds untouched.
	 */
	public int getOutcode(Point p)
	{
		Rectangle2D r = (Rectangle2D) this.clone();
		
		// Shrinks the box by PROX_DIST on each side, so x + 3 and width - 6.
		// Points in the edge band then fall outside it and get a nonzero outcode.
		r.setRect(r.getMinX() + PROX_DIST, r.getMinY() + PROX_DIST, r.getWidth() - 2 * PROX_DIST, r.getHeight() - 2 * PROX_DIST);
		return r.outcode(p.x, p.y);
	}
	
	// The type values follow the java.awt.Cursor resize cursor constants
	public void resizeSelection(int type, double dx, double dy)
	{
		// Example, north west with x=10, y=10, w=20, h=20 and dx=dy=5: x and y become 15 and width
		// and height 15, so the bottom right corner stays at 30,30. Sizes are not clamped, so a dx
		// larger than the width gives a negative width.
		double newX, newY, newWidth, newHeight;
		double rectX = getX();
		double rectY = getY();
		double rectWidth = getWidth();
		double rectHeight = getHeight();
		
		// West and north cases treat dx and dy as deltas that move that edge. East and south cases
		// treat them as the new width or height measured from x or y.
		switch (type)
		{
			// South west
			case Cursor.SW_RESIZE_CURSOR:
				newX = rectX + dx;
				newY = rectY;
				newWidth = rectWidth - dx;
				newHeight = dy;
				break;
			// South east
			case Cursor.SE_RESIZE_CURSOR:
				newX = rectX;
				newY = rectY;
				newWidth = dx;
				newHeight = dy;
				break;
			// North west
			case Cursor.NW_RESIZE_CURSOR:
				newX = rectX + dx;
				newY = rectY + dy;
				newWidth = rectWidth - dx;
				newHeight = rectHeight - dy;
				break;
			// North east
			case Cursor.NE_RESIZE_CURSOR:
				newX = rectX;
				newY = rectY + dy;
				newWidth = dx;
				newHeight = rectHeight - dy;
				break;
			// North
			case Cursor.N_RESIZE_CURSOR:
				newX = rectX;
				newY = rectY + dy;
				newWidth = rectWidth;
				newHeight = rectHeight - dy;
				break;
			// South
			case Cursor.S_RESIZE_CURSOR:
				newX = rectX;
				newY = rectY;
				newWidth = rectWidth;
				newHeight = dy;
				break;
			// West
			case Cursor.W_RESIZE_CURSOR:
				newX = rectX + dx;
				newY = rectY;
				newWidth = rectWidth - dx;
				newHeight = rectHeight;
				break;
			// East
			case Cursor.E_RESIZE_CURSOR:
				newX = rectX;
				newY = rectY;
				newWidth = dx;
				newHeight = rectHeight;
				break;			
			// Any other type, including MOVE_CURSOR, prints a message and leaves the bounds
			// unchanged.
			default:
				System.out.println("unexpected type: " + type);
				return;
		}
		
		this.setRect(newX, newY, newWidth, newHeight);
	}
	
	/**
	 * True when p lies within PROX_DIST outside the bounds, so the edge band counts as over the
	 * selection. Example: x=10 and w=20 accept p.x from 7 to 33.
	 */
	private boolean isOverRect(Point p)
	{
		Rectangle2D r = (Rectangle2D) this.clone();
		r.setRect(r.getMinX() - PROX_DIST, r.getMinY() - PROX_DIST, r.getWidth() + 2 * PROX_DIST, r.getHeight() + 2 * PROX_DIST);
		
		return r.contains(p);
	}
	
	public Cursor getCursorOfPosition(Cursor currentCursor, Point screenPoint, Rectangle2D dataArea, XYPlot plot)
	{
		// The point is un-rotated and converted to axis values first, so the bounds tests below
		// run in the selection's own frame; the int casts truncate fractional axis values.
		Point2D rotatedActualPoint = getTransformedPoint(screenPoint, dataArea, plot);
		Point p = new Point((int) rotatedActualPoint.getX(), (int) rotatedActualPoint.getY());
		Cursor resultCursor = Cursor.getDefaultCursor();
		
		// The tests also run when currentCursor is the default cursor instance, compared by
		// reference, even if p is far away. Far points then fail every band test and keep the
		// default cursor.
		if (this.isOverRect(p) || currentCursor == Cursor.getDefaultCursor())
		{
			int outcode = this.getOutcode(p);
			
			double rectX = getX();
			double rectY = getY();
			double rectWidth = getWidth();
			double rectHeight = getHeight();

			// A single-bit outcode selects an edge and a two-bit one a corner. Each case also
			// needs the point to lie within PROX_DIST of that edge, or the default cursor is kept.
			switch(outcode)
			{
				// Example: y=10 and h=20 put the bottom at 30 and the inner bottom at 27; p.y=29
				// gives OUT_BOTTOM, and |29 - 30| = 1 < 3 picks the south resize cursor.
				case Rectangle2D.OUT_BOTTOM:
					if (Math.abs(p.y - (rectY + rectHeight)) < PROX_DIST)
					{
						resultCursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
					}
					break;

				case Rectangle2D.OUT_TOP:
					if (Math.abs(p.y - rectY) < PROX_DIST)
					{
						resultCursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
					}
					break;

				case Rectangle2D.OUT_LEFT:
					if (Math.abs(p.x - rectX) < PROX_DIST)
					{
						resultCursor = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
					}
					break;

				case Rectangle2D.OUT_RIGHT:
					if (Math.abs(p.x - (rectX + rectWidth)) < PROX_DIST)
					{
						resultCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
					}
					break;

				// A corner needs both coordinates near its two edges; a point in the band beside a
				// corner but farther than PROX_DIST from either edge keeps the default cursor.
				case Rectangle2D.OUT_LEFT | Rectangle2D.OUT_TOP:
					if (Math.abs(p.y - rectY) < PROX_DIST && Math.abs(p.x - rectX) < PROX_DIST)
					{
						resultCursor = Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
					}
					break;

				case Rectangle2D.OUT_RIGHT | Rectangle2D.OUT_TOP:
					if (Math.abs(p.x - (rectX + rectWidth)) < PROX_DIST && Math.abs(p.y - rectY) < PROX_DIST)
					{
						resultCursor = Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
					}
					break;

				case Rectangle2D.OUT_RIGHT | Rectangle2D.OUT_BOTTOM:
					if (Math.abs(p.x - (rectX + rectWidth)) < PROX_DIST && Math.abs(p.y - (rectY + rectHeight)) < PROX_DIST)
					{
						resultCursor = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
					}
					break;

				case Rectangle2D.OUT_LEFT | Rectangle2D.OUT_BOTTOM:
					if (Math.abs(p.x - rectX) < PROX_DIST && Math.abs(p.y - (rectY + rectHeight)) < PROX_DIST)
					{
						resultCursor = Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
					}
					break;

				// Outcode 0 means the point is inside the inner box, which gives the move cursor.
				// A selection narrower or shorter than 2 * PROX_DIST has a non-positive inner
				// width or height, so outcode sets both opposite bits, no case matches, and the
				// point lands here too.
				default:
					resultCursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
			}
		}
		else
		{
			resultCursor = Cursor.getDefaultCursor();
		}
        return resultCursor;
        
	}
	/**
	 * Builds a dist-sized handle square centred on a corner or an edge midpoint of the given
	 * bounds. dist / 2 is integer division (4), so x=10 and w=20 give a NORTH handle spanning x
	 * 16..24, centred on 20.
	 */
	private Rectangle2D getRectangle(double x, double y, double w, double h, int location)
	{
	    switch(location)
	    {
        	case SwingConstants.NORTH:
        		return new Rectangle2D.Double(x + w / 2 - dist / 2,
	                    y - dist / 2, dist, dist);
        	case SwingConstants.NORTH_EAST:
        		return new Rectangle2D.Double(x + w - dist / 2,
	                    y - dist / 2, dist, dist);
        	case SwingConstants.EAST:
        		return new Rectangle2D.Double(x + w - dist / 2,
	                    y + h / 2 - dist / 2, dist, dist);
        	case SwingConstants.SOUTH_EAST:
        		return new Rectangle2D.Double(x + w - dist / 2,
	                    y + h - dist / 2, dist, dist);
        	case SwingConstants.SOUTH:
        		return new Rectangle2D.Double(x + w / 2 - dist / 2,
	                    y + h - dist / 2, dist, dist);
        	case SwingConstants.SOUTH_WEST:
        		return new Rectangle2D.Double(x - dist/2, y + h - dist / 2, dist, dist);
	        	
        	case SwingConstants.WEST:
        		return new Rectangle2D.Double(x - dist/2, y+h/2-dist/2, dist, dist);
	        	
        	case SwingConstants.NORTH_WEST:
        		return new Rectangle2D.Double(x - dist/2, y - dist / 2, dist, dist);
	    }
	    return null;
	}
	
	/**
	 * Nothing is drawn when g2 is null. Otherwise the clip is narrowed to dataArea, and the
	 * graphics transform is saved and restored around the drawing.
	 */
	public void drawSelection(Graphics2D g2, Rectangle2D dataArea, XYPlot plot)
	{	
		if(g2 != null)
		{
			AffineTransform saveTransform = g2.getTransform();
			if(dataArea != null)
				g2.clip(dataArea);
			
			// Points go through these steps in reverse order of the calls: subtract the axis lower
			// bounds, scale axis units to pixels, shift to the data area origin, then rotate about
			// the screen centre. This repeats estimateScreenValue plus the rotation, so the shape
			// can be drawn directly in axis values. Example: area from x 100, domain 0..50 over
			// 200 pixels, value 25 gives 25 * 4 + 100 = 200.
			AffineTransform at = new AffineTransform();
			// The rotation anchor is the selection centre mapped to pixels, the same anchor
			// getTransformedPoint uses to undo it.
			Point2D screenCenter = PointConversion.estimateScreenValue(new Point2D.Double(this.getCenterX(), this.getCenterY()), dataArea, plot);
			
			at.rotate(Math.PI / 180 * theta, screenCenter.getX(), screenCenter.getY());
			at.translate(dataArea.getMinX(), dataArea.getMinY());
			double[] scale = PointConversion.getActualToScreenScale(dataArea, plot);
			// getActualToScreenScale gives units per pixel, so its reciprocal is pixels per unit.
			at.scale(1/scale[0], 1/scale[1]);
			at.translate(-plot.getDomainAxis().getLowerBound(), -plot.getRangeAxis().getLowerBound());
			g2.transform(at);
		
			if(this.shapeType == SelectionShape.RECTANGLE)
			{
				g2.draw(this);
			}
			else if(this.shapeType == SelectionShape.ELLIPSE)
			{
				Ellipse2D localEllipse = new Ellipse2D.Double(this.getX(), this.getY(), this.getWidth(), this.getHeight());	
				g2.draw(localEllipse);
			}
			
			// Each handle is filled white and then outlined black under the same transform, so the
			// handles rotate and scale with the selection.
			for (int i = 0; i < locations.length; i++)
			{
				Rectangle2D rect = getRectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight(), locations[i]);
				g2.setColor(Color.WHITE);
				g2.fill(rect);
				g2.setColor(Color.BLACK);
				g2.draw(rect);
			}
			
			g2.setTransform(saveTransform);
		}
	}
	
	/**
	 * Reports the bounds in axis values to two decimals and theta in degrees, ending with a
	 * newline.
	 */
	public String getSelectionInfo()
	{
		return String.format("X: %.2f, Y: %.2f, Width: %.2f, Height: %.2f Theta: %d\n", this.getX(), this.getY(), this.getWidth(), this.getHeight(), theta);
	}
	
	/**
	 * Maps an axis-valued rectangle to screen pixels through its top-left and bottom-right
	 * corners. Theta is not applied, so the result is the unrotated box.
	 */
	protected Rectangle2D convertAbsoluteRegionToRelativeRegion(Rectangle2D globalSelectionRectangle, Rectangle2D dataArea, XYPlot plot)
	{
		Point2D topLeftPoint = new Point2D.Double(globalSelectionRectangle.getX(), globalSelectionRectangle.getY());
		Point2D bottomRightPoint = new Point2D.Double(globalSelectionRectangle.getMaxX(), globalSelectionRectangle.getMaxY());
		
		topLeftPoint = PointConversion.estimateScreenValue(topLeftPoint, dataArea, plot);
		bottomRightPoint = PointConversion.estimateScreenValue(bottomRightPoint, dataArea, plot);
		
		return (new Rectangle2D.Double(topLeftPoint.getX(), topLeftPoint.getY(), bottomRightPoint.getX()-topLeftPoint.getX(), bottomRightPoint.getY()- topLeftPoint.getY()));
	}
	
	// This function is used to convert a screen region to axis values
	protected Rectangle2D convertRelativeRegionToAbsoluteRegion(Rectangle2D localSelectionRectangle, Rectangle2D dataArea, XYPlot plot)
	{	
		// Inverse of convertAbsoluteRegionToRelativeRegion: the corners are mapped from pixels to
		// axis values and width and height are rebuilt from their difference, again without
		// rotation.
		Point2D topLeftPoint = new Point2D.Double(localSelectionRectangle.getX(), localSelectionRectangle.getY());
		Point2D bottomRightPoint = new Point2D.Double(localSelectionRectangle.getX()+localSelectionRectangle.getWidth(), localSelectionRectangle.getY()+localSelectionRectangle.getHeight());
		
		topLeftPoint = PointConversion.estimateActualValue(topLeftPoint, dataArea, plot);
		bottomRightPoint = PointConversion.estimateActualValue(bottomRightPoint, dataArea, plot);
			
		return new Rectangle2D.Double(topLeftPoint.getX(), topLeftPoint.getY(), bottomRightPoint.getX()-topLeftPoint.getX(), bottomRightPoint.getY()- topLeftPoint.getY());
	}
	
	/**
	 * Tests a screen point, once un-rotated and converted to axis values, against the rectangle
	 * bounds or the inscribed ellipse. A null shape type returns false.
	 */
	public boolean contains(Point2D point, Rectangle2D dataArea, XYPlot plot)
	{
		if(this.shapeType == SelectionShape.RECTANGLE)
		{
			// Resolves to the inherited single-argument contains, not to this three-argument
			// overload.
			return (this.contains(getTransformedPoint(point, dataArea, plot)));
		}
		else if(this.shapeType == SelectionShape.ELLIPSE)
		{
			Ellipse2D localEllipse = new Ellipse2D.Double(this.getX(), this.getY(), this.getWidth(), this.getHeight());	
			return (localEllipse.contains(getTransformedPoint(point, dataArea, plot)));
		}
		return false;
	}
	
	/**
	 * Rotates a copy of p about the anchor by theta degrees with the standard 2D rotation formula,
	 * leaving p unchanged. Example: p=(1,0), anchor (0,0) and theta 90 give about (0,1).
	 */
	private Point2D getRotatedPoint(Point2D p, double anchorX, double anchorY, double theta)
	{
		Point2D result = new Point2D.Double(p.getX(), p.getY());
		double thetaInRadian = Math.toRadians(theta);
		
		result.setLocation((result.getX() - anchorX) * Math.cos(thetaInRadian) - 
						   (result.getY() - anchorY) * Math.sin(thetaInRadian)
						   + anchorX,
						   (result.getX() - anchorX) * Math.sin(thetaInRadian) + 
						   (result.getY() - anchorY) * Math.cos(thetaInRadian)
						   + anchorY);
		
		return (result);
	}
	
	/**
	 * Turns a screen point into axis values in the selection's unrotated frame: rotate by -theta
	 * about the selection's screen centre, then convert. The rotation has to happen in pixels,
	 * before the conversion, because drawSelection rotates in pixel space.
	 */
	private Point2D getTransformedPoint(Point2D point, Rectangle2D dataArea, XYPlot plot)
	{		
		Point2D selectionScreenCenter = PointConversion.estimateScreenValue(new Point2D.Double(this.getCenterX(), this.getCenterY()), dataArea, plot);
		
		Point2D rotatedPoint = getRotatedPoint(point, selectionScreenCenter.getX(), selectionScreenCenter.getY(), -theta);		
		return (PointConversion.estimateActualValue(rotatedPoint, dataArea, plot));
	}
	
	@Override
	public Object clone()
	{
		// Returns a RectangleSelection with the same bounds, shape and theta. getOutcode and
		// isOverRect call setRect on such a copy, so this selection's bounds stay unchanged.
		RectangleSelection selection = new RectangleSelection(this.x, this.y, this.width, this.height, this.shapeType);
		selection.setTheta(theta);
		return selection;
	}
	
}
