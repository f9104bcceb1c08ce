/*
 * Supplies the connection settings for content-repository accounts as one general group holding
 * the repository name, root path, provider and visibility. The name and path come from the user's
 * personal preferences and fall back to defaults from the resource bundle. The constructor lists
 * those four properties in the inherited m_notModifiable map, so the base class's
 * isPropertyModifiable reports them as locked. getConnectionPropertyValues first lets
 * DefaultAccountListener build or decode the values, then overwrites the name and path with
 * freshly resolved ones, so current preferences always win over what was stored.
 */
package portlets.collaboration.common.c11n;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.ConnectionProperty;
import portlets.collaboration.common.ConnectionPropertyGroup;
import portlets.collaboration.common.ConnectionPropertyValue;
import portlets.collaboration.common.IConnectionPropertyValue;
import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.CollaborationPortletPreferences;
import portlets.collaboration.common.provider.ProviderType;
import portlets.collaboration.groupware.provider.CmConnectionProperty;

/**
 * An account listener implementation for the ContentManager provider.
 */
public class CmAccountListener extends DefaultAccountListener
        implements Serializable {
    static final long serialVersionUID = 1L;

    /**
     * Created once when the class loads. Every default value built in
     * getDefaultConnectionPropertyValues is bound to this instance, whichever instance builds it.
     */
    private static CmAccountListener s_instance = new CmAccountListener();

    /**
     * Instantiate
     *
     */
    protected CmAccountListener() {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{
            "CmAccountListener", "CmAccountListener()"});

        // The base constructor has already run and set its own id, so this assignment replaces it
        // and getID reports this listener's id.
        m_sID = "account.listener.cm";
        // Keys are the getProperty() strings, the same key that isPropertyModifiable looks up, so
        // each of these four properties is reported as not modifiable.
        m_notModifiable.put(
                CmConnectionProperty.PROP_REPOSITORY_NAME.getProperty(),
                CmConnectionProperty.PROP_REPOSITORY_NAME);
        m_notModifiable.put(
                CmConnectionProperty.PROP_REPOSITORY_ROOT_PATH.getProperty(),
                CmConnectionProperty.PROP_REPOSITORY_ROOT_PATH);
        m_notModifiable.put(
                CmConnectionProperty.PROP_PROVIDER.getProperty(),
                CmConnectionProperty.PROP_PROVIDER);
        m_notModifiable.put(
                CmConnectionProperty.PROP_VISIBILITY.getProperty(),
                CmConnectionProperty.PROP_VISIBILITY);
    }

    
    /**
     * Overrides the <code>DefaultAccountListener.supportsMultipleAccounts()</code>
     * call to return <code>true<code> indicating
     * multiple accounts are supported for this listener.
     */
    public boolean supportsMultipleAccounts() {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {
            "CmAccountListener", "supportsMultipleAccounts()"});
        // True means one user may hold more than one account through this listener.
        return true;
    }

    public boolean isConfigurable() {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {
            "CmAccountListener", "isConfigurable()"});
    	return false;
    }

    /**
     * Return the default <code>ProviderType</code> for this
     * <code>IAccountListener</code> instance.
     *
     * @return the default <code>ProviderType<code>
     */
    public ProviderType getDefaultProviderType() {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {
            "CmAccountListener", "getDefaultProviderType()"});

        return ProviderType.BEA_CM;
    }

    /**
     * Overrides the <code>DefaultAccountListener.getDefaultConnectionPropertyValues()
     * </code> call to return the default <code>ConnectionProperty</code> values
     * for the ContentManager <code>ProviderType</code>.
     *
     * @param request the <code>HttpServletRequest</code>' object
     * @param userProfileWrapper the <code>ProfileWrapper</code> representing the user associated
     *          with the current request
     * @return an array of <code>ConnectionPropertyGroup</code> instances
     */
    public ConnectionPropertyGroup[] getDefaultConnectionPropertyValues(
            HttpServletRequest request, ProfileWrapper userProfileWrapper)
            throws PortletException {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {
            "CmAccountListener", "getDefaultConnectionPropertyValues()"});

        ConnectionPropertyGroup general;

        general = new ConnectionPropertyGroup(
                        "connection_property_group.beacm.general");

        // The name comes from the personal preference, or from the bundle default when the
        // preference is null or blank; see getRepositoryName.
        general.add(new ConnectionPropertyValue(
                        CmConnectionProperty.PROP_REPOSITORY_NAME,
                        getRepositoryName(request), s_instance));

        // Resolved the same way as the name: the personal path first, then the default path built
        // by getDefaultRepositoryPath.
        String sPath = getRepositoryPath(request);

        general.add(new ConnectionPropertyValue(
                        CmConnectionProperty.PROP_REPOSITORY_ROOT_PATH,
                        sPath, s_instance));

        // The provider and visibility are fixed literals, not read from preferences, and the
        // constructor locks both against user edits.
        general.add(new ConnectionPropertyValue(
                        CmConnectionProperty.PROP_PROVIDER,
                        "bea_cm_groupware", s_instance));

        general.add(new ConnectionPropertyValue(
                        CmConnectionProperty.PROP_VISIBILITY,
                        "COMMUNITY", s_instance));

        // Only one group is returned, so a caller that flattens the groups, such as
        // DefaultAccountListener when no values are stored, gets these four values in this order.
        ConnectionPropertyGroup group[] = {general};

        return group;
    }

    /**
     * @return "/" + the default repository name + "/" + the configured default path
     */
    protected String getDefaultRepositoryPath( 
           HttpServletRequest request) throws PortletException {
      // The bundle value is appended after a slash as it is. For example, a name of "repo" and a
      // path of "users" give "/repo/users".
      String path = PortletResourceBundle.i().getString( 
                      PortletResourceBundle.CM_ACCOUNT_LISTENER_DEFAULT_REPO_PATH.getKey());
	  // The default path is always rooted at the default repository name, even when the user's
	  // personal repository name differs.
	  return "/" + getDefaultRespositoryName( request ) + "/" + path;
	}

    /**
     * @return the default repository name from the resource bundle
     */
    protected String getDefaultRespositoryName( HttpServletRequest request ) throws PortletException {
	  	String rv = PortletResourceBundle.i().getString( 
	  	                PortletResourceBundle.CM_ACCOUNT_LISTENER_DEFAULT_REPO_NAME.getKey());
	  	return rv;
	}
	
   /**
     * Returns <code>true</code> indicating that an account is required
     * for this <code>IAccountListener</code> implementation.
     *
     * @param request  the <code>HttpServletRequest</code>' object
     * @param userProfileWrapper instance representing the user associated with the current request
     * @return true if the account is required, false otherwise
     *
     * @see IAccountListener#isAccountRequired
     */
    public boolean isAccountRequired(
            HttpServletRequest request, ProfileWrapper userProfileWrapper)
            throws PortletException {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {
            "CmAccountListener", "isAccountRequired()"});

        // Always true, whatever the request or profile.
        return true;
    }

    /**
     * Returns the default implementation of the class implementing the
     * <code>IAccountListener</code> interface.
     *
     * @return the <code>IAccountListener</code> implementation
     *
     * @see IAccountListener
     */
    public static IAccountListener getListener() {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"CmAccountListener", "getListener()"});

        // Builds a new listener on each call rather than returning s_instance, so each caller gets
        // its own m_notModifiable map. DefaultAccountListener.getListener delegates here.
        return new CmAccountListener();
    }

	public static IAccountListener getListener( HttpServletRequest request ) {
	    Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"CmAccountListener", "getListener(HttpServletRequest)"}); 
		// The request is not used; this overload only logs and delegates.
		return getListener();
	}

    public boolean isAccountVisible(Account account) {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {
            "CmAccountListener", "isAccountVisible()"});
    	// Accounts from this listener are always reported as not visible.
    	return false;
    }

    public boolean isPasswordEncrypted() {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {
            "CmAccountListener", "isPasswordEncrypted()"});
        // False makes DefaultAccountListener encode and decode sensitive values with Base64
        // instead of Encryptor.
        return false;
    }

    /**
     * Returns <code>account</code> connection property values
     * Ensures a validated repository name and path are always returned regardless
     * of whether user specified values are saved or not.
     * Any user defined values specified by the user are applied after the
     * <code>DefaultAccountListener</code> call. 
     * @param request  the <code>HttpServletRequest</code>' object
     * @param userProfileWrapper instance representing the user associated with the current request
     * @param account 
     * @param values The array of <code>IConnectionPropertyValue</code> to apply 
     * @see DefaultAccountListener
     */
    public IConnectionPropertyValue[] getConnectionPropertyValues(
    		HttpServletRequest request,
            ProfileWrapper userProfileWrapper,
            Account account, 
            IConnectionPropertyValue[] values) throws PortletException
    {
        // When values is null the base call builds the full default set; otherwise it decodes the
        // sensitive entries in place. The loop below works on whichever array comes back.
        IConnectionPropertyValue returnValues[] = super.getConnectionPropertyValues(
                                                             request, 
                                                             userProfileWrapper, 
                                                             account, values);
        
        // Set repository path & name to the personal or default repository
         
        String repoName = getRepositoryName(request);
        // Both values are resolved once, before the loop, so every matching entry receives the
        // same string.
        String repoPath = getRepositoryPath(request);
        
        // Entries are changed in place. Other properties keep what the base call gave them, and if
        // the array has no name or path entry, none is added.
        for (IConnectionPropertyValue connValue : returnValues) {
            ConnectionProperty connProp = connValue.getConnectionProperty();
            if (connProp.equals(CmConnectionProperty.PROP_REPOSITORY_NAME)) {
                connValue.setValue(repoName);
            } else if (connProp.equals(CmConnectionProperty.PROP_REPOSITORY_ROOT_PATH)) {
                connValue.setValue(repoPath);
            }
        }

        return returnValues;
    }

    /**
     * 
     * @return the PersonalRepositoryName or the DefaultRepositoryName
     */
    protected String getRepositoryName( 
            HttpServletRequest request ) throws PortletException
    {
        String rv = null;
        String defaultRepoName = getDefaultRespositoryName(request);
        // The default is passed into the preference lookup, and the check below still guards the
        // result: null, empty or whitespace such as "  " falls back to the default name.
        rv = CollaborationPortletPreferences.getPersonalRepositoryName(
                request, defaultRepoName);
        if (null == rv || rv.trim().length() == 0 ) { 
            rv = defaultRepoName;
        }
        return rv;
    }
    
    /**
     * 
     * @return the PersonalRepositoryPath or the DefaultRepositoryPath
     */
    protected String getRepositoryPath( 
            HttpServletRequest request ) throws PortletException
    {
        String rv = null;
        // The default path is computed even when a personal path exists, because it has to be
        // passed to the lookup. This reads the bundle for both the name and the path.
        String defaultRepoPath = getDefaultRepositoryPath(request);
        rv = CollaborationPortletPreferences.getPersonalRepositoryPath(
                request, defaultRepoPath);
        if (null == rv || rv.trim().length() == 0 ) { 
            rv = defaultRepoPath;
        }
        return rv;
    }
}
