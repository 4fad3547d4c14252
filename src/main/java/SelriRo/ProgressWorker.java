package SelriRo;

import RallaBex.TabDesktopPanel;
import RallaBex.TabPaneInternalFrame;

import PriteVo.ProgramEnvironment;

import ZalviRia.VisualizationUnit;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * This class keep track and show the progress of visualizing a visualization component.
 * 
 *
 */
class ProgressWorker extends SwingWorker<Void, Void> {
    private TabDesktopPanel desktop;
    private TabPaneInternalFrame frame;
    private VisualizationUnit visualizationComponent;
    private String taskName;

    /**
     * Instantiates a new progress worker.
     *
     * @param taskName the task name
     * @param desktop the desktop
     * @param frame the frame
     * @param visualizationComponent the visualization component
     */
    public ProgressWorker(String taskName, TabDesktopPanel desktop, TabPaneInternalFrame frame, VisualizationUnit visualizationComponent) {
        this.desktop = desktop;
        this.frame = frame;
        this.visualizationComponent = visualizationComponent;
        this.taskName = taskName;
        addPropertyChangeListener(ProgramEnvironment.ProgramStatusBar);
    }
    
    /* (non-Javadoc)
     * @see javax.swing.SwingWorker#doInBackground()
     */
    @Override
    protected Void doInBackground() {
        ProgramEnvironment.ProgramStatusBar.setProgress(0);
        ProgramEnvironment.ProgramStatusBar.setProcessing(false);
        ProgramEnvironment.ProgramStatusBar.setMainMessage(String.format("Rendering... %s", taskName));
        int progress = 0;
        // doInBackground runs off the event dispatch thread, so showing the frame is posted with
        // invokeLater.
        SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				frame.setVisible(true);
			}
        });
        //Cycle the progress until the component finishes rendering.
        while(!visualizationComponent.finish()){
            setProgress(progress);
            progress += 10;
            // Progress steps through 0, 10, ... 90 and then wraps to 0. This keeps it inside
            // SwingWorker's 0 to 100 range and never signals completion; done() sets 100.
            if(progress == 100){
            	progress = 0;
            }
            
            try {
                // Polls every 200 ms, so one 0 to 90 sweep takes about 2 seconds. An interrupt is
                // ignored and polling continues until finish() returns true.
                Thread.sleep(200);
            } catch (InterruptedException ignore) {}
        }
        
        return null;
    }
 
    /* (non-Javadoc)
     * @see javax.swing.SwingWorker#done()
     */
    @Override
    protected void done() {
        // Runs on the event dispatch thread once doInBackground has returned.
        ProgramEnvironment.ProgramStatusBar.setProcessing(false);
        ProgramEnvironment.ProgramStatusBar.setProgress(100);
        ProgramEnvironment.ProgramStatusBar.setMainMessage(String.format("Finish rendering... %s", taskName));
    }
}
