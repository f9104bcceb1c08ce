/*
 * Implements GroupProviderControl by forwarding each group operation to the authentication
 * provider proxy that AtnProxyHelper returns for the configured provider name. The onCreate
 * lifecycle handler reads that name from the control's property set into atnProvider and rejects
 * null with a ControlException. Every operation calls AtnProxyHelper.getAtnProxy again with the
 * stored name, so onCreate must run first. Most methods return the proxy's answer unchanged;
 * parent and top-level lookups go through AtnProviderUtilities, deletability through
 * AtnSecurityMgmtHelper, and createGroup adds a profile fetch.
 */
package com.bea.p13n.controls.securityProvider;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.security.management.authentication.internal.AtnProviderUtilities;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.beehive.controls.api.context.Context;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.events.EventHandler;

/**
 * <P>Group provider control implementation that delegates to the
 * authentication provider proxy, which handles the low level group
 * manipulation for the various providers.
 */
@ControlImplementation() 
public class GroupProviderControlImpl implements GroupProviderControl, Serializable{
    /**
     * Provider name that every operation passes to AtnProxyHelper; it is null until onCreate
     * assigns it.
     */
    private String atnProvider;
    private static final Debug debug = Debug.getInstance(GroupProviderControlImpl.class);

    /**
     * Filled in by the controls runtime; onCreate reads the provider property from it, and the
     * event handler refers to it by the field name "ctrlContext".
     */
    @Context
    ControlBeanContext ctrlContext; 

    static final long serialVersionUID = -9006016703441076999L;

    public boolean isMemberOfGroup(String groupname, String username, boolean recurse) throws OperationNotSupportedException {
	return AtnProxyHelper.getAtnProxy(atnProvider).isMemberUser(groupname, username, recurse);
    }

    public List getAllGroupNames() throws OperationNotSupportedException {
	return AtnProxyHelper.getAtnProxy(atnProvider).getAllGroupNames();	
    }

    public List getGroupNamesForUser(String username) throws OperationNotSupportedException {
	return AtnProxyHelper.getAtnProxy(atnProvider).getGroupNamesForUser(username);
    }

    public void addGroupToGroup(String parentGroup, String childGroup) throws OperationNotSupportedException {
	AtnProxyHelper.getAtnProxy(atnProvider).addGroupToGroup(parentGroup, childGroup);
    }

    public void addUserToGroup(String groupname, String username) throws OperationNotSupportedException {
	AtnProxyHelper.getAtnProxy(atnProvider).addUserToGroup(groupname, username);
    }

    /**
     * Creation and profile fetch are two separate steps. If the proxy throws, no profile is
     * fetched. If the fetch throws RemoteException, the group has already been created, yet the
     * caller sees a P13nControlException whose message is e.toString().
     */
    public ProfileWrapper createGroup(String name) throws GroupAlreadyExistsException, InvalidGroupnameException, OperationNotSupportedException, P13nControlException {
	AtnProxyHelper.getAtnProxy(atnProvider).createGroup(name);
	try{
	    return ProfileHelper.getInstance().getGroupProfile(name);
	} catch(RemoteException e){
	    throw new P13nControlException(e.toString(), e);
	}
    }

    public List getChildGroupNames(String groupname) throws OperationNotSupportedException {
	return AtnProxyHelper.getAtnProxy(atnProvider).getChildGroupNames(groupname);
    }

    public List getParentGroupNames(String groupname) throws OperationNotSupportedException {
	// The proxy is handed to AtnProviderUtilities, which works out the parent names itself instead
	// of using a proxy method directly.
	return AtnProviderUtilities.getParentGroupNames(AtnProxyHelper.getAtnProxy(atnProvider), groupname);
    }

    public List getTopLevelGroupNames() throws OperationNotSupportedException {
	return AtnProviderUtilities.getTopLevelGroupNames(AtnProxyHelper.getAtnProxy(atnProvider));
	
    }

    public boolean groupExists(String group) throws OperationNotSupportedException {
	return AtnProxyHelper.getAtnProxy(atnProvider).groupExists(group);
    }
    
    public boolean isDeletableGroup(String groupName) 
    	throws OperationNotSupportedException {
    	
    	// The helper is given the proxy's own name from getName(), not the atnProvider string,
    	// together with the group name.
    	return AtnSecurityMgmtHelper.isDeletableGroup(
    			AtnProxyHelper.getAtnProxy(atnProvider).getName(), groupName);
    }

    public boolean isDescendent(String ancestor, String descendent) throws OperationNotSupportedException {
	return AtnProxyHelper.getAtnProxy(atnProvider).isDescendent(ancestor, descendent);
    }

    public void removeGroup(String groupname) throws InvalidGroupnameException, OperationNotSupportedException {
	AtnProxyHelper.getAtnProxy(atnProvider).removeGroup(groupname);
    }

    public void removeGroupFromGroup(String parentGroup, String childGroup) throws OperationNotSupportedException {
	AtnProxyHelper.getAtnProxy(atnProvider).removeGroupFromGroup(parentGroup, childGroup);
    }

    public void removeUserFromGroup(String groupname, String username) throws OperationNotSupportedException {
	AtnProxyHelper.getAtnProxy(atnProvider).removeUserFromGroup(groupname, username);
    }

    public List getUsernamesForGroup(String groupname) throws OperationNotSupportedException {
	return AtnProxyHelper.getAtnProxy(atnProvider).getUsernamesForGroup(groupname);
    }

    public List getUsernamesForGroupLimited(String groupname, String searchExpression, int limit) throws OperationNotSupportedException {
	// Maps onto the three-argument getUsernamesForGroup overload of the proxy, passing the search
	// expression and limit through unchanged.
	return AtnProxyHelper.getAtnProxy(atnProvider).getUsernamesForGroup(groupname, searchExpression, limit);
    }

  @EventHandler(field="ctrlContext", eventSet= ControlBeanContext.LifeCycle.class, eventName="onCreate")
  public void onCreate() throws ControlException  {
    // Reads the atnProvider value from the GroupProviderParams property set configured on the
    // control; this is the only place atnProvider is assigned.
    atnProvider = ctrlContext.getControlPropertySet(GroupProviderControl.GroupProviderParams.class).atnProvider();
    if(atnProvider == null) {
    	throw new ControlException("onCreate got null atnProvider. " +
    			"This must be configured on the control via the property sheet.");

    }
	// The debug.ON check skips building the concatenated message when debugging is off.
	if (debug.ON) {
		debug.out("Using provider " + atnProvider);
	}
  }


}
