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
 * Model for the edit account page; holds the account details and its
 * connection property groups.
 */
public class EditAccountModel extends OptionsModel implements Serializable
{
   private String                                    m_sName;
   private String                                    m_sProviderNameKey;

   private String                                    m_sID;
   /**
    * Set only in the constructor; there is no setter.
    */
   private boolean                                   m_bDefault            = false;

   private List<ConnectionPropertyGroup>             m_groups = null;

   /**
    * Constructor for EditAccountModel
    * @param accounts the accounts object
    * @param capabilities the capabilities object
    * @param groupwarePrefs groupware preferences for this implementations
    * @param sID
    *           the accountID of the account to be edited
    * @param sName
    *           the display name of the account to be edited
    * @param bDefault
    *           true if the account is the default account
    * @param groups the array of ConnectionProperty objects
    * @param request the HTTP Servlet Request object
    */
   public EditAccountModel( Accounts accounts, 
                            ProviderCapabilities capabilities,
                            GeneralPreferences groupwarePrefs,
                            String sID, 
                            String sName, 
                            boolean bDefault,
                            ConnectionPropertyGroup[] groups,
                            HttpServletRequest request )
   {
      // OptionsModel neither keeps nor uses the request; it is used here only to read the locale.
      super( capabilities, groupwarePrefs, accounts, request );

      // The array is copied into a list owned by this model, while the group objects stay shared
      // with the caller. A null groups array throws NullPointerException.
      m_groups = new ArrayList<ConnectionPropertyGroup>();
      for ( int i = 0; i < groups.length; i++ ) 
      {
         m_groups.add(groups[i]);
      }   

      // ID, name and default flag are fixed at construction; only the provider name key can change
      // later.
      m_sName = sName;
      m_sID = sID;
      m_bDefault = bDefault;

      // Must follow filling m_groups, because setLocale walks that list. It changes the property
      // objects shared with the caller's array.
      setLocale( groupwarePrefs.getLocale( request ) );
   }

   /**
    * Gets the name of the account.
    * @return the name
    */
   public String getName()
   {
      return m_sName;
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
    * Return the default status of this account.
    * @return true if account is set as default, false otherwise
    */
   public boolean isDefault()
   {
      return m_bDefault;
   }

   /**
    * Returns the id of the account.
    * @return the id
    */
   public String getID()
   {
      return m_sID;
   }

   /**
    * Get the list of default ConnectionProperty objects.
    * @return the list of ConnectionProperty objects
    */
   public List<ConnectionPropertyGroup> getDefaultConnectionPropertyValues()
   {
      // Returns the live list, not a copy.
      return m_groups;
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
