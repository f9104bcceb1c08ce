/*
 * Registered JAX-RS provider whose getStatus answers 401 Unauthorized for an
 * AuthorizationException.
 */
package com.bea.content.cmis.rest.providers;

import com.bea.content.AuthorizationException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider 
public class AuthorizationExceptionMapper extends StackTraceExceptionMapper<AuthorizationException> {
	@Override
	protected int getStatus(AuthorizationException e) {
		return Response.Status.UNAUTHORIZED.getStatusCode();
	}
}
