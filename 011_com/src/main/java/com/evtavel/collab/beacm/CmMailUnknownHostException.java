package com.evtavel.collab.beacm;

import com.evtavel.collab.StubException;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

    /**
 * An exception generated when the given outbound mail host is unknown.
 */
public class CmMailUnknownHostException extends StubException
{
	/**
     * Creates an exception for the given resource key.
	 *
	 * @param ctx <CODE>Context</CODE> of the exception's origin
 	 * @param baseKey <CODE>ExceptionResourceKey</CODE> identifying the cause
	 *        of the exception
	 */
    public CmMailUnknownHostException(Context ctx, 
                                      ExceptionResourceKey baseKey) {
		// Only the context and key are forwarded; extra message data needs the parameter overload
		// below.
		super(ctx, baseKey);
    }

	/**
     * Creates an exception for the given resource key and an associated
	 * parameter value.
	 *
	 * @param ctx <CODE>Context</CODE> of the exception's origin
 	 * @param baseKey <CODE>ExceptionResourceKey</CODE> identifying the cause
	 *        of the exception
 	 * @param parm is used as the parameter value for the message
	 */
    public CmMailUnknownHostException(Context ctx, ExceptionResourceKey baseKey, Object parm) {
		// parm is the only slot for extra message data and is forwarded unchanged.
		super(ctx, baseKey, parm);
    }

    /**
     * Creates an exception for the given resource key and a reference
	 * to the root cause throwable.
	 *
     * @param throwable Reference to the root cause throwable
	 * @param ctx <CODE>Context</CODE> of the exception's origin 
 	 * @param baseKey <CODE>ExceptionResourceKey</CODE> identifying the cause
	 *        of the exception
	 */
    public CmMailUnknownHostException(Throwable throwable,
                                      Context ctx,
                                      ExceptionResourceKey baseKey) {
		// Takes the underlying failure as the cause; it goes first, ahead of the context.
		super(throwable, ctx, baseKey);
    }
    
	/**
     * Creates an exception for the given resource key, a reference to the
	 * root cause throwable and an associated parameter value.
	 *
     * @param throwable Reference to the root cause throwable
	 * @param ctx <CODE>Context</CODE> of the exception's origin 
 	 * @param baseKey <CODE>ExceptionResourceKey</CODE> identifying the cause
	 *        of the exception
	 * @param parm is used as the parameter value for the message
	 */
    public CmMailUnknownHostException(Throwable throwable, 
                                      Context ctx, 
                                      ExceptionResourceKey baseKey, 
                                      Object parm) {
		// Every argument is passed straight to StubException in the order received.
		super(throwable, ctx, baseKey, parm);
    }
}
