package com.bea.content.ui.framework.exception;

/**
 * Unchecked base for the content UI exceptions, so throwing code need not declare them; being
 * abstract, only its subclasses are ever thrown.
 */
public abstract class ContentUIException extends RuntimeException
{
   /**
    * Creates a {@link ContentUIException} with the specified detail message.
    * @param description the detail message
    */
    public ContentUIException( String description )
    {
        super( description );
    }
        
   /**
    * Creates a {@link ContentUIException} with a <code>null</code> detail message.
    */
    public ContentUIException()
    {
        super();
    }
        
   /**
    * Creates a {@link ContentUIException} with the specified cause and a 
    * detail message of <tt>(cause==null ? null : cause.toString())</tt>
    * (which typically contains the class and detail message of <tt>cause</tt>).
    * This constructor is useful for exceptions that are little more 
    * than wrappers for other throwables.
    * 
    * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method). 
    *        (A <code>null</code> value is permitted, and indicates that the cause is nonexistent or unknown.)
    */
    public ContentUIException( Throwable cause )
    {
        super( cause );
    }
    
   /**
    * Creates a {@link ContentUIException} with the specified detail message and cause.
    * @param message the detail message
    * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method). 
    *        (A <code>null</code> value is permitted, and indicates that the cause is nonexistent or unknown.)
    */
    public ContentUIException( String message, Throwable cause )
    {
        // The given message is kept as is rather than built from the cause.
        super( message, cause );
    }
}
