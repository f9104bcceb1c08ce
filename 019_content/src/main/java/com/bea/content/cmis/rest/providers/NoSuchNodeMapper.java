/*
 * Registered provider whose getStatus answers 404 Not Found for a NoSuchNodeException.
 */
package com.bea.content.cmis.rest.providers;

import com.bea.content.NoSuchNodeException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
public class NoSuchNodeMapper extends StackTraceExceptionMapper<NoSuchNodeException> {
	@Override
	protected int getStatus(NoSuchNodeException e) {
		return Response.Status.NOT_FOUND.getStatusCode();
	}
}
