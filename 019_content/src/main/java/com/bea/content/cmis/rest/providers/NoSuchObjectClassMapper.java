/*
 * Registered provider whose getStatus answers 404 Not Found for a NoSuchObjectClassException.
 */
package com.bea.content.cmis.rest.providers;

import com.bea.content.NoSuchObjectClassException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
public class NoSuchObjectClassMapper extends
		StackTraceExceptionMapper<NoSuchObjectClassException> {
	@Override
	protected int getStatus(NoSuchObjectClassException e) {
		return Response.Status.NOT_FOUND.getStatusCode();
	}
}
