package ca.guydavis.swing.desktop;

import java.awt.Point;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Stand-in for the guydavis desktop library's CascadingWindowPositioner: only what this program
 * calls. Places each new frame below and to the right of the previous one, starting again at the
 * top (or left) edge when it would go too far out, and at the top left on an empty desktop.
 */
public class CascadingWindowPositioner
{
    private static final int STEP = 24;

    private final JDesktopPane desktop;
    private Point next = new Point(0, 0);

    public CascadingWindowPositioner(JDesktopPane desktop)
    {
        this.desktop = desktop;
    }

    /** Places a frame just added to the desktop; a frame already placed (e.g. de-iconified) stays. */
    public void positionFrame(JInternalFrame frame)
    {
        if (frame.getClientProperty(this) != null)
            return;
        frame.putClientProperty(this, Boolean.TRUE);
        if (desktop.getAllFrames().length <= 1)
            next = new Point(0, 0);
        // A frame may hang over the edge only while its corner stays in the first half of the desktop.
        if (next.y + Math.min(frame.getHeight(), desktop.getHeight() / 2) > desktop.getHeight())
            next.y = 0;
        if (next.x + Math.min(frame.getWidth(), desktop.getWidth() / 2) > desktop.getWidth())
            next.x = 0;
        frame.setLocation(next);
        next = new Point(next.x + STEP, next.y + STEP);
    }
}
