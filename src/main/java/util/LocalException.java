/*
 * Checked exception carrying only a message, thrown by Parameters when a required command-line
 * option is missing.
 */
package util;

public class LocalException extends Exception {
	private static final long serialVersionUID = 1L;
	public LocalException(String message) {
		super(message);
	}
}
