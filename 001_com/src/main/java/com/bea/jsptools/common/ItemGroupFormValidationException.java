package com.bea.jsptools.common;

/**
 * <code>ItemGroupFormValidationException</code> is thrown by
 * <code>ItemGroupForm.validate</code> to indicate that there was a
 * problem with the input
 */
public class ItemGroupFormValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * 
	 * @param message
	 *            the message associated with the exception
	 */
	ItemGroupFormValidationException(String message) {
		// The constructor is package-private, so only code in this package can create this
		// exception.
		super(message);
	}
}
