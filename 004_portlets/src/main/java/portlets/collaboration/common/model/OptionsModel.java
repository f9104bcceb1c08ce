package portlets.collaboration.common.model;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;

/**
 * The base class for all Options models. Adds required-account selection
 * and its error message to the common model data.
 */
public class OptionsModel extends AbstractModel implements Serializable
{
   // name of the account to be selected
   private String  m_sRequiredAccountName   = null;

   // set to true when the selection of an Account is required
   private boolean m_bIsAccountRequired     = false;
   
   // error message for required account
   private String  m_sErrorMessage          = null;



   /**
    * Constructor for OptionsModel
    * @param capabilities the capabilities object
    * @param groupwarePrefs groupware preferences for this implementations
    * @param accounts the accounts object
    * @param request the HTTP Servlet Request object
    */
   public OptionsModel( ProviderCapabilities capabilities, 
                        GeneralPreferences groupwarePrefs, 
                        Accounts accounts,
                        HttpServletRequest request )
   {
      // The request is accepted but neither stored nor used.
      super( capabilities, groupwarePrefs, accounts );
   }


   /**
    * Get the DeleteAccountAvailable flag
    * 
    * @return true if there is atleast one account and can delete it, false otherwise
    */
   public boolean isDeleteAccountAvailable()
   {
      // A model built without accounts reports that delete is unavailable instead of throwing.
      if ( getAccounts() == null )
      {
         return( false );
      }

      // True as soon as there is at least one account. Zero accounts or a null array give false;
      // nothing beyond the count is checked.
      if ( getAccounts().getAccounts() != null && getAccounts().getAccounts().length > 0 )
      {
         return( true );
      }
      else
      {
         return( false );
      }
   }


   /**
    * Set the name of the account user needs to select
    * @param sAccountName the name of required account
    */
   public void setRequiredAccountName( String sAccountName )
   {
      // Null is accepted; no link to m_bIsAccountRequired is enforced, so callers set both.
      m_sRequiredAccountName = sAccountName;
   }

   /**
    * Get the name of the account user needs to select
    * @return the account name
    */
   public String getRequiredAccountName()
   {
      return( m_sRequiredAccountName );
   }


   /**
    * Set whether the selection of an account is required
    * @param bIsAccountRequired true if account is required, false otherwise
    */
   public void setIsAccountRequired( boolean bIsAccountRequired )
   {
      m_bIsAccountRequired = bIsAccountRequired;
   }

   /**
    * Returns whether the selection of an account is required
    * @return true if an account is required selection, false otherwise
    */
   public boolean isAccountRequired()
   {
      return( m_bIsAccountRequired );
   }

   /**
    * Set the error message if the selection of an account is required
    * @param sErrorMessage the error message
    */
   public void setErrorMessage( String sErrorMessage )
   {
      // Null is accepted; the message is not cleared when setIsAccountRequired(false) is called.
      m_sErrorMessage = sErrorMessage;
   }

   /**
    * Get the error message if an account is required
    * @return the error message
    */
   public String getErrorMessage()
   {
      return( m_sErrorMessage );
   }

}
