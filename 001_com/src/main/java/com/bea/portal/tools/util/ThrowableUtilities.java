/*
 * Gives catch blocks two named outcomes, both logging through one class logger and both returning
 * normally: ignored logs at FINEST and unexpected at SEVERE.
 */
package com.bea.portal.tools.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Marks how a caught throwable is handled, so that each catch block says what it means.
 */
public final class ThrowableUtilities
{
    private static final Logger LOGGER = Logger.getLogger(ThrowableUtilities.class.getName());

    private ThrowableUtilities()
    {
    }

    /**
     * The throwable was expected and deliberately ignored; it is logged at the finest level.
     *
     * @param cause the throwable ignored; may be null
     */
    public static void ignored(Throwable cause)
    {
        // Checking the level first avoids building the message when FINEST is off, and a null
        // cause logs nothing.
        if ((cause != null) && LOGGER.isLoggable(Level.FINEST))
        {
            LOGGER.log(Level.FINEST, "Ignored: " + cause, cause);
        }
    }

    /**
     * The throwable should never have happened; it is reported (logged with its stack trace) and
     * the caller goes on.
     *
     * @param cause the throwable; may be null
     */
    public static void unexpected(Throwable cause)
    {
        // Unlike ignored, a null cause is still logged, as "Unexpected: null" with no stack trace.
        LOGGER.log(Level.SEVERE, "Unexpected: " + cause, cause);
    }
}
