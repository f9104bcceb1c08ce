package portlets.collaboration.common;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.c11n.CustomListConnectionProperty;
import portlets.collaboration.common.c11n.DefaultAccountListener;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.common.provider.ProviderType;

/**
 * An Account represents an association between an account record
 * and a set of properties.
 */

public class Account implements Serializable {

    /**
     * Changing this makes serialized Accounts written with the old value unreadable.
     */
    static final long serialVersionUID = 1L;

    /**
	 * GroupSpace Provider (Account)
	 */
	public static final int TYPE_GROUPSPACE = 0;
	
	/**
	 * Personal (netuix) Portlet Provider (Account)
	 */
	public static final int TYPE_PERSONAL = 1;
	
	/**
	 * Mail (provider OTHER) Provider (Account)
	 */
	public static final int TYPE_MAIL = 2;
	
	/** The accounts object belongs to */
    private Accounts m_accounts;

    /** property fragment added to end of key if the value is stored encrypted */
    private String m_sEncryptedKeyFragment = "_encrypted";

    /** display name of provider */
    private String m_sName;

    /** ID of account */
    private String m_sID;

    /** flag which account is the current default */
    private boolean m_bDefault;

    /** provider type associated with this account */
    private ProviderType m_providerType;

    /** provider session */
    private transient ProviderSession m_providerSession = null;

    /** raw properties */
    private IConnectionPropertyValue[] m_values = null;
    
    /** current connectivity state */
    private boolean m_bConnectedToProvider;
    
    /** type of account */
	private int m_iType;

