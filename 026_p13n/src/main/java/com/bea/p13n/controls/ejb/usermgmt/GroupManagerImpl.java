/*
 * Exposes group operations (creating and removing groups, nesting groups, adding and removing
 * users, and name, membership and profile lookups) by forwarding each call unchanged to the
 * injected groupManagerEJB control and returning its result. Every method catches Exception and
 * rethrows it as P13nControlException, with the cause's toString() as the message and the original
 * as the cause, so callers see one checked type while Errors still pass through. The class holds
 * no state besides that control, which GroupManagerImplClientInitializer must set before any call.
 * If it is still null, the resulting NullPointerException is wrapped like any other failure.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.util.List;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation
public class GroupManagerImpl implements GroupManager, Serializable
{
  /**
   * Fixed serialization version; the class is Serializable, so changing this number makes
   * previously serialized instances unreadable.
   */
  static final long serialVersionUID = 90054765042387614L;

  /**
   * Set reflectively by GroupManagerImplClientInitializer, which looks this field up by the
   * literal name groupManagerEJB; renaming it makes that initializer's class loading fail with
   * ExceptionInInitializerError.
   */
  @Control
  private GroupManagerEJBControl groupManagerEJB;

  /**
   * The catch covers checked and runtime exceptions alike, so an IllegalArgumentException from the
   * control also arrives as P13nControlException, and its message is e.toString(), i.e. the
   * exception class name followed by the original message.
   */
  public void addGroupToGroup(String groupName, String parentName) throws P13nControlException {
    try {
      groupManagerEJB.addGroupToGroup(groupName, parentName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public void addUserToGroup(String userName, String groupName) throws P13nControlException {
  try {
    groupManagerEJB.addUserToGroup(userName, groupName);
  } catch (Exception e) {
    throw new P13nControlException(e.toString(), e);
  }
  }

  public ProfileWrapper createGroup(String groupName) throws P13nControlException
  {
    try {
      return groupManagerEJB.createGroup(groupName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public List getAllGroupNames() throws P13nControlException
  {
    try {
      return groupManagerEJB.getAllGroupNames();
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public List getChildGroupNames(String groupName) throws P13nControlException
  {
    try {
      return groupManagerEJB.getChildGroupNames(groupName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public List getGroupNamesForUser(String userName) throws P13nControlException
  {
    try {
      return groupManagerEJB.getGroupNamesForUser(userName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public ProfileWrapper getGroupProfile(String groupName) throws P13nControlException
  {
    try {
      return groupManagerEJB.getGroupProfile(groupName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public ProfileManager getGroupProfileManager(String profileTypeName) throws P13nControlException
  {
    try {
      return groupManagerEJB.getGroupProfileManager(profileTypeName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public String getParentGroupName(String groupName) throws P13nControlException {
    try {
      return groupManagerEJB.getParentGroupName(groupName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public List getTopLevelGroupNames() throws P13nControlException {
    try {
      return groupManagerEJB.getTopLevelGroupNames();
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public List getUsernamesForGroup(String groupname) throws P13nControlException {
    try {
      return groupManagerEJB.getUsernamesForGroup(groupname);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Delegates to the three-argument getUsernamesForGroup overload of the control; seed and
   * maxresults are passed through without checks here, so a zero or negative maxresults is
   * interpreted entirely by the control.
   */
  public List getUsernamesForGroupLimited(String groupname, String seed, int maxresults) throws P13nControlException {
    try {
      return groupManagerEJB.getUsernamesForGroup(groupname,seed,maxresults);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public boolean groupExists(String name) throws P13nControlException {
    try {
      return groupManagerEJB.groupExists(name);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public boolean isDeletableGroup(String groupName) throws P13nControlException {
    try {
      return groupManagerEJB.isDeletableGroup(groupName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Argument order matters: the candidate descendant goes first and the ancestor second, exactly
   * as received.
   */
  public boolean isDescendent(String descendentName, String ancestorName) throws P13nControlException {
    try {
      return groupManagerEJB.isDescendent(descendentName, ancestorName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public boolean isMember(String userName, String groupName) throws P13nControlException {
    try {
      return groupManagerEJB.isMember(userName, groupName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Only the group name is passed; whether the group must first pass isDeletableGroup is left to
   * the control.
   */
  public void removeGroup(String groupName) throws P13nControlException {
    try {
      groupManagerEJB.removeGroup(groupName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public void removeGroupFromGroup(String groupName, String parentName) throws P13nControlException {
    try {
      groupManagerEJB.removeGroupFromGroup(groupName, parentName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }
  public void removeUserFromGroup(String userName, String groupName) throws P13nControlException {
    try {
      groupManagerEJB.removeUserFromGroup(userName, groupName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }
}
