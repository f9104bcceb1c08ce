/*
 * Registered provider whose getStatus answers 403 Forbidden for a NotAllowedException.
 */
package com.bea.content.cmis.rest.providers;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
public class NotAllowedExceptionMapper extends StackTraceExceptionMapper<NotAllowedException> {
	@Override
	protected int getStatus(NotAllowedException e) {
		return Response.Status.FORBIDDEN.getStatusCode();
	}

}
