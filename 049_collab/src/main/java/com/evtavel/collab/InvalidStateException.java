/*
 * Defines the exception for an operation attempted in the wrong state. Its four constructors pass
 * their arguments unchanged to CollaborationRuntimeException and keep nothing themselves.
 */
package com.evtavel.collab;

import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * Invalid state for an operation.
 *
 */
public class InvalidStateException extends CollaborationRuntimeException {
	public InvalidStateException(Context ctx, ExceptionResourceKey key) {
		super(ctx, key);
	}
	
	public InvalidStateException(Throwable t, Context ctx, ExceptionResourceKey key) {
		super(t, ctx, key);
	}
	
	public InvalidStateException(
		Throwable t,
		Context ctx,
		ExceptionResourceKey key,
		Object param) {
		super(t, ctx, key, param);
	}
	
	/**
	 * Like the context-and-key form, but it also forwards one parameter after the key.
	 */
	public InvalidStateException(
		Context ctx,
		ExceptionResourceKey key,
		Object param) {
		super(ctx, key, param);
	}
	
}
