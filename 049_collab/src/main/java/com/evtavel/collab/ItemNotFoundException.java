/*
 * Defines the checked CollaborationException raised when an IItem cannot be found. Every
 * constructor but the first forwards its cause, context, key and parameter unchanged to the
 * superclass, and the class adds no fields.
 */
package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * Exception for when an <code>IItem</code> was not found.
 *
 */
public class ItemNotFoundException extends CollaborationException {
	/**
	 * Supplies the fixed ITEMNOTFOUNDEXCEPTION_GENERIC key, so callers without a more specific key
	 * need pass only a context.
	 */
	public ItemNotFoundException(Context ctx) {
		super(ctx, CollabResourceBundle.ITEMNOTFOUNDEXCEPTION_GENERIC);
	}

	public ItemNotFoundException(Context ctx, ExceptionResourceKey key) {
		super(ctx, key);
	}

	public ItemNotFoundException(
		Context ctx,
		ExceptionResourceKey key,
		Object param) {
		super(ctx, key, param);
	}

	public ItemNotFoundException(
		Throwable t,
		Context ctx,
		ExceptionResourceKey key) {
		super(t, ctx, key);
	}

	public ItemNotFoundException(
		Throwable t,
		Context ctx,
		ExceptionResourceKey key,
		Object param) {
		super(t, ctx, key, param);
	}

}
