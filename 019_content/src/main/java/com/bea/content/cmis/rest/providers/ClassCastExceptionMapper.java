/*
 * Registered provider whose getStatus answers 500 Internal Server Error for a ClassCastException.
 */
package com.bea.content.cmis.rest.providers;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
public class ClassCastExceptionMapper extends StackTraceExceptionMapper<ClassCastException> {

	protected int getStatus(ClassCastException e) {
		return Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
	}

}
