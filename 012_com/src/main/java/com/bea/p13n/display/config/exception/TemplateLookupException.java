/*
 * Checked exception that carries only a message, so every method that throws it must declare it.
 */
package com.bea.p13n.display.config.exception;

/**
 * Thrown when no template can be found for a display request.
 */
public class TemplateLookupException extends Exception
{
    private static final long serialVersionUID = 1L;

    public TemplateLookupException(String message)
    {
        super(message);
    }
}
