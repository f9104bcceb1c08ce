/*
 * Unchecked exception that destroyControl wraps runtime failures in; its constructors only pass
 * the message and cause on to RuntimeException, so callers need not declare it.
 */
package com.bea.portal.tools.common.controls;

/**
 * A control could not be made or released (unchecked: controls are made in field initializers and
 * in methods that do not declare it).
 */
public class ControlFactoryException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ControlFactoryException(String message)
    {
        super(message);
    }

    public ControlFactoryException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ControlFactoryException(Throwable cause)
    {
        super(cause);
    }
}
