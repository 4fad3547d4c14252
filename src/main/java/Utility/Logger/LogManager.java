/*
 * Static setup replaces the root logger's appenders with two. One writes to the console. The other
 * appends each formatted line to a shared history and queues it on the event dispatch thread for
 * every registered panel's text area. Each new panel copies the history and registers itself under
 * the same lock, so a line logged meanwhile is neither lost nor shown twice. Nothing in this class
 * removes a panel from the list.
 */
package Utility.Logger;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * The program's log: sets log4j up (console plus this panel) and shows every logged line in a
 * read-only text area. Lines logged before a panel exists are kept and shown when it is created.
 */
public class LogManager extends JPanel {

	private static final PatternLayout lineLayout = new PatternLayout("%d{HH:mm:ss} %-5p %c{1} - %m%n");
	private static final StringBuffer history = new StringBuffer();
	private static final List<LogManager> panels = new Vector<LogManager>();

	static {
		Logger root = Logger.getRootLogger();
		// Clearing existing appenders first keeps lines from being printed again by an earlier
		// configuration.
		root.removeAllAppenders();
		root.setLevel(Level.INFO);
		root.addAppender(new ConsoleAppender(lineLayout));
		root.addAppender(new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				final String line = lineLayout.format(event);
				synchronized (panels) {
					history.append(line);
					for (final LogManager panel : panels) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								panel.logArea.append(line);
							}
						});
					}
				}
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
	}

	private JTextArea logArea = new JTextArea();

	public LogManager() {
		super(new BorderLayout());
		logArea.setEditable(false);
		add(new JScrollPane(logArea), BorderLayout.CENTER);
		synchronized (panels) {
			logArea.setText(history.toString());
			panels.add(this);
		}
	}

	public static Logger getLogger(String name) {
		return Logger.getLogger(name);
	}
}
