/*
 * Runtime exception raised when an operation is unsupported or unavailable. Two constructors
 * choose fixed message keys from CollabResourceBundle: one plain, and one argument variant paired
 * with the given parameter. The other four pass a caller-supplied key, an optional parameter and
 * an optional cause straight to CollaborationRuntimeException.
 */
package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * Thrown when an operation is not supported or otherwise unavailable.
 */
public class OperationUnsupportedException
        extends CollaborationRuntimeException {

    /**
     * Uses the fixed key for the plain unsupported-operation message.
     */
    public OperationUnsupportedException(Context context) {
        super(context, CollabResourceBundle.OPERATIONUNSUPPORTEDEXCEPTION_OPERATION_UNSUPPORTED_EXCEPTION);
    }

    /**
     * Pairs the fixed argument-variant key with param, which is passed on as the message
     * parameter.
     */
    public OperationUnsupportedException(Context context, Object param) {
        super(context, CollabResourceBundle.OPERATIONUNSUPPORTEDEXCEPTION_OPERATION_UNSUPPORTED_ARG_EXCEPTION, param);
    }

    /**
     * Convenience constructor for statically-defined exceptions.
     */
    public OperationUnsupportedException(Context context,
                                         ExceptionResourceKey baseKey) {
        // Callers use this when a more specific message key than the two fixed ones is needed.
        super(context, baseKey);
    }

    /**
     * Convenience constructor for dynamically-defined exceptions.
     */
    public OperationUnsupportedException(Context context,
                                         ExceptionResourceKey baseKey,
                                         Object param1) {
        super(context, baseKey, param1);
    }

    /**
     * Convenience constructor for statically-defined exceptions.
     */
    public OperationUnsupportedException(Throwable throwable,
                                         Context context,
                                         ExceptionResourceKey baseKey) {
        // Variants that take a cause list the Throwable first, as the other exception classes here
        // do.
        super(throwable, context, baseKey);
    }

    /**
     * Convenience constructor for dynamically-defined exceptions.
     */
    public OperationUnsupportedException(Throwable throwable,
                                         Context context,
                                         ExceptionResourceKey baseKey,
                                         Object param1) {
        super(throwable, context, baseKey, param1);
    }
}
