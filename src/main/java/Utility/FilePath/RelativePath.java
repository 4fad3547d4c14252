package Utility.FilePath;

import java.io.File;
import java.io.IOException;

/**
 * Expresses a file's path relative to a folder, such as "data/run1.mzxml" or "../other/run2.tsv".
 */
public class RelativePath {

	public static String getRelativePath(File baseDir, File target) {
		try {
			return baseDir.getCanonicalFile().toPath().relativize(target.getCanonicalFile().toPath()).toString();
		} catch (IOException e) {
			return target.getAbsolutePath();
		}
	}
}
