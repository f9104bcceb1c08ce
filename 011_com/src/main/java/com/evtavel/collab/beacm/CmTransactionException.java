package com.evtavel.collab.beacm;

import com.evtavel.collab.ProviderException;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * A <code>ProviderException</code> carrying an error code, used by the
 * com.evtavel.collab.beacm (BEA Content Services Edition) implementation.
*/
public class CmTransactionException extends ProviderException 
{	
    /**
     * Creates an exception for the given resource key and error code.
	 *
	 * @param ctx <CODE>Context</CODE> of the exception's origin 
 	 * @param baseKey <CODE>ExceptionResourceKey</CODE> identifying the cause
	 *        of the exception
	 * @param iChoice the error code
	 */
    public CmTransactionException(Context ctx, 
                                     ExceptionResourceKey baseKey,
                                     int iChoice) {
		// Unlike the StubException-based exceptions in this package, this one extends
		// ProviderException and always carries an int error code.
		super(ctx, baseKey, iChoice);
    }

    /**
     * Creates an exception for the given resource key, an associated
	 * parameter value and an error code.
	 *
	 * @param ctx <CODE>Context</CODE> of the exception's origin 
 	 * @param baseKey <CODE>ExceptionResourceKey</CODE> identifying the cause
	 *        of the exception
 	 * @param parm is used as the parameter value for the message
	 * @param iChoice the error code
	 */
    public CmTransactionException(Context ctx, ExceptionResourceKey baseKey, Object parm, int iChoice) {
		// The error code goes after parm, and both reach ProviderException unchanged.
		super(ctx, baseKey, parm, iChoice);
    }

    /**
     * Creates an exception for the given resource key, a reference to the
	 * root cause throwable and an error code.
	 *
     * @param throwable Reference to the root cause throwable
	 * @param ctx <CODE>Context</CODE> of the exception's origin 
 	 * @param baseKey <CODE>ExceptionResourceKey</CODE> identifying the cause
	 *        of the exception
	 * @param iChoice the error code
	 */
    public CmTransactionException(Throwable throwable,
                                      Context ctx,
                                      ExceptionResourceKey baseKey,
                                      int iChoice) {
		// The cause still comes first, as in the other exceptions, and the error code is always
		// the last argument.
		super(throwable, ctx, baseKey, iChoice);
    }
    
	/**
     * Creates an exception for the given resource key, a reference to the
	 * root cause throwable, an associated parameter value and an error code.
	 *
     * @param throwable Reference to the root cause throwable
	 * @param ctx <CODE>Context</CODE> of the exception's origin 
 	 * @param baseKey <CODE>ExceptionResourceKey</CODE> identifying the cause
	 *        of the exception
	 * @param parm is used as the parameter value for the message
	 * @param iChoice the error code
	 */
    public CmTransactionException(Throwable throwable, 
                                      Context ctx, 
                                      ExceptionResourceKey baseKey, 
                                      Object parm, 
                                      int iChoice) {
		// All five values are forwarded in the order received; nothing is checked or altered here.
		super(throwable, ctx, baseKey, parm, iChoice);
    }
    
}
