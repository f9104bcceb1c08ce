package com.bea.portal.tools.content;

/**
 * Represents an exception thrown by the Content facade
 * <p>
 * 
 */
public class ContentException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a content exception with the specified cause.
     *
     * @param cause the cause of the exception
     */
    public ContentException(Throwable cause) { 
    	// Cause only: RuntimeException(Throwable) takes its message from cause.toString().
    	super(cause); 
    }
}
