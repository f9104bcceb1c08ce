package com.evtavel.collab;

import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * Thrown when a null value was specified where not allowed.
 */
public class NullValueException
        extends CollaborationRuntimeException {

    /**
     * Convenience constructor for statically-defined exceptions.
     */
    public NullValueException(Context context,
                              ExceptionResourceKey baseKey) {
        // Extends CollaborationRuntimeException rather than CollaborationException. Otherwise it
        // adds nothing and forwards each argument set unchanged to the superclass.
        super(context, baseKey);
    }

    /**
     * Convenience constructor for dynamically-defined exceptions.
     */
    public NullValueException(Context context,
                              ExceptionResourceKey baseKey,
                              Object param1) {
        super(context, baseKey, param1);
    }

    /**
     * Convenience constructor for statically-defined exceptions.
     */
    public NullValueException(Throwable throwable,
                              Context context,
                              ExceptionResourceKey baseKey) {
        // The Throwable-first overloads carry an underlying cause along with the message key.
        super(throwable, context, baseKey);
    }

    /**
     * Convenience constructor for dynamically-defined exceptions.
     */
    public NullValueException(Throwable throwable,
                              Context context,
                              ExceptionResourceKey baseKey,
                              Object param1) {
        super(throwable, context, baseKey, param1);
    }
}
