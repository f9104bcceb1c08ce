/*
 * Holds one user's collaboration portlet state: the username, the account list, the account now in
 * use, an access control list and preference objects for each portlet instance. The current
 * account is resolved lazily from the account list's default. Provider type and capabilities come
 * from that account, and fall back to the account list's default provider type when resolution
 * throws. Preferences are cached in six maps keyed by portlet instance label, so each instance on
 * a page gets its own object. Static helpers scan an HTTP session's attributes and log out and
 * close the provider sessions of stored instances.
 */
package portlets.collaboration.common;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.ISession;
import com.evtavel.collab.beacm.ICmSession;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import portlets.collaboration.common.c11n.IAccountListener;
import portlets.collaboration.common.exception.NoAccountsException;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.common.provider.ProviderType;
import portlets.collaboration.common.security.AccessControlList;
import portlets.collaboration.common.security.ISecurityListener;
import portlets.collaboration.discussion.pref.DiscussionPreferences;
import portlets.collaboration.groupware.pref.AddressBookPreferences;
import portlets.collaboration.groupware.pref.CalendarPreferences;
import portlets.collaboration.groupware.pref.MailPreferences;
import portlets.collaboration.groupware.pref.TasksPreferences;

public class PortletSession implements Serializable
{
    static final long serialVersionUID = 1L;   
    
    public final static String PROPERTY_SET_GROUPWARE = "EvtavelCollaborationPropertySet";
    public final static String PROVIDER_TRACE = "collab_cm.groupware.preference.provider.trace";
    
    private String m_sUsername;
    private boolean m_bTrace = false;
    /**
     * Built once in the constructor and never replaced; it supplies the default account and
     * default provider type used as fallbacks below.
     */
    private Accounts m_accounts;
    /**
     * Null until set explicitly or until getCurrentAccount first resolves the default; setting it
     * back to null makes the next lookup resolve the default again.
     */
    private Account m_currentAccount;
    private AccessControlList m_accessControlList;
    /**
     * Each preference map is keyed by portlet instance label and holds one object per instance;
     * the synchronized wrapper covers single get and put calls.
     */
    private Map m_commonPreferences = Collections.synchronizedMap(new HashMap());
    private Map m_mailPreferences = Collections.synchronizedMap(new HashMap());
    private Map m_discussionPreferences = Collections.synchronizedMap(new HashMap());
    private Map m_calendarPreferences = Collections.synchronizedMap(new HashMap());
    private Map m_addressBookPreferences = Collections.synchronizedMap(new HashMap());
    private Map m_tasksPreferences = Collections.synchronizedMap(new HashMap());

    public PortletSession(   HttpServletRequest request,
                             String sUsername,
                             ProfileWrapper userProfileWrapper,
                             IAccountListener listener, 
                             ISecurityListener securityListener)
        throws PortletException
    {               
        m_sUsername = sUsername;
        // Field initialisers have already run, so the Accounts object receives this session with
        // its preference maps in place but before the access control list is assigned.
        m_accounts = new Accounts(request, this, userProfileWrapper, listener);
        m_accessControlList = new AccessControlList(securityListener);
    }
    
    public void setSecurityListener(ISecurityListener listener)    
    {
        // Replaces the whole access control list with a new one for the given listener; nothing
        // from the previous list is carried over.
        m_accessControlList = new AccessControlList(listener);
    }

    /**
     * Returns the Provider Type of the current user's currently selected account. 
     * 
     * @return The currently selected Accounts's provider type, or the default provider type if the current account
     * cannot be determined.
     */    
    public ProviderType getProviderType() throws PortletException
    {
        try {  
            // A PortletException while resolving the current account is logged and answered with
            // the default provider type; an exception from that fallback call still reaches the
            // caller.
            return getCurrentAccount().getProviderType();
        }
        catch(PortletException ge) {
            Log.getLogger().log(ge, PortletLogPrototype.GROUPWARE_SESSION_GET_PROVIDER_TYPE_LOG);
            return m_accounts.getDefaultProviderType();
        }
    }

