package RallaBex;

import PriteVo.ProgramEnvironment;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Keeps ProgramEnvironment.FrameInFocus on the active frame, links the active frame's nodes in the
 * project tree, and tears the frame down when it closes.
 */
public class TabPaneInternalFrameListener extends InternalFrameAdapter {
	private TabPaneInternalFrame frame;

	public TabPaneInternalFrameListener(TabPaneInternalFrame frame){
		this.frame = frame;
	}

	@Override
	public void internalFrameActivated(InternalFrameEvent e){
		ProgramEnvironment.FrameInFocus = frame;
		frame.linkToTree();
		ProgramEnvironment.ProgramFeatureStatisticPanel.updateFrameInFocus(frame);
	}

	@Override
	public void internalFrameDeactivated(InternalFrameEvent e){
		frame.clearLinkToTree();
	}

	@Override
	public void internalFrameClosed(InternalFrameEvent e){
		if (ProgramEnvironment.FrameInFocus == frame){
			ProgramEnvironment.FrameInFocus = null;
			ProgramEnvironment.ProgramFeatureStatisticPanel.updateFrameInFocus(null);
		}
		frame.destroy();
	}
}
