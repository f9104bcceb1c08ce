/*
 * Singleton provider that runs groupware operations against the user's collaboration session:
 * deleting one or many items from the default root container and switching the active account.
 * Each delete first gets a ProviderSession through the inherited validateGroupwareSession, then
 * takes the IGroupwareSession from it for the current request. The bulk delete lets
 * CollaborationException escape to the caller. The single delete instead wraps it in a
 * PortletException.
 */
package portlets.collaboration.groupware.provider;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.groupware.IGroupwareSession;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.c11n.SecurityListenerFactory;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.provider.CollabProvider;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.common.security.ISecurityListener;

public class GroupwareProvider extends CollabProvider {

    private static final long serialVersionUID = 1L;
    
    /**
     * Eagerly created single instance handed out by i(). The protected constructor limits further
     * construction to subclasses and this package.
     */
    private static final GroupwareProvider i = new GroupwareProvider();
    
    protected GroupwareProvider()
    {
    }
    
    public static GroupwareProvider i()
    {
        return i;
    }
    
    /**
     * Null or empty ID arrays return at once, without validating the session or calling the
     * server. Otherwise all IDs are removed in one deleteItems call on the default root container.
     */
    public void deleteGroupwareItems(PortletSession portletSession,
                                     HttpServletRequest request,
                                     String[] sIDs)
                                     throws CollaborationException, PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                            new Object[]{"GroupwareProvider",
                                         "deleteGroupwareItems()"});
        
        if (sIDs != null && sIDs.length > 0)
        {
            ProviderSession providerSession = validateGroupwareSession(portletSession,
                                                                       request);
            
            IGroupwareSession cmSession = providerSession.getSession(request);
            cmSession.getDefaultRootContainer().deleteItems(sIDs);
        }
    }
    
    /**
     * There is no check on sID here, so the session is validated on every call and the inherited
     * deleteItem receives whatever ID was passed.
     */
    public void deleteGroupwareItem(PortletSession portletSession,
                                    HttpServletRequest request,
                                    String sID)
                                    throws PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                            new Object[]{"GroupwareProvider",
                                         "deleteGroupwareItem()"});
        
        ProviderSession providerSession = validateGroupwareSession(portletSession,
                                                                   request);
        
        IGroupwareSession cmSession = providerSession.getSession(request);
        
        // A CollaborationException from either the container lookup or the delete is rethrown as a
        // PortletException with the generic nested-exception resource key.
        try 
        {
            IRootContainer root = cmSession.getDefaultRootContainer();
            deleteItem(root, sID);
        }
        catch (CollaborationException ce)
        {
            throw new PortletException(ce,PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
        }
    }

    /**
     * Stores the new account and a fresh security listener from the factory on the portlet
     * session, then calls initializeSession with it. Because of this order, initialization
     * receives the session with the switched account and listener already set.
     */
    public void switchAccounts(HttpServletRequest request,
                               PortletSession portletSession,
                               Account account)
                               throws PortletException
    {
        // request.getSession() creates an HTTP session if the request has none.
        HttpSession httpSession = request.getSession();
        ProfileWrapper profileWrapper = getProfileWrapper(request);
        
        ISecurityListener listener = null;
        listener = SecurityListenerFactory.i().getListener(request);
        
        portletSession.setCurrentAccount(account);
        portletSession.setSecurityListener(listener);
        
        initializeSession(httpSession,request,profileWrapper,portletSession);
    }
}

// EOF