    /**
     * Create a new account given a unique ID for the account. The ID provided
     * cannot change for the lifetime of the account but the display name can.
     * 
     * @param sName 
     *            The display name for the account
     * @param sProviderTypeName
     *            The name of the provider type we connect to.
     * @param sID
     *            The unique ID for the account.
     */
    Account(Accounts accounts, String sName, String sProviderTypeName, String sID, boolean bDefault, int iType) {       
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "Account()"});
        // An empty name or ID is rejected here, so every Account has a non-empty name and ID.
        if (sName == null || sName.length() <= 0) {
            throw new IllegalArgumentException("'account name' may not be null or empty");
        }

        if (sID == null || sID.length() <= 0) {
            throw new IllegalArgumentException("'account ID' may not be null or empty");
        }

        m_sID = sID;
        m_sName = sName;
        m_accounts = accounts;
        m_bDefault = bDefault;
        m_iType = iType;
        
        // With no provider type name, m_accounts must already have a listener. Otherwise this line
        // throws a NullPointerException.
        if (sProviderTypeName != null && sProviderTypeName.length() > 0) {
            m_providerType = ProviderType.get(sProviderTypeName);
        } else {
        	m_providerType = m_accounts.getListener().getDefaultProviderType();
        }
    }
    
	public int getType() {
		return m_iType;
	}

    /**
     * Obtain the display name for the account
     * 
     * @return  The display name for the account
     */
    public String getName() {        
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "getName()"});
        return m_sName;
    }

    /**
     * Obtain the provider type for the account
     * 
     * @return  The provider type connected to by the account,
     *             or the listener's default if none is set.
     */
    public ProviderType getProviderType() {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "getProviderType()"});
        // If ProviderType.get returned null in the constructor, the listener's default is filled
        // in here on first use.
        if (m_providerType == null) {
        	m_providerType = m_accounts.getListener().getDefaultProviderType();
        }
        return m_providerType;
    }

    /**
     * Set the provider session for the account.
     *
     * @param userProfileWrapper 
     *							The profile object returned to us via bootstrap.
     *
     * @param providerSession 
     *            The provider session
     */
    public void setProviderSession(ProfileWrapper userProfileWrapper,
						ProviderSession providerSession) {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "setProviderSession()"});
        m_providerSession = providerSession;
        // A null session clears the current one without firing an event. Only a non-null session
        // notifies Accounts.
        if (m_providerSession != null) {
            // we have a session, so fire ACCOUNT_EVENT_SESSION_CREATED
            AccountEvent event = new AccountEvent(this, AccountEvent.ACCOUNT_EVENT_SESSION_CREATED);
            m_accounts.accountEvent(userProfileWrapper, event);
        }
    }
    
    public ProviderSession getProviderSession() {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "getProviderSession()"});
        return m_providerSession;
    }

    /**
     * Set the name for the Account.
     * @param userProfileWrapper 
     * 						The profile object returned to us via bootstrap.
     *
     * @param sName
     *            The new name
     *           
     * @see Accounts#updateAccounts()
     */
    public void setName(ProfileWrapper userProfileWrapper,
						String sName) throws PortletException {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "setName()"});
        // The profile is written before the in-memory name changes. If validation or setProperty
        // throws, the old name stays in place.
        sName = Accounts.validateName(sName);

        Accounts.setProperty(userProfileWrapper,
							 m_accounts.formatProperty(m_sID, "name"),
							 sName);
        m_sName = sName;
        m_accounts.updateAccounts();
    }

    /**
     * Get the ID for the account, which is guaranteed to be unique in
     * the user profile
     *
     * @return The ID for the account
     */
    public String getID() {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "getID()"});
        return m_sID;
    }

    /**
     * Is this account the default account for this user
     * @return  true if it is, else false
     */
    public boolean isDefault() {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "isDefault()"});
        return m_bDefault;
    }
 
     /**
     * Is this account the default account for this user
     * @return  true if it is, else false
     */
    public boolean getDefault() {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "getDefault()"});
        return isDefault();
    }

    /**
     * Sets this account to be the default account for the user
     * @param userProfileWrapper 
     *								The profile object returned to us via bootstrap.
     */
    public void setDefault(ProfileWrapper userProfileWrapper) throws PortletException {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "setDefault()"});
        // The local flag is set before Accounts is told.
        m_bDefault = true;
        m_accounts.setDefault(userProfileWrapper,
							  this);
    }

    /**
     * Clears the default flag for this account, potentially leaving no default for the group
     */
    void clearDefaultFlag() {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "clearDefaultFlag()"});
        m_bDefault = false;
    }

    /**
     * Create a new set of account properties to be associated with an account.
     * 
     * @param values a set of IConnectionPropertyValue objects
     * 
     * @see portlets.collaboration.common.IConnectionPropertyValue
     */
    public void setConnectionPropertyValues(HttpServletRequest request,
    									   	ProfileWrapper userProfileWrapper,
									   		IConnectionPropertyValue[] values) throws PortletException {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "setConnectionPropertyValues()"});

        DefaultAccountListener listener = (DefaultAccountListener)m_accounts.getListener();
        // m_values receives these copies, taken before the listener sees the values.
        IConnectionPropertyValue[] newValues = new IConnectionPropertyValue[values.length];
        for (int i = 0; i < values.length; i++) {
			newValues[i] = new ConnectionPropertyValue(values[i].getConnectionProperty(),
										values[i].getValue(),
										listener);
        }

        // give account listener a chance to mangle property values before save
        listener.setConnectionPropertyValues(request,
    										 userProfileWrapper,
    										 this,
    										 values);

        String sPropertyName = null;
        boolean bPasswordEncrypted = listener.isPasswordEncrypted();
        for (int i = 0; i < values.length; i++) {
            // Sensitive properties are stored under the property name plus "_encrypted" when the
            // listener encrypts passwords, so "password" becomes "password_encrypted". Both read
            // methods must build the same key or stored values are not found.
            if (bPasswordEncrypted && values[i].getConnectionProperty().isSensitive()) {
                sPropertyName = values[i].getConnectionProperty().getProperty()
                        + m_sEncryptedKeyFragment;
                Log.getLogger().log(PortletLogPrototype.ACCOUNT_SET_CONNECTION_PROPERTY_VALUES_LOG);
            } else {
                sPropertyName = values[i].getConnectionProperty().getProperty();
            }

            // Keys are scoped to this account's ID, so accounts in one profile do not overwrite
            // each other.
            Accounts.setProperty(userProfileWrapper,
								 m_accounts.formatProperty(m_sID,
								 sPropertyName),
								 values[i].getValue());
        }
        
        // define the changed value
        m_values = newValues;
        
        // invalidate the current session
        m_providerSession = null;
    }

    /**
     * Obtain account properties for the account.
     * 
     * @return An array of IConnectionPropertyValue objects
     *
     * @see portlets.collaboration.common.IConnectionPropertyValue
     */
    public IConnectionPropertyValue[] getConnectionPropertyValues(HttpServletRequest request,
    															 ProfileWrapper userProfileWrapper) throws PortletException {

        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "getConnectionPropertyValues()"});

        DefaultAccountListener listener = (DefaultAccountListener)m_accounts.getListener();

        // A provider type with no connection properties falls back to the listener default's
        // property list.
        ConnectionProperty[] props = getProviderType().getConnectionProperties();
        if (props == null || props.length <= 0) {
        	props = listener.getDefaultProviderType().getConnectionProperties();
        }

        // One value per property, in the same order as props. An unset profile property still gets
        // an entry, holding whatever getProperty returned.
        IConnectionPropertyValue[] values = new IConnectionPropertyValue[props.length];

        String sPropertyName = null;
        boolean bPasswordEncrypted = listener.isPasswordEncrypted();
        for (int i = 0; i < props.length; i++) {
            if (bPasswordEncrypted && props[i].isSensitive()) {
                sPropertyName = props[i].getProperty() + m_sEncryptedKeyFragment;
                Log.getLogger().log(PortletLogPrototype.ACCOUNT_GET_CONNECTION_PROPERTY_VALUES_LOG);
            } else {
                sPropertyName = props[i].getProperty();
            }

            String sValue = Accounts.getProperty(userProfileWrapper,
												 m_accounts.formatProperty(m_sID,
												 sPropertyName));
			values[i] = new ConnectionPropertyValue(props[i], sValue, listener);
        }
        // The listener's result, not the array built above, is cached in m_values and returned.
        m_values = m_accounts.getListener().getConnectionPropertyValues(request,
																		userProfileWrapper,
																		this,
																		values);
	           
        return m_values;
    }
    
 	public ConnectionPropertyGroup[] getConnectionPropertyGroups(HttpServletRequest request,
																   ProfileWrapper userProfileWrapper) throws PortletException {  
	                                                               	
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "getConnectionPropertyGroups()"});
	    
		 DefaultAccountListener listener = (DefaultAccountListener)m_accounts.getListener();
	
		 // The groups come from the listener with initial values. Each value is overwritten in
		 // place with what the profile holds for this account.
		 ConnectionPropertyGroup[] groups = listener.getDefaultConnectionPropertyValues(request, userProfileWrapper);
		 	 
		 
