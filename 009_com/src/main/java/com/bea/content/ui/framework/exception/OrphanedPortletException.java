package com.bea.content.ui.framework.exception;

/**
 * Unchecked like its base, and it mirrors all four base constructors, so it may wrap another
 * throwable or carry only a message.
 */
public class OrphanedPortletException extends ContentUIException
{
   /**
    * Explicitly define serialization attributes
    */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a {@link OrphanedPortletException} with the specified detail message.
     * @param description the detail message
     */
    public OrphanedPortletException( String description )
    {
        super( description );
    }

    /**
     * Creates a {@link OrphanedPortletException} with a <code>null</code> detail message.
     */
     public OrphanedPortletException()
     {
         // Leaves both the message and the cause null.
         super();
     }

    /**
    * Creates a {@link OrphanedPortletException} with the specified cause and a 
    * detail message of <tt>(cause==null ? null : cause.toString())</tt>
    * (which typically contains the class and detail message of <tt>cause</tt>).
    * This constructor is useful for exceptions that are little more 
    * than wrappers for other throwables.
    * 
    * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method). 
    *        (A <code>null</code> value is permitted, and indicates that the cause is nonexistent or unknown.)
    */
    public OrphanedPortletException( Throwable cause )
    {
        super( cause );
    }

   /**
    * Creates a {@link OrphanedPortletException} with the specified detail message and cause.
    * @param message the detail message
    * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method). 
    *        (A <code>null</code> value is permitted, and indicates that the cause is nonexistent or unknown.)
    */
    public OrphanedPortletException( String message, Throwable cause )
    {
        // The message is kept as given even when a cause is present; only the cause-only form
        // derives it.
        super( message, cause );
    }
}
