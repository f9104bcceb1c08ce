/*
 * Checked exception for rules that fail to load, store or run; both constructors only pass the
 * message and an optional cause up to the superclass.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown when rules cannot be loaded, stored or run.
 */
public class RuleException extends ApplicationException
{
    private static final long serialVersionUID = 1L;

    public RuleException(String message)
    {
        super(message);
    }

    public RuleException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
