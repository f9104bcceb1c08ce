/*
 * Unchecked exception carrying only a message; NotAllowedExceptionMapper answers it with 403.
 */
package com.bea.content.cmis.rest.providers;

public class NotAllowedException extends RuntimeException {
	public NotAllowedException(String msg) {
		super(msg);
	}
}
