/*
 * Supplies one shared CollabProvider that finds or builds the PortletSession for a request.
 * getPortletSession first derives a session attribute key from the portlet backing context, the
 * community and the account listener, then looks that key up in the HttpSession. On a miss it
 * creates a PortletSession, may add a default account, stores the session under the key and calls
 * initializeSession, so later requests that produce the same key reuse the stored session.
 */
package portlets.collaboration.common.provider;

import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.IConnectionPropertyValue;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.c11n.AccountListenerFactory;
import portlets.collaboration.common.c11n.DefaultPortletConfiguration;
import portlets.collaboration.common.c11n.IAccountListener;
import portlets.collaboration.common.c11n.SecurityListenerFactory;
import portlets.collaboration.common.exception.NotLoggedInException;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.security.ISecurityListener;

/**
 * Portal and Collaboration specific sessions and accessor
 * to the account manager object. 
 */
public class CollabProvider extends CommonProvider implements Serializable
{
	static final long serialVersionUID = 1L;
	// singleton object
	private static final CollabProvider instance = new CollabProvider();
	/**
	 * Attribute key used when the request has no portlet backing context, so all such requests
	 * share one stored session.
	 */
	private static final String COLLAB_PROVIDER_NON_PORTLET_SESSION_ID = "{609e8751-727d-4566-ad03-b56c9d2701fc}";

	
	// protected access for singleton
	protected CollabProvider()
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "CollabProvider()"});
	}
	
	/**
	 * Returns the instance built when the class loads; the constructor is protected, so callers
	 * reach the provider through this method.
	 */
	public static CollabProvider i()
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "i()"});
		return CollabProvider.instance;
	}

	public PortletSession getPortletSession(HttpSession httpsession, HttpServletRequest req)
		throws PortletException
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"CollabProvider", "getPortletSession()"});
		
		PortletBackingContext context = PortletBackingContext.getPortletBackingContext( req );
		CommunityContext communityContext = CommunityContext.getCommunityContext( req );
		PortletSession psession = null;
		IAccountListener accountListener = null;
		String sDefinitionLabel = null;
		String sID = COLLAB_PROVIDER_NON_PORTLET_SESSION_ID;

		// Combine the definition label, portletID and community definition ID with the connection profile ID
		// in order to create a unique key for the portlet collab account/property information.
		StringBuffer buf = new StringBuffer();
		// Builds the key from the parts that are present. For example, label "mail", unique id
		// "p1", community id "c7" and listener id "a" give "mail-p1-c7-a"; with a null label the
		// key starts with "-p1".
		if( null != context)
		{
			if( null != context.getDefinitionLabel() )
			{
				sDefinitionLabel = context.getDefinitionLabel();
			    buf.append(sDefinitionLabel);
			}    
			if (null != context.getUniqueId())
			{
			    buf.append("-");
				buf.append(context.getUniqueId());
			}
			if (null != communityContext)
			{
				CommunityDefinition def = communityContext.getCommunity();
				CommunityDefinitionId defId = def.getCommunityDefinitionId();
				buf.append("-");
				buf.append(defId.getId());
			}	
			// The listener is fetched here because its ID ends the key; it is kept so the miss
			// branch below does not fetch it again.
			accountListener = AccountListenerFactory.i().getListener(req);
			buf.append("-");
			buf.append(accountListener.getID());
                
			sID = buf.toString();
		
		}	
		Log.getLogger().log(PortletLogPrototype.COLLAB_PROVIDER_PORTLET_ID, sID);
        psession = (PortletSession)httpsession.getAttribute(sID);
		         
		ProfileWrapper profileWrapper = null;
		ISecurityListener securityListener = null;
        try
        {
			// Only a lookup miss builds a new session; a stored session is returned as is.
			if(psession == null)
            {	
				profileWrapper = getProfileWrapper(req);
				securityListener = SecurityListenerFactory.i().getListener(req);
                // Reached with a null listener only when there was no backing context and the
                // default key was used.
                if (null == accountListener)
                {
                    accountListener = AccountListenerFactory.i().getListener(req);
				}
                psession = new PortletSession(req, getUserName(req), profileWrapper, accountListener, securityListener);
                // A default account is added only when there are no accounts, or just one personal
                // account, and isAccountRequired reports an account is needed.
                Account[] accounts = psession.getAccounts().getAccounts();
                // Collaboration is a special case where one account and connection property 
                // is set up only if the account field is needed and is blank.
                // do not use standard ConnectionProperty copy logic
                if ((accounts == null || accounts.length <= 0 || (accounts.length == 1 && accounts[0].getType() == Account.TYPE_PERSONAL)) && psession.getAccounts()
                    .isAccountRequired(req, profileWrapper))
                {
					// Stays blank if the user is not logged in, because that exception is
					// swallowed below.
					String sName = "";
					try
					{	
						sName = getUserName(req);
					}	
					catch (NotLoggedInException nlie)
					{ }
					String sProviderName = psession.getAccounts().getDefaultProviderType().getName();
					IConnectionPropertyValue[] values = DefaultPortletConfiguration.getPortletConfiguration(req, profileWrapper, communityContext);
					// The account is a groupspace account when a community context exists,
					// otherwise personal.
					int iType = Account.TYPE_PERSONAL;
					if (communityContext != null)
					{
						iType = Account.TYPE_GROUPSPACE;
					}	
					Account account = psession.getAccounts().addAccount(profileWrapper, sName, sProviderName, iType);
					account.setConnectionPropertyValues(req, profileWrapper, values);
					account.setDefault(profileWrapper);
					psession.setCurrentAccount(account);
					// Refreshed after the account is made default and current so the account list
					// includes it.
					psession.getAccounts().refreshAccounts(req, profileWrapper);
				}            
                // Stored under the computed key before initialization, so later requests with this
                // key find this session.
                httpsession.setAttribute(sID, psession);
                initializeSession(httpsession, req, profileWrapper, psession);
            }
            return psession;
        }
		catch (PortletException pe)
		{
			throw pe;
		}      
    }
}
