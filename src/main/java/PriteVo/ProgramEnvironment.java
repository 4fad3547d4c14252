/*
 * Holds program-wide static references so any class can reach the main window's UI parts, managers
 * and undo support without having them passed in. It also holds a few mutable settings such as the
 * plot work mode. The UI, manager and undo fields stay null until ProgramManager's constructor
 * calls setupEnvironmentVariables, so code that reads them must run after that point.
 */
package PriteVo;

import GUI.Menu.ProgramMenuBar;
import GUI.StatusBar.ProgramStatusBar;
import GUI.ToolBar.ProgramToolBar;

import RallaBex.ProgramContentManager;
import RallaBex.TabPaneInternalFrame;

import PriteVo.Tools.FeaturePanel.FeaturePanel;
import PriteVo.Tools.FeatureStatisticPanel.FeatureStatisticPanel;
import PriteVo.Tools.ProgramToolWindowManager;
import PriteVo.Tools.PropertiesPanel.LayerPropertyPanel;

import ProjectManagement.ProjectManager;

import SelriRo.StageManager;

import Utility.Logger.LogManager;

import ZalviRia.Uility.Selection.RectangleSelection;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

public class ProgramEnvironment {
	// Plot work modes
	public enum WorkMode{
		/**
		 * ZoomMode is the value PlotWorkMode starts with.
		 */
		PanMode,   ZoomMode,   SelectionMode, RotationMode;
	}
	
	// Program UI elements
	public static ProgramMenuBar ProgramMenuBar = null;
	public static ProgramToolBar ProgramToolBar = null;
	public static ProgramStatusBar ProgramStatusBar = null;
	public static LayerPropertyPanel ProgramLayerPropertyPanel = null;
	public static FeaturePanel ProgramFeaturePanel = null;
	public static FeatureStatisticPanel ProgramFeatureStatisticPanel = null;
	// Program Main Manager
	public static ProgramManager ProgramMainManager = null;
	public static LogManager ProgramLogManager = null;
	public static ProjectManager ProgramProjectManager = null;
	public static ProgramToolWindowManager ProgramToolWindowManager = null;
	public static ProgramContentManager ProgramContentManager = null;
	public static StageManager ProgramStageManager = null;
	
	// Program Environment Variables
	public static WorkMode PlotWorkMode = WorkMode.ZoomMode;
	public static RectangleSelection.SelectionShape SelectionShapeType = RectangleSelection.SelectionShape.RECTANGLE;
	/**
	 * Starts null, so readers must allow for no frame being in focus.
	 */
	public static TabPaneInternalFrame FrameInFocus = null;
	public static int TempFileIndex = 0;
	
	// Undo-Redo  Manager
	public static UndoManager ProgramUndoManager = null;
	/**
	 * Both undo fields are created fresh in setupEnvironmentVariables, which also registers an
	 * UndoAdaptor as the support's listener, so edits posted here reach that adaptor.
	 */
	public static UndoableEditSupport ProgramUndoSupport = null;
	
}