    public ProviderCapabilities getProviderCapabilities() throws PortletException
    {
        try {
            // Same fallback as getProviderType: capabilities of the current account's provider
            // type, or of the default provider type when the current account cannot be resolved.
            return getCurrentAccount().getProviderType().getProviderCapabilities();    
        }
        catch(PortletException ge) {
            Log.getLogger().log(ge, PortletLogPrototype.GROUPWARE_SESSION_GET_PROVIDER_CAPABILITIES_LOG);
            return m_accounts.getDefaultProviderType().getProviderCapabilities();
        }
    }
    
    public void setTrace(boolean bTrace)
    {
        m_bTrace = bTrace;
    }
    
    public boolean getTrace()
    {
        return m_bTrace;    
    }
    
    public void setCurrentAccount(Account account) 
    {
    	m_currentAccount = account;
    }
    
    public Account getCurrentAccount() throws NoAccountsException, PortletException
    {
    	// The first call without an explicit account stores the default account, so later calls
    	// return that same object; if getDefaultAccount throws, the field stays null and the next
    	// call tries again.
    	if (m_currentAccount == null) 
    	{
    	    m_currentAccount = m_accounts.getDefaultAccount();
    	}
        return m_currentAccount;
    }

    public AccessControlList getAccessControlList() throws PortletException
    {
        return m_accessControlList;    
    }
    
    public GeneralPreferences getCommonPreferences(ProfileWrapper userProfileWrapper, PortletBackingContext context) throws PortletException
    {
        // The first call for a label builds the preferences from the given profile and stores
        // them, and later calls return the stored object, ignoring the profile argument. For
        // example, instances labelled A and B get separate objects, while a second call for A
        // returns the first A object.
        String sInstanceLabel = context.getInstanceLabel();        
        GeneralPreferences groupwarePreferences = 
            (GeneralPreferences)(m_commonPreferences.get(sInstanceLabel));
        if (groupwarePreferences == null)
        {
            groupwarePreferences = new GeneralPreferences(userProfileWrapper, sInstanceLabel);
            m_commonPreferences.put(sInstanceLabel, groupwarePreferences);
        }        
        return groupwarePreferences;       
    }

    public DiscussionPreferences getDiscussionPreferences(ProfileWrapper userProfileWrapper, PortletBackingContext context) throws PortletException
    {
        // Same label-keyed lazy creation as getCommonPreferences, kept in its own map so
        // discussion preferences never collide with other kinds under one label.
        String sInstanceLabel = context.getInstanceLabel();        
        DiscussionPreferences discussionPreferences = 
            (DiscussionPreferences)(m_discussionPreferences.get(sInstanceLabel));
        if (discussionPreferences == null)
        {
            discussionPreferences = new DiscussionPreferences(userProfileWrapper, sInstanceLabel);
            m_discussionPreferences.put(sInstanceLabel, discussionPreferences);
        }        
        return discussionPreferences;        
    }

    public AddressBookPreferences getAddressBookPreferences(ProfileWrapper userProfileWrapper, PortletBackingContext context) throws PortletException
    {
        // Same lazy caching by instance label, using the address book map.
        String sInstanceLabel = context.getInstanceLabel();        
        AddressBookPreferences addressBookPreferences = 
            (AddressBookPreferences)(m_addressBookPreferences.get(sInstanceLabel));
        if (addressBookPreferences == null)
        {
            addressBookPreferences = new AddressBookPreferences(userProfileWrapper, sInstanceLabel);
            m_addressBookPreferences.put(sInstanceLabel, addressBookPreferences);
        }        
        return addressBookPreferences;        
    }

    public TasksPreferences getTasksPreferences(ProfileWrapper userProfileWrapper, PortletBackingContext context) throws PortletException
    {
        // Same lazy caching by instance label, using the tasks map.
        String sInstanceLabel = context.getInstanceLabel();        
        TasksPreferences tasksPreferences = 
            (TasksPreferences)(m_tasksPreferences.get(sInstanceLabel));
        if (tasksPreferences == null)
        {
            tasksPreferences = new TasksPreferences(userProfileWrapper, sInstanceLabel);
            m_tasksPreferences.put(sInstanceLabel, tasksPreferences);
        }        
        return tasksPreferences;        
    }
    
