/*
 * Registered provider whose getStatus answers 409 Conflict for a ConstraintException.
 */
package com.bea.content.cmis.rest.providers;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
public class ConstraintExceptionMapper extends StackTraceExceptionMapper<ConstraintException> {
	@Override
	protected int getStatus(ConstraintException e) {
		return Response.Status.CONFLICT.getStatusCode();
	}
}
