package com.bea.portal.tools.ugm.providers.controls;

/**
 * Thrown to indicate that no providers were found.
 */
public class NoProvidersFoundException extends java.lang.Exception
{

	/** Construct a NoProvidersFoundException with no detailed message. */
    public NoProvidersFoundException()
    {
        super();
    }

    /**
     * @param msg a description of the exception
     */
    public NoProvidersFoundException(String msg) {
        super(msg);
    }

    /**
     * @param cause the cause (which is saved for later retrieval by the
     *              getCause() method).  (A null value is permitted, and
     *              indicates that the cause is nonexistent or unknown.)
     */
    public NoProvidersFoundException(Throwable cause) {
        // When cause is non-null, the message becomes cause.toString(), as with
        // Exception(Throwable).
        super(cause);
    }

    /**
     * @param message a description of the exception
     * @param cause the cause (which is saved for later retrieval by the
     *              getCause() method).  (A null value is permitted, and
     *              indicates that the cause is nonexistent or unknown.)
     */
    public NoProvidersFoundException(String message, Throwable cause) {
        super(message, cause);
    }


	/**
	 * Fixed serial version; change it only when the serialized form changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

}
