/*
 * Exception for permission failures; LoginException extends it. Each of the four constructors
 * forwards its resource key, its optional message parameter and its optional cause unchanged to
 * CollaborationException.
 */
package com.evtavel.collab;

import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * For exceptions related to permissions.
 */
public class PermissionException
        extends CollaborationException {

    /**
     * Convenience constructor for statically-defined exceptions.
     */
    public PermissionException(Context context,
                               ExceptionResourceKey baseKey) {
        // Forwards only the context and the message key, with no parameter.
        super(context, baseKey);
    }

    /**
     * Convenience constructor for dynamically-defined exceptions.
     */
    public PermissionException(Context context,
                               ExceptionResourceKey baseKey,
                               Object param1) {
        super(context, baseKey, param1);
    }

    /**
     * Convenience constructor for statically-defined exceptions.
     */
    public PermissionException(Throwable throwable,
                               Context context,
                               ExceptionResourceKey baseKey) {
        // The cause comes first in the argument list, the same order the other exception classes
        // in this package use.
        super(throwable, context, baseKey);
    }

    /**
     * Convenience constructor for dynamically-defined exceptions.
     */
    public PermissionException(Throwable throwable,
                               Context context,
                               ExceptionResourceKey baseKey,
                               Object param1) {
        super(throwable, context, baseKey, param1);
    }
}
