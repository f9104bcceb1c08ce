package com.bea.content.ui.framework.exception;

/**
 * Offers only the message constructor, so a cause cannot be attached when it is created.
 */
public class IllegalWizardStateException extends ContentUIException
{
   /**
    * Explicitly define serialization attributes
    */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a {@link IllegalWizardStateException} with the specified detail message.
     * @param description the detail message
     */
    public IllegalWizardStateException( String description )
    {
        super( description );
    }
}
