package Utility.FileDialog;

import java.io.File;

import javax.swing.JFileChooser;

public class FileChooser extends JFileChooser {
	/**
	 * Initializes a JFileChooser with the file filter for the given fileDialog type
	 * @param type The type of the file chooser
	 * @param currentDirectory The directory to open when opening the file Chooser
	 */
	public FileChooser(FileDialogType type, File currentDirectory){
		// Opens in currentDirectory and shows only the extensions added below.
		super(currentDirectory);
		// Removes the "All Files" choice, so the listed extensions are the only filter offered.
		setAcceptAllFileFilterUsed(false);
		
		switch(type){
			case Project:
				addChoosableFileFilter(new ProgramFileFilter("Project File", new String[] {"xml"} ));
				break;
			case FeatureFile:
				addChoosableFileFilter(new ProgramFileFilter("Feature File", new String[] {"featurefile"} ));
				break;
			case DataFile:
				addChoosableFileFilter(new ProgramFileFilter("All Supported File", new String[]{"mzml", "mzxml", "tsv","rawfile"}));
				break;
			// Adds no filter, so the chooser offers no choosable filter.
			default:
				break;
		}
	}
	
}
