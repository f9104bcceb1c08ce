package com.evtavel.collab.beacm;

import com.evtavel.collab.StubException;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * An exception generated when there is a problem with the BEA Content database.
 */
public class CmDatabaseException extends StubException
{
    /**
     * Creates an exception for the given resource key.
     *
     * @param ctx <CODE>Context</CODE> of the exception's origin
     * @param baseKey <CODE>ExceptionResourceKey</CODE> identifying the cause
     *        of the exception
     */
    public CmDatabaseException(Context ctx,
                              ExceptionResourceKey baseKey) {
        // No message text is passed; StubException receives only the origin context and the
        // resource key.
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
    public CmDatabaseException(Context ctx,
                              ExceptionResourceKey baseKey,
                              Object parm) {
        // Only one parameter object is accepted, and it is passed on with the key unchanged.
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
    public CmDatabaseException(Throwable throwable,
                              Context ctx,
                              ExceptionResourceKey baseKey) {
        // The root cause comes first in this overload and the next, ahead of the context, matching
        // the StubException argument order.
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
    public CmDatabaseException(Throwable throwable,
                              Context ctx,
                              ExceptionResourceKey baseKey,
                              Object parm) {
        // This is the fullest form; the other three pass the same values without the cause or the
        // parameter.
        super(throwable, ctx, baseKey, parm);
    }
}
