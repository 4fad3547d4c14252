/*
 * Resolves resource names on the class path under a fixed folder prefix.
 */
package Utility;

import java.net.URL;

public class ResourceLoader {
	public static String MainResourcePath = "/Resources/";
	
	public static URL getResource(String resourcePath){
		return ResourceLoader.class.getResource(MainResourcePath+resourcePath);
	}
}
