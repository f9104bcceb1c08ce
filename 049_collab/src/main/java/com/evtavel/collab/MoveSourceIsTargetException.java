package com.evtavel.collab;

import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * Thrown when the source and target locations for a move are identical.
 */
public class MoveSourceIsTargetException extends CollaborationException {

    /**
     * Constructor.
     * @param msgKey The key to the error message.
     * @param context The context.
     */
    public MoveSourceIsTargetException(Context context, ExceptionResourceKey msgKey) {
        // Only forwards to CollaborationException. The subclass adds no state, so callers tell
        // this case apart by catching the type itself.
        super(context, msgKey);
    }

    /**
     * Constructor.
     * @param msgKey The key to the error message.
     * @param context The context.
     * @param param1 A parameter of the error message.
     */
    public MoveSourceIsTargetException(Context context, ExceptionResourceKey msgKey, Object param1) {
        super(context, msgKey, param1);
    }

    /**
     * Constructor.
     * @param msgKey The key to the error message.
     * @param context The context.
     * @param rootCause The original exception.
     */
    public MoveSourceIsTargetException(Throwable rootCause, Context context, ExceptionResourceKey msgKey) {
        // Overloads with a root cause take it first, ahead of the context.
        super(rootCause, context, msgKey);
    }

    /**
     * Constructor.
     * @param msgKey The key to the error message.
     * @param context The context.
     * @param param1 A parameter of the error message.
     * @param rootCause The original exception.
     */
    public MoveSourceIsTargetException(Throwable rootCause, Context context, ExceptionResourceKey msgKey, Object param1) {
        super(rootCause, context, msgKey, param1);
    }
}
