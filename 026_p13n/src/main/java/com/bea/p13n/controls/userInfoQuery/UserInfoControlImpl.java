package com.bea.p13n.controls.userInfoQuery;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Main class implementing the Beehive control
 */
@ControlImplementation
public class UserInfoControlImpl implements UserInfoControl, Serializable
{
	static final long serialVersionUID = 8143001598872044452L;

	private  static final Debug debug = Debug.getInstance(UserInfoControlImpl.class);
	
	// ArrayList which contains provider names
	private static List<String> readableProviderNames = new ArrayList<String>();
	
	
	static {
		
		// Retrieve all the providers registered with the underlying security mgmt backend
		List<AtnProviderDescription> providers = AtnSecurityMgmtHelper.getProviders();
		
		// Runs once, when the class loads. Providers registered later are never added, and every
		// instance shares this one list.
		for (AtnProviderDescription provider : providers) {
			
			// if the provider can be accessed for read operations, ie if it can be accessed using atn proxys
			if(provider.isGroupReaderImplemented()) {
				
				// The display name is the key that the methods below pass to
				// AtnProxyHelper.getAtnProxy.
				readableProviderNames.add(provider.getDisplayName());
				
				if(debug.ON)
					debug.out("Added '" + provider.getDisplayName() + "' to providersList.");
				
			}
		}
	}
	
	
    /**
     * Returns true if user is a member of input group for any of the providers
     * which can used with atn proxies.
     */
    public boolean isMemberOfGroup(String user, String group)
                   throws P13nControlException
    {
    	try {
    		
    		// Iterate over all possible providers
    		for (String providerName : readableProviderNames) {
    			
    			// Stops at the first provider that reports membership. An exception from any
    			// provider earlier in the list aborts the check, even if a later provider would
    			// have answered true.
    			if(AtnProxyHelper.getAtnProxy(providerName).isMemberUser(user, group, true)) {
    				return true;
    			}
    		}
    		
    		// Also the result when no provider has a group reader.
    		return false;
    		
    	} catch(Exception e) {
    		
    		throw new P13nControlException(e.toString(), e);
    	}
    }
    
    /**
     * @deprecated Use getGroupNamesForUser if the entire list 
     * of groups is not required.
     * Returns a list of the names of all the groups for all 'read capable'
     * providers.
     */
    @Deprecated
    public List<String> getAllGroupNames()
    throws P13nControlException
    {
    	try {
    		
    		// A group that more than one provider knows is listed once. The returned list has no
    		// defined order.
    		HashSet<String> groupNames = new HashSet<String>();
    		
    		// Iterate over all providers and add the names of all their groups to the hashset
    		for (String providerName : readableProviderNames) {
    			
    			groupNames.addAll(AtnProxyHelper.getAtnProxy(providerName).getAllGroupNames());
    			
    		}

    		return new ArrayList<String>(groupNames);
    		
    	} catch(Exception e) {
    		
    		throw new P13nControlException(e.toString(), e);
    	}
    }
    
    /**
     * Returns a list of groups which the user that logged in is a member of
     */
    public List<String> getUserGroupNames(HttpServletRequest req)
    throws P13nControlException
    {
    	try {	    	
	    	// The profile is dereferenced directly. Any failure here, including a missing profile,
	    	// comes back as a P13nControlException.
	    	String userName = SessionHelper.getProfile(req).getUsername();
	    	
	    	// A null or empty username gives an empty list, and no provider is queried.
	    	if(userName != null && userName.length() > 0)
	    		return getGroupNamesForUser(userName);
	    	else
	    		return Collections.emptyList();
    	
	    	
    	} catch(Exception e) {
    	
    		throw new P13nControlException(e.toString(), e);
    	}
    }
  
    
    /**
	 * Returns the names of the groups that the user is a member of.
	 * If there are more providers which can be accessed by atn proxies,
	 * then it will ask all providers about group names but won't thrown an 
	 * exception if a provider does not support this operation.
	 */
	public List<String> getGroupNamesForUser(String username)
	throws P13nControlException
	{
		HashSet<String> groupNames = new HashSet<String>();
		
		// Iterate over all providers and add the groups the user belongs to in each provider
		 
		for (String providerName : readableProviderNames) {
			 
			// A provider that throws OperationNotSupportedException is skipped. Any other failure
			// ends the whole call, and the groups gathered so far are discarded.
			try{	
				// And just add it to hashset
				groupNames.addAll(AtnProxyHelper.getAtnProxy(providerName).getGroupNamesForUser(username));
			
			} catch (OperationNotSupportedException e) {
				// some providers don't implement this method; skip them
				if(debug.ON)
					debug.out(e);
			} catch (Exception e) {
				
				// otherwise re-throw all exceptions
		    	throw new P13nControlException(e.toString(), e);
			}
		}

		return new ArrayList<String>(groupNames);
	}

    
    /**
     * Returns a list of roles that the current user is eligible to play.
     */
    @SuppressWarnings("unchecked")
	public List<String> getAvailableUserRoles(HttpServletRequest req)
    throws P13nControlException
    {
        // This is null, not an empty list, if the roles map is null.
        return getRoleNames(getRoles(req));
    }
    
