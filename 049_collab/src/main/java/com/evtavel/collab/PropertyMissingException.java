package com.evtavel.collab;

import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * Thrown when a needed property or set of properties is not set.
 */
public class PropertyMissingException
        extends CollaborationException {

    /**
     * Constructor.
     * @param msgKey The key to the error message.
     * @param context The context.
     */
    public PropertyMissingException(Context context, ExceptionResourceKey msgKey) {
        // Only forwards to CollaborationException and adds no state.
        super(context, msgKey);
    }

    /**
     * Constructor.
     * @param msgKey The key to the error message.
     * @param context The context.
     * @param param1 A parameter of the error message.
     */
    public PropertyMissingException(Context context, ExceptionResourceKey msgKey, Object param1) {
        super(context, msgKey, param1);
    }

    /**
     * Constructor.
     * @param msgKey The key to the error message.
     * @param context The context.
     * @param rootCause The original exception.
     */
    public PropertyMissingException(Throwable rootCause, Context context, ExceptionResourceKey msgKey) {
        // Overloads with a root cause take it first, ahead of the context, unlike the order in the
        // parameter docs.
        super(rootCause, context, msgKey);
    }

    /**
     * Constructor.
     * @param msgKey The key to the error message.
     * @param context The context.
     * @param param1 A parameter of the error message.
     * @param rootCause The original exception.
     */
    public PropertyMissingException(Throwable rootCause, Context context, ExceptionResourceKey msgKey, Object param1) {
        super(rootCause, context, msgKey, param1);
    }
}
