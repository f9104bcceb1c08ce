/*
 * Unchecked exception carrying only a message; ConstraintExceptionMapper answers it with 409.
 */
package com.bea.content.cmis.rest.providers;

public class ConstraintException extends RuntimeException {
	public ConstraintException(String msg) {
		super(msg);
	}
}
