/*
 * Advisor failure made from a message and, optionally, the underlying exception, which is handed
 * to ApplicationException as its cause.
 */
package com.bea.p13n.advisor;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown when advice cannot be given.
 */
public class AdvisorException extends ApplicationException
{
    private static final long serialVersionUID = 1L;

    public AdvisorException(String message)
    {
        super(message);
    }

    public AdvisorException(String message, Exception cause)
    {
        super(message, cause);
    }
}
