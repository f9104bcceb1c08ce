/*
 * Throws an UnsupportedOperationException whose message names the class and method that called it.
 */
package com.bea.portal.tools.util;

/**
 * Helpers for failing at run time.
 */
public final class RuntimeUtilities
{
    private RuntimeUtilities()
    {
    }

    /**
     * Fails the calling operation as not supported.
     *
     * @throws UnsupportedOperationException always
     */
    public static void unsupportedOperation()
    {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // Element 0 is this method and element 1 its caller; a shorter trace gives a null message.
        String operation = (trace.length > 1) ? trace[1].getClassName() + "." + trace[1].getMethodName() : null;
        throw new UnsupportedOperationException(operation);
    }
}
