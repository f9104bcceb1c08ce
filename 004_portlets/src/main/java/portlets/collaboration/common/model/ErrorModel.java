package portlets.collaboration.common.model;

import java.io.Serializable;

import portlets.collaboration.common.pref.GeneralPreferences;

/**
 * The base class for the Error Model object that is used in the JSPs. The Model
 * object contains the exception object and contains error messages that get
 * output in the error JSP. The exception messages are really that- they are for
 * the developer to help with debugging. They are not human readable and not
 * localized.
 */
public class ErrorModel extends AbstractModel implements Serializable
{
   /**
    * Protected, with no getter here; subclasses read the raw Throwable directly.
    */
   protected Throwable     m_exception;
   private String          m_sUserMessage;
   private String          m_sUserResolution;
   private String          m_sAdminMessage;
   private String          m_sAdministratorResolution;
   /**
    * The message fields are filled only through their setters. Nothing in this class derives them
    * from m_exception.
    */
   private String          m_sExceptionMessage;
   private String          m_sNestedExceptionMessage;
   private String          m_sException;
   /**
    * Stays false until setPortletException(true) is called.
    */
   private boolean         m_bIsPortletException = false;


   /**
    * Constructor for ErrorModel
    * 
    * @param exception the exception being reported
    * @param commonPrefs the general preferences
    */
   public ErrorModel( Throwable exception, GeneralPreferences commonPrefs )
   {
      // Capabilities and accounts are null, so getInCommunity throws on this model.
      // getInstanceLabel works only if commonPrefs is non-null.
      super( null, commonPrefs, null );
      m_exception = exception;
   }

   
   public boolean isPortletException()
   {
      return( m_bIsPortletException );
   }
   
   
   public void setPortletException( boolean bIsPortletException )
   {
      m_bIsPortletException = bIsPortletException;
   }
   

   public String getAdministratorResolution()
   {
      return( m_sAdministratorResolution );
   }
   
   
   public void setAdministratorResolution( String sAdministratorResolution )
   {
      m_sAdministratorResolution = sAdministratorResolution;
   }
   

   public String getAdminMessage()
   {
      return( m_sAdminMessage );
   }
   
   
   public void setAdminMessage( String sAdminMessage )
   {
      m_sAdminMessage = sAdminMessage;
   }

   
   public String getException()
   {
      return( m_sException );
   }
   
   
   public void setException( String sException )
   {
      m_sException = sException;
   }
   
   
   public String getExceptionMessage()
   {
      return( m_sExceptionMessage );
   }
   
   
   public void setExceptionMessage( String sExceptionMessage )
   {
      m_sExceptionMessage = sExceptionMessage;
   }

   
   public String getNestedExceptionMessage()
   {
      return( m_sNestedExceptionMessage );
   }
   
   
   public void setNestedExceptionMessage( String sNestedExceptionMessage )
   {
      m_sNestedExceptionMessage = sNestedExceptionMessage;
   }
   
   
   public String getUserMessage()
   {
      return( m_sUserMessage );
   }

   
   public void setUserMessage( String sUserMessage )
   {
      m_sUserMessage = sUserMessage;
   }

   
   public String getUserResolution()
   {
      return( m_sUserResolution );
   }

   
   public void setUserResolution( String sUserResolution )
   {
      m_sUserResolution = sUserResolution;
   }
   

}
