package com.evtavel.collab.beacm;

import com.evtavel.collab.StubException;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

 /**
 * An exception generated when the authentication for the
 * outbound mail account fails.
 */
public class CmMailAuthenticationFailedException extends StubException
{
	/**
     * Creates an exception for the given resource key.
	 *
	 * @param ctx <CODE>Context</CODE> of the exception's origin
 	 * @param baseKey <CODE>ExceptionResourceKey</CODE> identifying the cause
	 *        of the exception
	 */
    public CmMailAuthenticationFailedException(Context ctx, 
                                      ExceptionResourceKey baseKey) {
		// Only the context and key reach StubException; there is no free-text message, so the key
		// alone identifies the failure.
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
    public CmMailAuthenticationFailedException(Context ctx, ExceptionResourceKey baseKey, Object parm) {
		// The parameter travels with the key unchanged, and there can be at most one.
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
    public CmMailAuthenticationFailedException(Throwable throwable,
                                      Context ctx,
                                      ExceptionResourceKey baseKey) {
		// Use the cause-taking forms when wrapping a lower-level mail error, so that error is
		// passed on to StubException.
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
    public CmMailAuthenticationFailedException(Throwable throwable, 
                                      Context ctx, 
                                      ExceptionResourceKey baseKey, 
                                      Object parm) {
		// The cause comes first, then the context, key and parameter, as in the other exceptions
		// in this package.
		super(throwable, ctx, baseKey, parm);
    }
}
