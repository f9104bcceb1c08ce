/*
 * Checked exception for console tool failures; its constructors only pass the message and cause on
 * to Exception, so callers must catch or declare it.
 */
package com.bea.portal.tools.common.exceptions;

/**
 * A failure of a console tool (a control, a helper or a page flow).
 */
public class ToolsException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ToolsException()
    {
        super();
    }

    public ToolsException(String message)
    {
        super(message);
    }

    public ToolsException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ToolsException(Throwable cause)
    {
        super(cause);
    }
}
