/*
 * Status strip for the main window, with a titled progress bar on the left, a status message in
 * the middle and a coordinate readout on the right. BorderLayout lets the middle label take up the
 * remaining width. Callers update it through the setters, or register it as a property change
 * listener on a task that fires "progress" events, whose values move the bar.
 */
package GUI.StatusBar;

import Utility.Configuration;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ProgramStatusBar extends JPanel implements PropertyChangeListener {
	private JLabel mainMessage = new JLabel();
	private JLabel coordinateMessage = new JLabel();
	/**
	 * The range is 0 to 100, so setProgress and progress events are read as percentages. The bar's
	 * model clamps values outside that range, so 150, for example, shows as full.
	 */
	private JProgressBar progressBar = new JProgressBar(0, 100);

	public ProgramStatusBar() {
		this.setPreferredSize(Configuration.StatusBarDimension);

		initilize();

		setVisible(true);
	}

	/**
	 * Initialization. Setup components appearance and position
	 */
	protected void initilize() {
		//Setup progress bar border and size
		Border progressBarBorder = BorderFactory.createCompoundBorder(BorderFactory
						.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder());
		// Each component gets the same raised-and-lowered bevel frame wrapped in a titled border,
		// with the title at the leading top edge.
		progressBarBorder = BorderFactory.createTitledBorder(progressBarBorder,
				"Progress", TitledBorder.LEADING, TitledBorder.TOP);
		progressBar.setBorder(progressBarBorder);
		progressBar.setOpaque(false);	//do not fill the background
		progressBar.setPreferredSize(Configuration.StatusBarProgressBarDimension);

		//setup main message label border and size
		Border mainMessageBorder = BorderFactory.createCompoundBorder(BorderFactory
						.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder());
		mainMessageBorder = BorderFactory.createTitledBorder(mainMessageBorder,
				"Status Message", TitledBorder.LEADING, TitledBorder.TOP);
		mainMessage.setBorder(mainMessageBorder);
		mainMessage.setOpaque(false);
		mainMessage.setPreferredSize(Configuration.StatusBarMainMessageDimension);

		//setup coordinate label border and size
		Border coordinateLabelBorder = BorderFactory.createCompoundBorder(
				BorderFactory.createRaisedBevelBorder(), BorderFactory
						.createLoweredBevelBorder());
		coordinateLabelBorder = BorderFactory.createTitledBorder(
				coordinateLabelBorder, "Coordinate", TitledBorder.LEADING,
				TitledBorder.TOP);
		coordinateMessage.setBorder(coordinateLabelBorder);
		coordinateMessage.setOpaque(false);
		coordinateMessage.setPreferredSize(Configuration.StatusBarCoordinateMessageDimension);

		//setup layout
		BorderLayout panelLayout = new BorderLayout();
		panelLayout.setHgap(2);
		panelLayout.setVgap(2);
		this.setLayout(panelLayout);
		this.add(progressBar, BorderLayout.WEST);
		this.add(mainMessage, BorderLayout.CENTER);
		this.add(coordinateMessage, BorderLayout.EAST);
	}

	/**
	 * Set the messages
	 */
	public void setMainMessage(String message) {
		mainMessage.setText(message);
	}

	public void setCoordinateMessage(String message) {
		coordinateMessage.setText(message);
	}

	/**
	 * Set the status of processing
	 */
	public void setProcessing(boolean processingIndication) {
		// True switches to an animated bar without a value, for work of unknown length; false goes
		// back to showing the current value.
		progressBar.setIndeterminate(processingIndication);
	}

	public void setProgress(int percentOfCompletion) {
		progressBar.setValue(percentOfCompletion);
		progressBar.repaint();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if ("progress".equals(evt.getPropertyName())) {
			// The new value is cast and unboxed, so the event must carry a non-null Integer or
			// this line throws.
			int progress = (Integer) evt.getNewValue();
			progressBar.setValue(progress);
		}
	}
}
