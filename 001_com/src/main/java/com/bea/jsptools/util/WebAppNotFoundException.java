/*
 * Exception for the case where no portal web application exists or none is chosen, with a stock
 * message or a caller's message.
 */
package com.bea.jsptools.util;

import com.bea.portal.tools.common.exceptions.ToolsException;

/**
 * There is no portal web application to manage (or none is chosen).
 */
public class WebAppNotFoundException extends ToolsException
{
    private static final long serialVersionUID = 1L;

    public WebAppNotFoundException()
    {
        // The constructor without arguments always uses this fixed message.
        super("No portal web application found");
    }

    public WebAppNotFoundException(String message)
    {
        super(message);
    }
}
