/*
 * Application exception raised when a parser cannot be created, with an optional cause; unlike
 * ParseException it keeps no source position.
 */
package com.bea.p13n.expression.internal.parser;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown when a parser cannot be created.
 */
public class ParserCreationException extends ApplicationException
{
    private static final long serialVersionUID = 1L;

    public ParserCreationException(String message)
    {
        super(message);
    }

    public ParserCreationException(String message, Exception cause)
    {
        super(message, cause);
    }
}