    /**
     * Returns true if VALUE of input role name is also listed in the currently
     * set roles for the given user.
     */
    public boolean isCurrentUserInRole(HttpServletRequest req,String roleName)
    throws P13nControlException
    {	    	
    	if(debug.ON) {
	    	debug.out("\nCalling isUserInRole with:\nroleName [" + roleName + "]");
		}
    	
    	return Authorization.isUserInRole(roleName, getRoles(req));
    }
    
    /**
     * Returns true if there is a user that logged in this session
     */
    public boolean userIsRegistered(HttpServletRequest req)
           throws P13nControlException
    {
       // The other request-taking methods have no such check.
       if(req == null)
           throw new P13nControlException("Request cannot be null");
    
    	return (SessionHelper.getAuthenticatedUserId(req)
                 != null);
    }
    
    /**
     *  Just call Authentication.authenticate(u,p)
     */
    public void authenticate(String username, String password)
                throws P13nControlException
    {
	 	try{
	 		Authentication.authenticate(username, password);
	 	} catch(Exception e) {

	 		throw new P13nControlException(e.toString(), e);
	 	}     
    }
    
    
    /**
     * Returns user id for logged in user
     */
    public String getAuthenticatedUserId(HttpServletRequest req)
            throws P13nControlException
    {
    	return SessionHelper.getAuthenticatedUserId(req);
    }

	
	/* ****************************************************************************** */
	
	/**
	 * Retrieves real roles for the currently 'logged in' user
	 * 
	 * @param req used to extract user info from session: who is the logged in user
	 * @return Map containing roles
	 */
	private Map getRoles(HttpServletRequest req)
    throws P13nControlException
    {
        Map roles = null;
        HierarchyRoleResource resourceRole = null;
        P13nContextHandler contextHandler = null;
        
        try {
        	
			 resourceRole = new HierarchyRoleResource(ApplicationHelper
		         .getVersionedAppName(), ApplicationHelper.getWebAppName(req), 
		         "com_bea_p13n_role_policy_pool", "");
			 
			 // the context handler is cached on the request
			 if(req.getAttribute("com.bea.p13n.entitlements.common.entitlementHelper.p13nContextHandler") != null)
				 contextHandler = (P13nContextHandler)req.getAttribute("com.bea.p13n.entitlements.common.entitlementHelper.p13nContextHandler");
			 else {
				 // The handler is built once per request and stored on it, so later calls on the
				 // same request reuse it.
				 contextHandler = getContextHandler(req);
				 req.setAttribute("com.bea.p13n.entitlements.common.entitlementHelper.p13nContextHandler", contextHandler);
			 }
			 
			 // The handler carries the entitlement request under the key set in getContextHandler.
			 roles = Authorization.getRoles(resourceRole, contextHandler);
			 
		} catch (Throwable t) {
			
			if(debug.ON)
				t.printStackTrace();
			
			throw new P13nControlException("Cannot get available roles for user, " 
	        		+ t.toString(), t);
		}
		
        return roles;
    }
    
    
    
    /**
	 * Returns a list of available roles to current user
	 * 
	 * @param roles
	 * @return List of available roles to current user
	 */
	private List<String> getRoleNames(Map roles) {
		
        List<String> availableUserRoles = null;	     
 
        if(debug.ON)
             showRoles(roles);
        
        if (roles != null) {
        	
                // Only the map values are used as role names; keys are ignored. For example,
                // {k1=Admin, k2=Editor} gives [Admin, Editor] in the map's iteration order.
                Object[] rValues = roles.values().toArray();
                availableUserRoles = new ArrayList<String>(rValues.length);
                
                for (int i = 0; i < rValues.length; i++)
                	availableUserRoles.add(rValues[i].toString());
        } 
          
        return availableUserRoles;
	}
	
	/**
	 * Show roles that user can play
	 * 
	 * @param roles Map containing roles that user play
	 */
	private void showRoles(Map roles) {

		
		Iterator it = roles.entrySet().iterator();

		// With no entries the loop below does nothing, so this line is the only output.
		if (roles.isEmpty())
			debug.out("----------- NO ROLES");
		
		while (it.hasNext()) {
			Map.Entry pair = (Map.Entry) it.next();
			debug.out("User " + pair.getKey() + ",  role: " + pair.getValue()
					+ ", value class "
					+ pair.getValue().getClass().getName());
		}

	}
	
	
  /*
   * Returns context handler
   */
  private P13nContextHandler getContextHandler(HttpServletRequest req)
  throws P13nControlException
  {
      P13nContextHandler contextHandler = null;
 
      EntitlementRequest entitlementRequest = null;
      
      try {
           entitlementRequest = EntitlementHelper.createEntitlementRequest(req);
      } catch (EntitlementsException e) {
           // Only the message is kept; the original exception is not passed as the cause.
           throw new P13nControlException(e.toString());
      }

      String key = "com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest";
      Object value = entitlementRequest;
      
      // Keys and values are matched by index, so the two arrays must stay the same length and
      // order.
      contextHandler = new P13nContextHandler(new String[] { key },
                                                       new Object[] { value });
   
           
      return contextHandler;
  }
}
