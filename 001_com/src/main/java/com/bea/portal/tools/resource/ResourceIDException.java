/*
 * Signals URN and identifier failures; as a ResourceException it stays unchecked, and the
 * constructors only pass message and cause up.
 */
package com.bea.portal.tools.resource;

/**
 * A resource URN or identifier could not be parsed, built or narrowed.
 */
public class ResourceIDException extends ResourceException
{
    private static final long serialVersionUID = 1L;

    public ResourceIDException(String message)
    {
        super(message);
    }

    public ResourceIDException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
