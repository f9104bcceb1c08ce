/*
 * Registered provider whose getStatus answers 400 Bad Request for a query ParseException.
 */
package com.bea.content.cmis.rest.providers;

import com.bea.content.cmis.query.ParseException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
public class ParseExceptionMapper extends StackTraceExceptionMapper<ParseException> {
	@Override
	protected int getStatus(ParseException e) {
		return Response.Status.BAD_REQUEST.getStatusCode();
	}

}
