/*
 * Checked exception declared by every ProducerSummary operation; its constructors only forward
 * message and cause to Exception.
 */
package com.bea.jsptools.portal.helpers.wsrp;

public class ProducerSummaryException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates an exception with neither message nor cause.
     */
    public ProducerSummaryException()
    {
    }

    public ProducerSummaryException(String message)
    {
        super(message);
    }

    public ProducerSummaryException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ProducerSummaryException(Throwable cause)
    {
        super(cause);
    }

}
