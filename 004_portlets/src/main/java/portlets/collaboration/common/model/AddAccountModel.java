package portlets.collaboration.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.ConnectionPropertyGroup;
import portlets.collaboration.common.IConnectionPropertyValue;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;

/**
 * Model for the add account page; holds the default connection property groups.
 */
public class AddAccountModel extends OptionsModel implements Serializable
{
   private static final long serialVersionUID = 1L;

   private String                                    m_sProviderNameKey;

   private List<ConnectionPropertyGroup>             m_groups = null;

   /**
    * Constructor for AddAccountModel
    * @param accounts the accounts object
    * @param capabilities the capabilities object
    * @param groupwarePrefs groupware preferences for this implementations
    * @param groups the array of ConnectionProperty objects
    * @param request the HTTP Servlet Request object
    */
   public AddAccountModel( Accounts accounts, 
                           ProviderCapabilities capabilities,
                           GeneralPreferences groupwarePrefs,
                           ConnectionPropertyGroup[] groups,
                           HttpServletRequest request )
   {
      // OptionsModel neither keeps nor uses the request; it is used here only to read the locale.
      super( capabilities, groupwarePrefs, accounts, request );

      // The array is copied into a list owned by this model, but the group objects themselves are
      // shared. A null groups array throws NullPointerException.
      m_groups = new ArrayList<ConnectionPropertyGroup>();
      for ( int i = 0; i < groups.length; i++ )
      {
         m_groups.add( groups[i] );
      }

      // Must run after m_groups is filled, because setLocale walks that list. It changes the
      // property objects shared with the caller's groups array.
      setLocale( groupwarePrefs.getLocale( request ) );
   }

   /**
    * Get the list of default ConnectionProperty objects.
    * @return the list of ConnectionProperty objects
    */
   public List<ConnectionPropertyGroup> getDefaultConnectionPropertyValues()
   {
      // Returns the live list; changes made by callers change this model.
      return m_groups;
   }

   /**
    * Gets the i18n ProviderName key associated with this account.
    * @return the ProviderName key
    */
   public String getProviderNameKey()
   {
      return m_sProviderNameKey;
   }

   /**
    * Set the key to the i18n ProviderName key associated with this account
    * @param sProviderNameKey the key to the i18n provider name string
    */
   public void setProviderNameKey( String sProviderNameKey )
   {
      m_sProviderNameKey = sProviderNameKey;
   }

   /**
    * Set the locale for all the connection properties
    * 
    * @param locale the locale to set
    */
   private void setLocale( Locale locale )
   {
      List<ConnectionPropertyGroup> groups = getDefaultConnectionPropertyValues();

      for ( int i = 0; i < groups.size(); i++ )
      {
         // Every group and its property list must be non-null, or the locale pass throws
         // NullPointerException.
         List<IConnectionPropertyValue> properties = groups.get( i ).getProperties();

         for ( int j = 0; j < properties.size(); j++ )
         {
            properties.get( j ).setLocale( locale );
         }
      }
   }
}
