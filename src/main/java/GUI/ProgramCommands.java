/*
 * Action command strings shared between the code that builds controls and the listeners that act
 * on them. A listener recognises a command only by comparing strings with equals, so each
 * constant's value must differ from every other.
 */
package GUI;

public class ProgramCommands {
	public static final String NewProjectCommand = "New_Project";
	public static final String OpenProjectCommand = "Open_Project";
	public static final String SaveProjectCommand = "Save_Project";
	
	public static final String AddFolderCommand = "Add_Folder";
	public static final String OpenFilesCommand = "Open_Files";
	
	public static final String SelectCommand = "Select";
	public static final String UnselectCommand = "Unselect";
	
	public static final String DeleteCommand = "Delete";
	
	public static final String EnableSynchronizationCommand = "Enable_Synchronization";
	public static final String DisableSynchronizationCommand = "Disable_Sycnhronization";
	
	public static final String TileProportionallyCommand = "Tile_Proportionally";
	public static final String TileCascadelyCommand = "Tile_Cascadely";
	public static final String TileHorizontallyCommand = "Tile_Horizontally";
	public static final String TileVerticallyCommand = "Tile_Vertically";
	
	public static final String SetPanModeCommand = "Set_Pan_Mode";
	public static final String SetZoomModeCommand = "Set_Zoom_Mode";
	public static final String SetSelectionModeCommand = "Set_Selection_Mode";
	public static final String SetRotationModeCommand = "Set_Rotation_Mode";
	
	public static final String SetRectangleSelectionCommand = "Set_Rectangle_Selection";
	public static final String SetEllipseSelectionCommand = "Set_Ellipsoid_Selection";
		
	/**
	 * These values are plain words. A button whose action command is never set reports its label
	 * text instead, so a button labelled Undo or Redo would match them too.
	 */
	public static final String UndoCommand = "Undo";
	public static final String RedoCommand = "Redo";
	
	public static final String SetLevelOfDetailCommand = "SetLevelOfDetail";
	
	public static final String ExitProgramCommand = "Exit_Program_Command";
}
