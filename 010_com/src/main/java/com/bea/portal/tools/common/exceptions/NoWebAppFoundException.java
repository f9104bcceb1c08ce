/*
 * Marks a distinct ToolsException subtype; each constructor only forwards its message and/or cause
 * to the matching superclass constructor.
 */
package com.bea.portal.tools.common.exceptions;

public class NoWebAppFoundException extends ToolsException {

	private static final long serialVersionUID = 1L;

	public NoWebAppFoundException() {
		super();
	}

	public NoWebAppFoundException(String message) {
		super(message);
	}

	public NoWebAppFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public NoWebAppFoundException(Throwable cause) {
		super(cause);
	}

}
