/*
 * Gives callers one place to look up, create and remove user and group profiles. Most calls go to
 * the ProfileHelper singleton, and any RemoteException it throws is turned into a
 * P13nControlException that keeps the original as its cause. Listing profile names and handling
 * misconfigured users or groups goes to the realmConfig control instead. That field is filled in
 * by ProfileControlImplClientInitializer through reflection, so it must be set before any of those
 * methods run. getProfile picks a group, user or combined lookup depending on which ids are null.
 */
package com.bea.p13n.controls.profile;

import com.bea.p13n.controls.ejb.usermgmt.RealmConfiguration;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Implementation of the ProfileControl inteface
 */
@ControlImplementation()
public class ProfileControlImpl
		implements ProfileControl, java.io.Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable after recompiling, as long as the
	 * fields stay compatible.
	 */
	static final long serialVersionUID = -9009603557441978004L;

	/**
	 * ProfileControlImplClientInitializer finds this field by the literal name "realmConfig"
	 * through reflection. Renaming it makes that class fail in its static initializer with
	 * ExceptionInInitializerError.
	 */
	@Control
	private RealmConfiguration realmConfig;

  /**
   * Reads the profile from the request through SessionHelper. No remote call is made, so nothing
   * needs wrapping here.
   */
  public ProfileWrapper getProfileFromRequest(HttpServletRequest request) {
	    // this method is simple convenience method
    return SessionHelper.getProfile(request);
  }

  public boolean userProfileExists(String userId) throws P13nControlException {
    try {
      return ProfileHelper.getInstance().userProfileExists(userId);
    }
    catch (java.rmi.RemoteException re) {
      // re.toString() becomes the message and re is kept as the cause, so callers only ever see
      // P13nControlException but still get the remote stack trace.
      throw new P13nControlException(re.toString(), re);
    }
  }
	
  public ProfileWrapper createUserProfile(String userId)
  throws P13nControlException {
    try {
      return ProfileHelper.getInstance().createUserProfile(userId);
    }
    catch (java.rmi.RemoteException re) {
      throw new P13nControlException(re.toString(), re);
    }
  }

	public ProfileWrapper getUserProfile(String userId) throws P13nControlException {
		try {
			return ProfileHelper.getInstance().getUserProfile(userId);
		}
		catch (java.rmi.RemoteException re) {
			throw new P13nControlException(re.toString(), re);
		}
	}
	
  /**
   * retrieve profile for both users and groups
   */
  public ProfileWrapper getProfile(String userId, String groupId) throws P13nControlException {
    // Only the case where both ids are null is rejected. If exactly one is null, the other id
    // alone chooses the kind of profile.
    if ((userId == null) && (groupId == null)) {
      throw new P13nControlException("Neither username nor groupname can be null");
    }
    try {
      ProfileWrapper pw;
      // For example, (null, "g1") goes to the group lookup, ("u1", null) to the user lookup, and
      // ("u1", "g1") to the combined ProfileHelper call.
      if (userId == null) {
        // getGroupProfile and getUserProfile already wrap their own RemoteException, so the catch
        // below only handles failures from the combined call.
        pw = this.getGroupProfile(groupId);
      }
      else if (groupId == null) {
        pw = this.getUserProfile(userId);
      }
      else {
        // get profile for user and group
        pw = ProfileHelper.getInstance().getProfile(userId,groupId);
      }
      // pw is set on every branch, because both-null was rejected above.
      return pw;
    }
    catch (java.rmi.RemoteException re) {
      throw new P13nControlException(re.toString(), re);
    }
  }
	
  public void removeUserProfile(String userId) throws P13nControlException {
    try {
      // Returns nothing, so a missing profile shows up only as an exception from ProfileHelper.
      ProfileHelper.getInstance().removeUserProfile(userId);
    }
    catch (java.rmi.RemoteException re) {
      throw new P13nControlException(re.toString(), re);
    }
  }
  
  public String[] getUserProfileNames () throws P13nControlException {
    // Calls straight through to realmConfig with no wrapping. If the initializer has not set the
    // field yet, this throws NullPointerException.
    return realmConfig.getUserProfileNames();
  }
  
  public String[] getMisconfiguredUsers () throws P13nControlException {
	 return realmConfig.getMisconfiguredUsers();
  }

  public void cleanupMisconfiguredUsers () throws P13nControlException {
	  // Same direct delegation to realmConfig. Any P13nControlException it throws passes through
	  // unchanged.
	  realmConfig.cleanupMisconfiguredUsers();
  }

    //Group Profiles
  public boolean groupProfileExists(String groupname)
  throws P13nControlException {
    try {
      return ProfileHelper.getInstance().groupProfileExists(groupname);
    }
    catch (java.rmi.RemoteException re) {
      throw new P13nControlException(re.toString(), re);
    }
  }
  
  public void removeGroupProfile(String groupname) throws P13nControlException {
    try {
      ProfileHelper.getInstance().removeGroupProfile(groupname);
    }
    catch (java.rmi.RemoteException re) {
      throw new P13nControlException(re.toString(), re);
    }
  }
  
  public ProfileWrapper createGroupProfile(String groupname)
  throws P13nControlException {
    try {
      return ProfileHelper.getInstance().createGroupProfile(groupname);
    }
    catch (java.rmi.RemoteException re) {
      throw new P13nControlException(re.toString(), re);
    }
  }

	public ProfileWrapper getGroupProfile(String groupname) throws P13nControlException {
		try {
			return ProfileHelper.getInstance().getGroupProfile(groupname);
		}
		catch (java.rmi.RemoteException re) {
			throw new P13nControlException(re.toString(), re);
		}
	}
  
  public ProfileManager getUserProfileManager () throws P13nControlException {
    try {
      // Returns ProfileHelper's user manager, so callers can work on profiles directly without
      // this control.
      return ProfileHelper.getInstance().getUserProfileManager();
    }
    catch (java.rmi.RemoteException re) {
      throw new P13nControlException(re.toString(), re);
    }
  }

  public ProfileManager getGroupProfileManager () throws P13nControlException {
    try {
      return ProfileHelper.getInstance().getGroupProfileManager();
    }
    catch (java.rmi.RemoteException re) {
      throw new P13nControlException(re.toString(), re);
    }
  }
	
  public String[] getGroupProfileNames () throws P13nControlException {
	  // Group counterpart of getUserProfileNames, with the same dependency on realmConfig having
	  // been injected.
	  return realmConfig.getGroupProfileNames();
  }
	
  public String[] getMisconfiguredGroups () throws P13nControlException {
	  return realmConfig.getMisconfiguredGroups();
  }
	
  public void cleanupMisconfiguredGroups () throws P13nControlException {
	  realmConfig.cleanupMisconfiguredGroups();
  }
}