    public MailPreferences getMailPreferences(ProfileWrapper userProfileWrapper, PortletBackingContext context) throws PortletException
    {
        // Same lazy caching by instance label, using the mail map.
        String sInstanceLabel = context.getInstanceLabel();        
        MailPreferences mailPreferences = 
            (MailPreferences)(m_mailPreferences.get(sInstanceLabel));
        if (mailPreferences == null)
        {
            mailPreferences = new MailPreferences(userProfileWrapper, sInstanceLabel);
            m_mailPreferences.put(sInstanceLabel, mailPreferences);
        }        
        return mailPreferences;        
    }

    public CalendarPreferences getCalendarPreferences(ProfileWrapper userProfileWrapper, PortletBackingContext context) throws PortletException
    {
        // Same lazy caching by instance label, using the calendar map.
        String sInstanceLabel = context.getInstanceLabel();        
        CalendarPreferences calendarPreferences = 
            (CalendarPreferences)(m_calendarPreferences.get(sInstanceLabel));
        if (calendarPreferences == null)
        {
            calendarPreferences = new CalendarPreferences(userProfileWrapper, sInstanceLabel);
            m_calendarPreferences.put(sInstanceLabel, calendarPreferences);
        }        
        return calendarPreferences;        
    }
    
    public Accounts getAccounts() throws PortletException
    {
        return m_accounts;    
    }
    
    public String getUsername()
    {
        return m_sUsername;
    }

    /**
     * Closes provider sessions for the PortletSession objects stored as attributes of the HTTP
     * session: a null accountId closes them all, otherwise only those whose current account ID
     * equals it. A null HTTP session does nothing.
     */
    public static void closeSessions(HttpSession httpSession, String accountId)
    {
    	if (null != httpSession)
    	{
	        for (Enumeration keys = httpSession.getAttributeNames(); keys.hasMoreElements(); )
	        {
	            String   key   = (String)keys.nextElement();
	            Object  value = httpSession.getAttribute(key);
	            if (value instanceof PortletSession)
	            {
	            	PortletSession ps = (PortletSession)value;
	            	try
	            	{
		            	// Resolving the current account may store the default account on a session
		            	// that had none selected; a PortletException here is logged at debug level
		            	// and the loop moves on to the next attribute.
		            	Account currentAccount = ps.getCurrentAccount();
		            	ProviderSession prs = currentAccount.getProviderSession();
		            	// Sessions without a provider session are skipped; with accountId "a1", a
		            	// session whose current account ID is "a2" is left open.
		            	if (null != prs  &&
		            		(null == accountId || accountId.equals(currentAccount.getID())))
		            	{
		            		ISession is = prs.getSession(null);
		            		if(is instanceof ICmSession)
		            		{
			                    // Retrieval is cancelled before the close, and a failure to cancel
			                    // is only logged, so the close below still runs.
			                    try {
			                        ((ICmSession)is).cancelCmMailRetrieval();
			                    } 
			                    catch(Throwable t) {
			                            Log.getLogger().log(t, PortletLogPrototype.DEV_ERROR);
			                    }
		            		}	            		
		            		safeCloseSession(is);
		            	}
	            	}
	            	catch (PortletException pe)
	            	{
	            	    Log.getLogger().log(pe, PortletLogPrototype.DEV_DEBUG);
	            	}
	            }
	        }	
    	}
    } 
    
    /**
     * Logs out and then closes the session, each step in its own try block that catches Throwable,
     * so a failed logout still leads to close and no error reaches the caller; null is ignored.
     */
    public static void safeCloseSession(ISession cmSession)
    {
        if(cmSession != null) 
        {
            try {
                cmSession.logout();
            } 
            catch(Throwable e) {
                  Log.getLogger().log(e, PortletLogPrototype.DEV_ERROR);
            }            
            try {
                cmSession.close();
            } 
            catch(Throwable e) {
                  Log.getLogger().log(e, PortletLogPrototype.DEV_ERROR);
            }
        }        
    }
}
