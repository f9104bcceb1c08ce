/*
 * Maps every UnsupportedOperationException to a status 405 response carrying its stack trace as
 * plain text.
 */
package com.bea.content.cmis.rest.providers;

import javax.ws.rs.ext.Provider;

@Provider
public class UnsupportedOperationMapper 
	extends StackTraceExceptionMapper<UnsupportedOperationException> {

	@Override
	protected int getStatus(UnsupportedOperationException e) {
		return 405;
	}

}
