package de.caldenia.ext.script;

/**
 * Stand-in for the host program's script error (the host cannot be had).
 */
public class InvalidScriptException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidScriptException(String message) {
		super(message);
	}
}
