/*
 * Defines the exception used for a bad method argument. Each constructor hands its cause, context,
 * resource key and optional parameter unchanged to CollaborationRuntimeException, and the class
 * adds no state.
 */
package com.evtavel.collab;

import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * Invalid argument to a method call.
 *
 */
public class InvalidArgumentException extends CollaborationRuntimeException {
	public InvalidArgumentException(Context ctx, ExceptionResourceKey baseKey) {
		super(ctx, baseKey);
	}

	public InvalidArgumentException(Context ctx, ExceptionResourceKey baseKey, Object param) {
		super(ctx, baseKey, param);
	}

	public InvalidArgumentException(Throwable t, Context ctx, ExceptionResourceKey baseKey) {
		super(t, ctx, baseKey);
	}

	/**
	 * The fullest overload takes the cause first, then the context, key and one parameter, in the
	 * same order as the superclass call.
	 */
	public InvalidArgumentException(
		Throwable t,
		Context ctx,
		ExceptionResourceKey baseKey,
		Object param) {
		super(t, ctx, baseKey, param);
	}

}
