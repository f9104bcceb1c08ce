/*
 * Unchecked base of the resource framework's failures, so callers need not declare it; the
 * constructors only pass message and cause to RuntimeException.
 */
package com.bea.portal.tools.resource;

/**
 * A failure of the console's resource framework (identifiers, types, managers).
 */
public class ResourceException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ResourceException(String message)
    {
        super(message);
    }

    public ResourceException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ResourceException(Throwable cause)
    {
        super(cause);
    }
}
