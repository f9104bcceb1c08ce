/*
 * Registered provider whose getStatus answers 400 Bad Request for any IllegalArgumentException.
 */
package com.bea.content.cmis.rest.providers;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
public class IllegalArgumentMapper extends StackTraceExceptionMapper<IllegalArgumentException> {
	@Override
	protected int getStatus(IllegalArgumentException e) {
		return Response.Status.BAD_REQUEST.getStatusCode();
	}
}
