package Utility;

import Utility.FileDialog.FileChooser;
import Utility.FileDialog.FileDialogType;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * This class request information from the user through input dialogs.
 * 
 *
 */
public class RequestDialog{
	
	/**
	 * Request a String from user.
	 *
	 * @param component
	 * 		The outer component of the input dialog
	 * @param requestMessage
	 * 		The request message.
	 * @param dialogTitle
	 * 		The title of the input dialog.
	 * @return
	 * 		A string typed by the user.
	 */
	public static String requestStringInput(Component component, String requestMessage, String dialogTitle){
		// The input dialog is shown without a parent; component is used only for the error
		// message.
		String inputString = JOptionPane.showInputDialog(requestMessage);
		// Cancel returns null.
		if(inputString == null){
			return null;
		}
		else if(inputString.equals("")){
			// An empty entry shows an error but is still returned as "", so callers must check for
			// it.
			JOptionPane.showMessageDialog(component,"Please input a non-empty string.", 
    				dialogTitle, JOptionPane.ERROR_MESSAGE);
		}
		return inputString;
	}
	
	/**
	 * Request a single file to save to from the user.
	 *
	 * @param parent
	 * 		The parent component.
	 * @param fileDialogType
	 * 		The type of file to be selected.
	 * @return
	 * 		The file selected by the user.
	 */
	public static File saveFileInput(Component parent, FileDialogType fileDialogType){
		FileChooser fc = new FileChooser(fileDialogType, new File(Configuration.RecentOpenDirecotry));
		int returnVal = fc.showSaveDialog(parent);
		if(returnVal == FileChooser.APPROVE_OPTION)
		{
		    File file = fc.getSelectedFile();
		    // When saving, the chosen file does not need to exist yet.
		    if(file == null){
		        JOptionPane.showMessageDialog(parent, "Please select a file.", "Error", JOptionPane.ERROR_MESSAGE);
		    }
		    else{
		        // Remembers the parent folder so the next chooser opens there.
		        Configuration.RecentOpenDirecotry = fc.getSelectedFile().getParentFile().getAbsolutePath(); 
		    }
		    return file;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Request a single file from the user.
	 *
	 * @param parent
	 * 		The parent component.
	 * @param fileDialogType
	 * 		The type of file to be selected.
	 * @return
	 * 		The file selected by the user.
	 */
	public static File requestFileInput(Component parent, FileDialogType fileDialogType){
		FileChooser fc = new FileChooser(fileDialogType, new File(Configuration.RecentOpenDirecotry));
		int returnVal = fc.showOpenDialog(parent);
		if(returnVal == FileChooser.APPROVE_OPTION)
		{
		    File file = fc.getSelectedFile();
		    // Only an existing file is accepted. Otherwise an error is shown and null is returned.
		    if(file.exists()){
		        Configuration.RecentOpenDirecotry = fc.getSelectedFile().getParentFile().getAbsolutePath();
		    }
		    else{
		        JOptionPane.showMessageDialog(parent, 
				    		  "Please select an existed file.", 
				    		  "Error",
				    		  JOptionPane.ERROR_MESSAGE);
		        return null;
		    }
		    return file;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Request multiple files from the user.
	 *
	 * @param parent
	 * 		The parent component.
	 * @param dialogType
	 * 		The types of files to be opened.
	 * @return
	 * 		The files selected by the user.
	 */
	public static File[] requestFileInputs(Component parent, FileDialogType dialogType){
		FileChooser fc = new FileChooser(dialogType, new File(Configuration.RecentOpenDirecotry));
		fc.setMultiSelectionEnabled(true);
		int returnVal = fc.showOpenDialog(parent);
		if(returnVal == FileChooser.APPROVE_OPTION)
		{
		    File[] fileArray = fc.getSelectedFiles();
		    // Every selected file must exist, and one missing file rejects the whole selection
		    // with null. A null array passes the check and is returned as is.
		    boolean exist = true;
		    if(fileArray != null){
		        for(File f: fileArray){
		            if(!f.exists()){
		                exist = false;
		                break;
		            }
		        }
		    }
		    if(exist){
		        // The remembered folder is taken from the chooser's single selected file.
		        Configuration.RecentOpenDirecotry = fc.getSelectedFile().getParentFile().getAbsolutePath();
		    }
		    else{
		        JOptionPane.showMessageDialog(parent, 
				    		  "Please select an existed file array.", 
				    		  "Error",
				    		  JOptionPane.ERROR_MESSAGE);
		        return null;
		    }
		    return fileArray;
		}
		else{
			return null;
		}
	}
}
