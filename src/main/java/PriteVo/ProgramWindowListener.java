/*
 * Connects the main frame's window events to the program. On open it restores the saved tool
 * window layout from the workspace configuration file when that file exists; on close it delegates
 * to ProgramManager.exitProgram.
 */
package PriteVo;

import Utility.Configuration;
import Utility.Logger.LogManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;

import org.apache.log4j.Logger;

public class ProgramWindowListener extends WindowAdapter{
	private static Logger logger = LogManager.getLogger(ProgramWindowListener.class.getName());
	private ProgramManager parent;
	
	public ProgramWindowListener(ProgramManager parent){
		this.parent = parent; 
	}
	
	public void windowOpened(WindowEvent e){	
		logger.info("Load MyDoggy Window Framework Configuration");
		try {	
			File workspaceFile = new File(Configuration.WorkSpaceConfigurationFile);
			// Without the file the current layout is kept; any read or apply failure is only
			// printed.
			if(workspaceFile.exists()){
				try (FileInputStream inputStream = new FileInputStream(workspaceFile)) {
					parent.getProgramToolWindowManager().getPersistenceDelegate().apply(inputStream);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} 
	}
	
	// Program exit the process 
	public void windowClosing(WindowEvent e){
		this.parent.exitProgram();
	}
}
