/*
 * Implements the user-profile control by delegating to three injected EJB controls, a session
 * helper and a profile factory, and converting their checked failures into P13nControlException.
 * Existence checks and name lookups go to the user manager, the profile manager and the realm
 * configuration. Profiles are obtained by user name, by group name, by both, or from an HTTP
 * request. Property reads and writes go through the ProfileWrapper the caller passes in.
 * setProperties calls setProperty once per cache entry, so a failing entry stops the loop after
 * the earlier entries have already been passed on.
 */
package com.bea.p13n.controls.profile;

import com.bea.p13n.controls.ejb.usermgmt.RealmConfigurationEJBControl;
import com.bea.p13n.controls.ejb.usermgmt.UserManagerEJBControl;
import com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManagerEJBControl;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation
public class UserProfileControlImpl implements UserProfileControl, Serializable
{

	
	/**
	 * Declared explicitly, so deserialization does not depend on a UID computed from the class's
	 * current shape.
	 */
	static final long serialVersionUID = 7454003219631981250L;

	@Control
    private UserManagerEJBControl userManager;
	
	@Control
	private UserProfileManagerEJBControl userProfileManager;
	
	@Control
	private RealmConfigurationEJBControl realmConfig;
	
	
	public boolean userExists(String username) throws P13nControlException {
		try {
			return userManager.userExists(username);
		} catch (RemoteException re) {
			throw new P13nControlException("Cannot determine whether user exists", re);
		}	
	}
	
	public boolean userProfileExists(String username) throws P13nControlException {
		try {
			return userProfileManager.profileExists(username);
		} catch (RemoteException re) {
			throw new P13nControlException("Cannot determine whether profile exists", re);
		}	
	}
	
	
	/**
	 * Catches every Exception, not only RemoteException, so runtime failures from the user manager
	 * are also wrapped, with the cause's toString appended to the message.
	 */
	public List getUserNames(String searchExpression, int limit) throws P13nControlException {
		List names = null;
		try {
    		names = userManager.getUserNames(searchExpression, limit);
    	} catch (Exception e) {
    		throw new P13nControlException("Cannot get user names " + e.toString(), e);
    	}
    	return names;
	}
	
	/**
	 * Returns whatever array the realm configuration gives back; as in getUserNames, any exception
	 * is wrapped with its text appended to the message.
	 */
	public String[] getAllProfileNames() throws P13nControlException {
	   	String[] names = null;
		try {
    	   names = realmConfig.getUserProfileNames();
    	} catch (Exception e) {
    		throw new P13nControlException("Error retrieving profile names " + e.toString(), e);
    	}
    	return names;
	}
	
    public ProfileWrapper getProfileFromRequest(HttpServletRequest request)  throws P13nControlException {
    	// Unlike the other lookups, there is no wrapping here: the helper's result is returned as
    	// is.
    	return SessionHelper.getProfile(request);
    }
    
    public ProfileWrapper getProfileForUser(String username) throws P13nControlException {
		// A null group name selects the user-only form of getProfile.
		return getProfile(username, null);
	}
    
    public ProfileWrapper getProfileForGroup(String groupName) throws P13nControlException {
    	// A null user name selects the group-only form of getProfile.
    	return getProfile(null, groupName);
    }
    
    /**
     * Both names reach ProfileFactory unchanged, and null prints as "null" in the messages. For
     * example, a failed getProfileForUser("ann") reports "Profile for user ann, group null does
     * not exist".
     */
    public ProfileWrapper getProfile(String username, String groupName) throws P13nControlException {
		ProfileWrapper pw = null;
		try {
    		pw = ProfileFactory.getProfile(username, groupName);
  		} catch (ProfileNotFoundException pnfe) {
     		throw new P13nControlException("Profile for user " + username + ", group " + groupName + 
     				                       " does not exist", pnfe);
		} catch  (RemoteException re) {
     		throw new P13nControlException("RemoteException while trying to create profile for user " +  username + ", group " + groupName, re);
		}
    	return pw;
    }
    
