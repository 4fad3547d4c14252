package Utility.FileDialog;

/**
 * Enum to indicate the type of file chooser when initializing FileChooser
 *
 */
public enum FileDialogType {
	/**
	 * Each value selects one extension filter in FileChooser's constructor.
	 */
	Project, FeatureFile, DataFile
}
