/*
 * Registered provider whose getStatus answers 409 Conflict for a NodeExistsException.
 */
package com.bea.content.cmis.rest.providers;

import com.bea.content.NodeExistsException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
public class NodeExistsExceptionMapper extends StackTraceExceptionMapper<NodeExistsException> {
	@Override
	protected int getStatus(NodeExistsException e) {
		return Response.Status.CONFLICT.getStatusCode();
	}
}
