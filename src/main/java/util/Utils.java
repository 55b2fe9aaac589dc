/*
 * Writes one message, followed by a line break, to standard output.
 */
package util;

public class Utils {
	public static void print(String message) {
		System.out.println(message);
	}
}
