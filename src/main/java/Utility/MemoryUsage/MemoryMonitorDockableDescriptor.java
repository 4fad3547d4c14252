/*
 * Heap gauge for a MyDoggy dockable. refresh reads used and total megabytes from a
 * RuntimeMemoryMonitorSource, sets them as the bar's value and maximum, and writes them as text.
 * The constructor refreshes once so the bar has content before the timer first fires, and
 * setAvailable starts or stops the one-second timer.
 */
package Utility.MemoryUsage;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JProgressBar;
import javax.swing.Timer;

import org.noos.xing.mydoggy.ToolWindowAnchor;
import org.noos.xing.mydoggy.plaf.MyDoggyToolWindowManager;
import org.noos.xing.mydoggy.plaf.ui.DockableDescriptor;

/**
 * Heap gauge for a tool window bar: a progress bar reading "used MB / total MB", refreshed every
 * second while the descriptor is available.
 */
public class MemoryMonitorDockableDescriptor extends DockableDescriptor
{
    private final MonitorSource source = new RuntimeMemoryMonitorSource();
    private final JProgressBar gauge = new JProgressBar();
    /**
     * A Swing Timer fires on the event dispatch thread, so refresh can update the bar directly.
     */
    private final Timer timer = new Timer(1000, e -> refresh());

    public MemoryMonitorDockableDescriptor(MyDoggyToolWindowManager manager, ToolWindowAnchor anchor)
    {
        super(manager, anchor);
        gauge.setStringPainted(true);
        gauge.setToolTipText("Java heap in use / heap reserved");
        Dimension size = new Dimension(150, gauge.getPreferredSize().height);
        gauge.setPreferredSize(size);
        gauge.setMaximumSize(size);
        refresh();
    }

    @Override
    protected Component createComponent()
    {
        return gauge;
    }

    @Override
    public void setAvailable(boolean available)
    {
        super.setAvailable(available);
        if (available)
            timer.start();
        else
            timer.stop();
    }

    private void refresh()
    {
        float used = source.getUsed();
        float total = source.getTotal();
        // Values are rounded to whole megabytes: 123.6 used of 256.2 total sets value 124 and
        // maximum 256, and the text reads 124 MB / 256 MB.
        gauge.setMaximum(Math.round(total));
        gauge.setValue(Math.round(used));
        gauge.setString(String.format("%.0f MB / %.0f MB", used, total));
    }
}
