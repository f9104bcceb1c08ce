/*
 * Turns a thrown exception into a JAX-RS response whose plain-text body is its full stack trace,
 * with the HTTP status chosen by each concrete subclass through getStatus.
 */
package com.bea.content.cmis.rest.providers;

import com.bea.p13n.util.debug.Debug;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

/**
 * Dumps a stack trace for a given throwable as a TEXT document
 */
public abstract class StackTraceExceptionMapper<E extends Throwable>
	implements ExceptionMapper<E> {

	private static final Debug debug = Debug
			.getInstance(StackTraceExceptionMapper.class);

	protected abstract int getStatus(E e);
	
	@Override
	public Response toResponse(E e) {
		debug.out(e);
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		// Flushing before toString makes sure every printed line has reached the StringWriter.
		pw.flush();
		return Response.status(getStatus(e)).type(MediaType.TEXT_PLAIN_TYPE)
				.entity(sw.toString()).build();
	}

}
