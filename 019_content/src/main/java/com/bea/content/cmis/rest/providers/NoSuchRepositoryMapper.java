/*
 * Registered provider whose getStatus answers 404 Not Found for a NoSuchRepositoryConfigException.
 */
package com.bea.content.cmis.rest.providers;

import com.bea.content.federated.NoSuchRepositoryConfigException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
public class NoSuchRepositoryMapper extends StackTraceExceptionMapper<NoSuchRepositoryConfigException> {
	@Override
	protected int getStatus(NoSuchRepositoryConfigException e) {
		return Response.Status.NOT_FOUND.getStatusCode();
	}
}