	/**
	 * pw must be non-null: a null wrapper throws NullPointerException on the first call, and the
	 * catch blocks also call pw.getUsername().
	 */
	public EntityPropertyCache getProperties(ProfileWrapper pw) throws P13nControlException {
		EntityPropertyCache result = null;
    	try {
    		result = pw.getProperties();
		} catch (RemoteException re) {
			throw new P13nControlException("Remote exception trying to get properties " +
					                       " for user " + pw.getUsername(), re);
		} catch (ProfileNotFoundException pnfe) {
			throw new P13nControlException("Profile not found for user " + pw.getUsername(), pnfe);
		}
    	return result;
	}
    
	public EntityPropertyCache getPropertiesFromSet(ProfileWrapper pw, String propertySetName) throws P13nControlException {
		EntityPropertyCache result = null;
    	try {
    		// The String argument selects the property-set overload of getProperties, while
    		// getPropertiesFromKeys passes a Set to select the key-based one.
    		result = pw.getProperties(propertySetName);
		} catch (RemoteException re) {
			throw new P13nControlException("Remote exception trying to get properties " +
					                       " for user " + pw.getUsername() + " propertySet " + propertySetName, re);
		} catch (ProfileNotFoundException pnfe) {
			throw new P13nControlException("Profile not found for user " + pw.getUsername(), pnfe);
		}
    	return result;
	}
	
	public EntityPropertyCache getPropertiesFromKeys(ProfileWrapper pw, Set propertyMapKeys) throws P13nControlException {
		EntityPropertyCache result = null;
    	try {
    		result = pw.getProperties(propertyMapKeys);
		} catch (RemoteException re) {
			throw new P13nControlException("Remote exception trying to get properties " +
					                       " for user " + pw.getUsername(), re);
		} catch (ProfileNotFoundException pnfe) {
			throw new P13nControlException("Profile not found for user " + pw.getUsername(), pnfe);
		}
    	return result;
	}
	
	public Object getProperty(ProfileWrapper pw, String propertySet, String property) throws P13nControlException {
		Object result = null;
    	try {
    		result = pw.getProperty(propertySet, property);
		} catch (RemoteException re) {
			throw new P13nControlException("Remote exception trying to get properties " +
					                       " for user " + pw.getUsername() + ", property set " + propertySet +
					                       ", property " + property,  re);
		} catch (ProfileNotFoundException pnfe) {
			throw new P13nControlException("Profile not found for user " + pw.getUsername(), pnfe);
		}
    	return result;
	}
	
	public void setProperties(ProfileWrapper pw, EntityPropertyCache cache) throws P13nControlException {	
    	// An empty cache returns without touching pw. A null cache throws NullPointerException
    	// here, and a key that is not a PropertyMapKey throws ClassCastException in the loop.
    	if (!cache.isEmpty()) {
    		Map props = cache.getMap();
    		Iterator it = props.entrySet().iterator();
		    Map.Entry entry;
		    PropertyMapKey pmk;
    		while (it.hasNext()) {
    			entry = (Map.Entry)it.next();
    			pmk = (PropertyMapKey) entry.getKey();
	    		// Each key supplies both the property-set name and the property name, and the
	    		// entry's value is passed through uncast.
	    		setProperty(pw, pmk.getPropertySetName(), pmk.getPropertyName(), entry.getValue());
    		}
    	}
	}
	
	/**
	 * value may be null; the error messages then print "NULL" instead of calling toString on it.
	 */
	public void setProperty(ProfileWrapper pw, String propertySet, String property, Object value) throws P13nControlException {
		try {
			pw.setProperty(propertySet, property, value);
    	} catch (RemoteException re) {
    		throw new P13nControlException("Remote exception trying to set property " +
   					                       " for user " + pw.getUsername() + ", property set " + propertySet +
   					                       ", property " + property + ", value " + (value != null ? value.toString() : "NULL"), re);
    	} catch (ProfileNotFoundException pnfe) {
    		throw new P13nControlException("Profile not found for user " + pw.getUsername(), pnfe);
    	} catch (PropertyValidationException pve) {
    		throw new P13nControlException("Invalid property exception setting property " +
                    " for user " + pw.getUsername() + ", property set " + propertySet +
                    ", property " + property + ", value " + (value != null ? value.toString() : "NULL"), pve);
    	}
	}
}
