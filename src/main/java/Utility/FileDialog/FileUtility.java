package Utility.FileDialog;

import java.io.File;

/**
 * File name helpers for the file dialogs and project creation.
 */
public class FileUtility {

	/**
	 * @return the text after the last dot of the name, as written, or null when there is none
	 */
	public static String getExtension(File f) {
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0 || dot == name.length() - 1) {
			return null;
		}
		return name.substring(dot + 1);
	}

	/**
	 * @return the name without its last extension: "run1.xml" gives "run1"
	 */
	public static String getFileNameWithoutExtension(File f) {
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
