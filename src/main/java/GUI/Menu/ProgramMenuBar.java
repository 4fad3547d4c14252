/*
 * Builds the main window's menu bar with File, Edit and Other menus and handles their commands
 * itself. Every item created here uses this object as its listener, and actionPerformed chooses
 * the work by comparing the event's action command with the ProgramCommands constants. Project
 * commands go to the program manager's project manager, undo and redo go to the shared undo
 * manager in ProgramEnvironment, and the detail level is written to Configuration. Save, undo and
 * redo start disabled and change only when refreshProjectMenu or refreshEditMenu is called.
 */
package GUI.Menu;

import GUI.GUIInterfaceFunction;
import GUI.ProgramCommands;

import PriteVo.ProgramEnvironment;
import PriteVo.ProgramManager;

import ProjectManagement.ProjectTree;

import Utility.Configuration;
import Utility.Magnifier.MagnifierAction;
import Utility.ResourceLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class ProgramMenuBar extends JMenuBar implements ActionListener {
	/**
	 * Kept so the refresh methods can change enabling and text after construction; null until
	 * initializeMenuBar runs.
	 */
	private JMenuItem saveCurrentProject = null;
	private JMenuItem undo = null;
	private JMenuItem redo = null;
	private ProgramManager programManager;

	public ProgramMenuBar(ProgramManager _programManager) {
		programManager = _programManager;

		initializeMenuBar();
	}

	protected void initializeMenuBar() {
		// Initialize file menu
		JMenu fileMenu = new JMenu("File");
		// New project
		GUIInterfaceFunction.addMenuItem(fileMenu, new JMenuItem("New Project..."),
						this,
						ProgramCommands.NewProjectCommand,
						new ImageIcon(ResourceLoader.getResource("image/icons/package.png")),
						KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		// Open project
		GUIInterfaceFunction.addMenuItem(fileMenu, new JMenuItem("Open Project..."),
						this,
						ProgramCommands.OpenProjectCommand,
						new ImageIcon(ResourceLoader.getResource("image/icons/package_add.png")),
						KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		// Save project
		saveCurrentProject =GUIInterfaceFunction.addMenuItem(fileMenu, new JMenuItem(
						"Save Project..."), 
						this,
						ProgramCommands.SaveProjectCommand,
						new ImageIcon(ResourceLoader.getResource("image/icons/disk.png")),
						KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		fileMenu.addSeparator();
		// Close program
		GUIInterfaceFunction.addMenuItem(fileMenu, new JMenuItem("Close Program"),
				this,
				ProgramCommands.ExitProgramCommand);

		// Initialize edit menu
		JMenu editMenu=new JMenu("Edit");
		//Undo
		undo=GUIInterfaceFunction.addMenuItem(editMenu, new JMenuItem("Undo"), this,
				ProgramCommands.UndoCommand, new ImageIcon(ResourceLoader
						.getResource("image/icons/arrow_undo.png")), KeyStroke
						.getKeyStroke(KeyEvent.VK_Z,
								InputEvent.CTRL_MASK));
		//Redo
		redo=GUIInterfaceFunction.addMenuItem(editMenu, new JMenuItem("Redo"), this,
				ProgramCommands.RedoCommand, new ImageIcon(ResourceLoader
						.getResource("image/icons/arrow_redo.png")), KeyStroke
						.getKeyStroke(KeyEvent.VK_Y,
								InputEvent.CTRL_MASK));
		
		//initialize other menu
		JMenu otherTools=new JMenu("Other");
		otherTools.add(new MagnifierAction(programManager.getProgramMainFrame()));
		
		// This item has no icon or shortcut, so it is wired up by hand instead of through the
		// helper.
		JMenuItem setLevelOfDetailItem=new JMenuItem("Set level of detail");
		setLevelOfDetailItem.setActionCommand(ProgramCommands.SetLevelOfDetailCommand);
		setLevelOfDetailItem.addActionListener(this);
		otherTools.add(setLevelOfDetailItem);
		// Add menus
		this.add(fileMenu);
		this.add(editMenu);
		this.add(otherTools);
		
		// These stay disabled until refreshProjectMenu or refreshEditMenu finds a loaded project
		// or something to undo or redo.
		saveCurrentProject.setEnabled(false);
		undo.setEnabled(false);
		redo.setEnabled(false);
	}

	public void refreshProjectMenu()
	{
		// Save is enabled exactly when ProgramEnvironment reports a current project tree.
		if (ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree()==null)
			saveCurrentProject.setEnabled(false);
		else
			saveCurrentProject.setEnabled(true);
	}
	public void refreshEditMenu()
	{
		// Labels come from the undo manager, so the items name the specific edit that would be
		// undone or redone, and each is greyed out when there is nothing to act on.
		undo.setText(ProgramEnvironment.ProgramUndoManager.getUndoPresentationName());
		undo.setEnabled(ProgramEnvironment.ProgramUndoManager.canUndo());
		redo.setText(ProgramEnvironment.ProgramUndoManager.getRedoPresentationName());
		redo.setEnabled(ProgramEnvironment.ProgramUndoManager.canRedo());
	}
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();

		if (ProgramCommands.NewProjectCommand.equals(actionCommand)) {
			programManager.getProjectManager().createNewProject();
		} else if (ProgramCommands.OpenProjectCommand.equals(actionCommand)) {
			programManager.getProjectManager().openExistedProject();
		} else if (ProgramCommands.SaveProjectCommand.equals(actionCommand)) {
			ProjectTree curProjectTree = programManager.getProjectManager()
					.getCurrentProjectTree();
			// Saving without a project shows an error instead of calling the project manager;
			// otherwise the returned flag picks the success or failure dialog.
			if (curProjectTree != null) {
				boolean result = programManager.getProjectManager()
						.saveCurrentProject();
				if (result)
					JOptionPane.showMessageDialog(null,
							"Save current project successfully.", "Message",
							JOptionPane.INFORMATION_MESSAGE);
				else
					JOptionPane.showMessageDialog(null,
							"Fail to save current project.", "Error",
							JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(null,
						"Please load or create a project first.", "Error",
						JOptionPane.ERROR_MESSAGE);
			}
		} else if (ProgramCommands.ExitProgramCommand.equals(actionCommand)) {
			programManager.exitProgram();
		} else if (ProgramCommands.UndoCommand.equals(actionCommand)) {
			ProgramEnvironment.ProgramUndoManager.undo();
			// Refreshing right after the undo keeps labels and enabling in step; once canUndo
			// returns false, the Undo item is greyed out.
			refreshEditMenu();
		} else if (ProgramCommands.RedoCommand.equals(actionCommand)) {
			ProgramEnvironment.ProgramUndoManager.redo();
			refreshEditMenu();
		}
		else if (ProgramCommands.SetLevelOfDetailCommand.equals(actionCommand))
		{
			// The prompt is pre-filled with the current default level.
			String inputString=JOptionPane.showInputDialog("Please input the desired detail of level : ( 1 to "+Configuration.PredefinedDetailLevel+")", Configuration.DefaultDetailLevel);
			int value=0;
			// A null result means the dialog was cancelled. Both null and an empty string end with
			// a warning and leave the level unchanged.
			if (inputString==null|| inputString.equals(""))
			{
				JOptionPane.showMessageDialog(null, "Please input an valid value");
				return;
			}
			
			try
			{
				value=Integer.parseInt(inputString);
			}
			catch(NumberFormatException ex)
			{
				JOptionPane.showMessageDialog(null, "Please input an valid value");
				return;
			}
			
			// Accepted values run from 1 to PredefinedDetailLevel inclusive; with a limit of 5,
			// for example, 0 and 6 are rejected and 5 is stored.
			if (value<=0 || value>Configuration.PredefinedDetailLevel)
			{
				JOptionPane.showMessageDialog(null, "Please input an valid value");
				return;
			}
			
			// Only the static default changes, and this handler triggers no redraw.
			Configuration.DefaultDetailLevel=value;
			JOptionPane.showMessageDialog(null, "The option will take effect for the next intensity plot.");
		}
	}
}
