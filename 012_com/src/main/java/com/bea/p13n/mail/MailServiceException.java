/*
 * Carries mail service failures as an ApplicationException; the three constructors pass a message,
 * a cause, or both straight to the superclass.
 */
package com.bea.p13n.mail;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown when the mail service cannot send, store or read mail.
 */
public class MailServiceException extends ApplicationException
{
    private static final long serialVersionUID = 1L;

    public MailServiceException(String message)
    {
        super(message);
    }

    public MailServiceException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public MailServiceException(Throwable cause)
    {
        super(cause);
    }
}
