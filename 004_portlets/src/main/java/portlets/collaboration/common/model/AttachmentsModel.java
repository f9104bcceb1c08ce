package portlets.collaboration.common.model;

import java.io.Serializable;
import java.util.Locale;

import portlets.collaboration.common.AttachmentInfo;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;

/**
 * Dialog model holding attachment information for a message, together with
 * the maximum attachment size and error details.
 */
public class AttachmentsModel extends DialogModel implements Serializable
{ 
   /**
    * Used by the one-argument getAttachmentNames; for example, names a, b and c give "a;b;c".
    */
   public static final String ATTACHMENT_NAME_SEPARATOR = ";"; //$NON-NLS-1$
   
   /**
    * Starts empty and the setter rejects null, so getAttachmentInfoArray never returns null.
    */
   private AttachmentInfo[]      m_info      = new AttachmentInfo[ 0 ];
   private String                m_sMessageID;
   
   /**
    * Stays 0 until setMaximumAttachmentSize is called.
    */
   private long                  m_lMaxAttachmentSize;

   // Field names used as payload of an error
   private String                m_sErrorMessageName;
   /**
    * The error name and args have no defaults and may be null.
    */
   private String[]              m_errorMessageArgs;
   
   // For number formatting
   private Locale                m_locale;

   /**
    * Constructor for AttachmentsModel
    */
   public AttachmentsModel( ProviderCapabilities capabilities, 
                            GeneralPreferences groupwarePrefs, 
                            String sSkinPath )
   {
      super( capabilities, groupwarePrefs, sSkinPath );
      // Number formatting uses Locale.US until setLocale is called; setLocale also accepts null.
      m_locale = Locale.US;

   }

   /**
    * Get the error message name
    * 
    * @return String containing error message name
    */
   public String getErrorMessageName()
   {
      return m_sErrorMessageName;
   }

   /**
    * Set the error message name
    * 
    * @param sErrorMessageName
    *           error message name
    */
   public void setErrorMessageName( String sErrorMessageName )
   {
      m_sErrorMessageName = sErrorMessageName;
   }

   /**
    * Get the error message arguments
    * 
    * @return String [] containing error message arguments
    */
   public String[] getErrorMessageArgs()
   {
      return m_errorMessageArgs;
   }

   /**
    * Set the error message arguments
    * 
    * @param errorMessageArgs
    *           the errorMessageArgs to set
    */
   public void setErrorMessageArgs( String[] errorMessageArgs )
   {
      m_errorMessageArgs = errorMessageArgs;
   }

   /**
    * Setter for the AttachmentInfoArray.
    * 
    * @param attachmentInfo  The AttachmentInfoArray to set
    */
   public void setAttachmentInfoArray( AttachmentInfo[] attachmentInfo )
   {
      if ( attachmentInfo == null )
      {
         throw new IllegalArgumentException( "'attachment info array' may not be null" );
      }

      m_info = attachmentInfo;
   }

   /**
    * Getter for the AttachmentInfoArray
    * 
    * @return The AttachmentInfoArray
    */
   public AttachmentInfo[] getAttachmentInfoArray()
   {
      return m_info;
   }

   /**
    * Getter for the AttachmentInfo Names. 
    * 
    * @param attachmentInfo array of AttachmentInfo objects which contain Attachment information
    *               
    * @return the attachment names joined by the separator
    */
   public static String getAttachmentNames( AttachmentInfo[] attachmentInfo )
   {
      return getAttachmentNames( attachmentInfo, ATTACHMENT_NAME_SEPARATOR );
   }

   /**
    * Getter for the AttachmentInfo Names with delimeter. 
    * 
    * @param attachmentInfo   Array of AttachmentInfo objects which contain Attachment information
    * @param sDelim      String to delimit the AttachmentInfo Names 
    * @return the attachment names joined by the delimiter
    */
   public static String getAttachmentNames( AttachmentInfo[] attachmentInfo, String sDelim )
   {
      StringBuffer buf = new StringBuffer();
      // A null array gives an empty string. A null element throws NullPointerException.
      for ( int i = 0; null != attachmentInfo && i < attachmentInfo.length; i++ )
      {
         String sName = attachmentInfo[ i ].getName();
         // A null name is appended as the text "null" by StringBuffer.
         buf.append( sName );
         // The delimiter goes only between names, never after the last one.
         if ( i < attachmentInfo.length - 1 )
         {
            buf.append( sDelim );
         }
      }
      return buf.toString();
   }


   /**
    * Getter for the MessageID
    * 
    * @return The MessageID
    */
   public String getMessageID()
   {
      return m_sMessageID;
   }

   /**
    * Setter for the MessageID
    * 
    * @param sMessageID  The MessageID to set
    */
   public void setMessageID( String sMessageID )
   {
      m_sMessageID = sMessageID;
   }

   public long getMaximumAttachmentSize()
   {
      return m_lMaxAttachmentSize;
   }

   public void setMaximumAttachmentSize( long lMaxAttachmentSize )
   {
      m_lMaxAttachmentSize = lMaxAttachmentSize;
   }

   public Locale getLocale()
   {
      return this.m_locale;
   }

   public void setLocale( Locale locale )
   {
      this.m_locale = locale;
   }
}
