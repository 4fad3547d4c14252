/*
 * Each run of the action opens its own non-modal dialog backed by an off-screen image a third the
 * size of the view. A 100 ms timer paints the frame's root pane into that image, centred on the
 * pointer. The view then scales the image up to fill itself, and closing the dialog stops the
 * timer.
 */
package Utility.Magnifier;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Opens a small window showing the main window's content around the mouse pointer enlarged,
 * following the pointer until the window is closed.
 */
public class MagnifierAction extends AbstractAction {

	private static final int ZOOM = 3;
	private static final int SIZE = 240;

	private JFrame frame;

	public MagnifierAction(JFrame frame) {
		super("Magnifier");
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final JDialog dialog = new JDialog(frame, "Magnifier", false);
		// SIZE / ZOOM gives an 80 by 80 capture that the 240 by 240 view stretches three times.
		final BufferedImage image = new BufferedImage(SIZE / ZOOM, SIZE / ZOOM, BufferedImage.TYPE_INT_RGB);
		final JPanel view = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
			}
		};
		view.setPreferredSize(new java.awt.Dimension(SIZE, SIZE));
		final Timer timer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PointerInfo pointer = MouseInfo.getPointerInfo();
				// Without pointer information this tick is skipped and the last image stays shown.
				if (pointer == null) return;
				JComponent content = frame.getRootPane();
				Point p = pointer.getLocation();
				SwingUtilities.convertPointFromScreen(p, content);
				Graphics2D g = image.createGraphics();
				g.setColor(content.getBackground());
				g.fillRect(0, 0, image.getWidth(), image.getHeight());
				// Shifting by half the image minus the pointer puts the pointer at the image
				// centre: a pointer at (200, 150) in the root pane shifts drawing by (-160, -110).
				g.translate(image.getWidth() / 2 - p.x, image.getHeight() / 2 - p.y);
				content.paint(g);
				g.dispose();
				view.repaint();
			}
		});
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				timer.stop();
			}
		});
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.add(view);
		dialog.pack();
		dialog.setVisible(true);
		timer.start();
	}
}
