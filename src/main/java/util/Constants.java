/*
 * Shared string constants for the application's name, acronym, author and release, plus the file
 * extensions and folder names for sources, libraries and compiled classes.
 */
package util;

public class Constants
{
	public static final String appAcro = "ClassI";
	public static final String appName = "ClassInspector";
	public static final String version = "0.2";
	public static final String authors = "Jane Doe ";

	public static final String fileExtension = ".java";
	public static final String jarExtension = ".jar";

	public static final String sourcePath = "src";
	public static final String libraryPath = "lib";
	public static final String binaryPath = "bin";

}
