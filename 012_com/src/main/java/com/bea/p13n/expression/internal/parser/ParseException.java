/*
 * Parse failure carrying an optional source line and column, both -1 when unknown, which
 * getMessage puts in front of the message text.
 */
package com.bea.p13n.expression.internal.parser;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown when an XML expression or rule document cannot be parsed or
 * transformed into its object form.
 */
public class ParseException extends ApplicationException
{
    private static final long serialVersionUID = 1L;

    /**
     * Stays -1 unless the four-argument constructor sets it.
     */
    private int line = -1;
    private int column = -1;

    public ParseException(String message)
    {
        super(message);
    }

    public ParseException(String message, Exception cause)
    {
        super(message, cause);
    }

    /**
     * @param message the message.
     * @param line the source line (or -1).
     * @param column the source column (or -1).
     * @param cause the cause (may be null).
     */
    public ParseException(String message, int line, int column, Exception cause)
    {
        super(message, cause);
        this.line = line;
        this.column = column;
    }

    /** @return the source line of the error, or -1. */
    public int getLine()
    {
        return line;
    }

    /** @return the source column of the error, or -1. */
    public int getColumn()
    {
        return column;
    }

    public String getMessage()
    {
        String msg = super.getMessage();
        if (line >= 0)
            msg = "[line=" + line + (column >= 0 ? ",col=" + column : "") + "] " + msg;
        return msg;
    }
}