//		  1. first loop through the groups property values that come as initial values
//		  2. For each property item in those groups read its value from the profile.
	
		 boolean bPasswordEncrypted = listener.isPasswordEncrypted();
		 for (int i = 0; i < groups.length; i++) {
	
			 String sPropertyName = null;
			 String sValue = null;
			 //cycle through the properties for the group
			 List<IConnectionPropertyValue> values = groups[i].getProperties();
			 
			//cycle through the actual properties for the group
			for(int j = 0; j < values.size(); j++) {
				
				IConnectionPropertyValue value = values.get(j);
				
				// The key rule matches setConnectionPropertyValues, but here sensitivity is read
				// from the value rather than from its connection property.
				if (bPasswordEncrypted && value.isSensitive()) {
					sPropertyName = value.getConnectionProperty().getProperty() + m_sEncryptedKeyFragment;
					Log.getLogger().log(PortletLogPrototype.ACCOUNT_GET_CONNECTION_PROPERTY_VALUES_LOG);
				} else {
					sPropertyName = value.getConnectionProperty().getProperty();
				}
	
				 sValue = Accounts.getProperty(userProfileWrapper,
						 						m_accounts.formatProperty(m_sID,
						 						sPropertyName));
				 
					// Every sensitive value goes through decodeValue, whether or not the listener
					// reports password encryption.
					if (value.isSensitive())
			        {
			            sValue = listener.decodeValue(sValue);
			        }
								            
		            // For list properties, a stored value outside the option keys is replaced by
		            // the value the group came with.
		            if(value instanceof CustomListConnectionProperty) {
			            CustomListConnectionProperty custValue = (CustomListConnectionProperty)value;
	
			            Map options = custValue.getOptions();
			            
			            if(!options.containsKey(sValue))
			            	sValue = custValue.getValue();
		            }	                
					
					value.setValue(sValue);
									
				} 
	
	        }
	
		return groups;
		 
	}

    /**
     * An account is defined as an specific ID value. The display name can change but
     * the ID essentially IS the account.
     * 
     * @param o
     * @return Whether or not the accounts are equal
     */
    @Override
    public boolean equals(Object o) {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "Equals()"});
        // Identity is the ID compared without case. The display name plays no part.
        if (o instanceof Account) {
            Account i = (Account)o;
            if (i.getID().equalsIgnoreCase(getID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the string for debugging
     * @return The string
     */
    @Override
    public String toString() {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "toString()"});
        StringBuffer buf = new StringBuffer();
        buf.append(" [name=");
        buf.append(m_sName);
        buf.append(";id=");
        buf.append(m_sID);
        buf.append("]");
        return buf.toString();
    }
    
    /**
     * Gets the connectivity state of this account 
     */
    public boolean isConnectedToProvider() {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "isConnectedToProvider()"});

    	return m_bConnectedToProvider;
    }
    	
    /**
     * Sets the connectivity state of this account 
     */
    public void setIsConnectedToProvider(boolean bConnectedToProvider) {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Account", "setIsConnectedToProvider()"});

        m_bConnectedToProvider = bConnectedToProvider;
    }
}
