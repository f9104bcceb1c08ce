package com.bea.propagation.framework.archiver;

/**
 * Any checked exceptions thrown by a {@link com.bea.propagation.framework.InventoryArchiver} implemenation will be
 * wrapped in an <code>InventoryArchiverException</code>. 
 */
public class InventoryArchiverException extends Exception 
{
	/**
	 * Constructor that takes a message but no cause.
	 * 
	 * @param msg the message
	 */
	public InventoryArchiverException(String msg) {
		super(msg);
	}

	/**
	 * Constructor that takes both a message and a cause.
	 * 
	 * @param msg the message
	 * @param cause the cause
	 */
	public InventoryArchiverException (String msg, Throwable cause) {
		// The cause stays reachable through getCause() for callers that need the underlying
		// exception.
		super(msg,cause);
	}

    /**
     * Constructor that takes just a cause, generating the message based
     * on the cause, based on the default constructor for {@link Exception}.
     * 
     * @param cause the cause
     */
	public InventoryArchiverException (Throwable cause) {
		// A null cause gives a null message and no cause, as Throwable(Throwable) does.
		super(cause);
	}
}
