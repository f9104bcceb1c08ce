package com.bea.campaign.action;

/**
 * Exception class used inorder to handles events/exceptions occured during the
 * execution of an Action
 * 
 */
public class ActionException extends Exception {
    /**
     * Stored here, not as the Throwable cause, so getCause() does not return it.
     */
    Exception embeddedException = null;

    public ActionException(Exception e, String message) {
        super(message);
        embeddedException = e;
    }

    public ActionException(Exception e) {
        // e must not be null, because its message is read.
        super(e.getMessage());
        embeddedException = e;
    }

    public ActionException(String message) {
        super(message);
    }

    public ActionException() {
    }

    public Exception getEmbeddedException() {
        return embeddedException;
    }

}
