/*
 * Swing file filter that shows directories, plus files whose extension from
 * FileUtility.getExtension exactly matches a listed type. The label shown to the user is built
 * once, in the constructor.
 */
package Utility.FileDialog;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ProgramFileFilter extends FileFilter {
	
	public ProgramFileFilter(String descriptionTitle, String[] fileTypeArray){
		this.fileTypeArray = fileTypeArray;
		// buildDescription reads fileTypeArray, so that field must be assigned first.
		this.description = buildDescription(descriptionTitle);
	}
	
	private String buildDescription(String descriptionTitle){
		String description = "";
		description += descriptionTitle + " (";
		for(int i=0;i<fileTypeArray.length;i++){
			if(i != 0)
				description += ",";
			// For the title "Project File" and {"xml"}, this builds "Project File ( .xml )". Two
			// types give "( .a , .b )".
			description += " ." + fileTypeArray[i] + " ";
		}
		description += ")";
		return description;
	}

	@Override
	public boolean accept(File f) {
		// Directories always pass, so the user can still browse into them.
		if(f.isDirectory()){
			return true;
		}
		
		String ext = FileUtility.getExtension(f);
		if(ext != null){
			for(int i=0;i< fileTypeArray.length;i++){
				// equals is case-sensitive, so the extension must match the listed type exactly as
				// getExtension returns it.
				if(ext.equals(fileTypeArray[i])){
					return true;
				}
			}
			return false;
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description){
		this.description = description;
	}

	private String description;
	private String[] fileTypeArray;
}
