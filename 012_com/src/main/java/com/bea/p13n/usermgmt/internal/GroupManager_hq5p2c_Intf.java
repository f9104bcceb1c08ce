/*
 * Declares a bean contract that pairs the EJB lifecycle callbacks with operations for creating,
 * nesting, searching and removing named groups and for managing user membership. Groups are named
 * by plain strings, and parent and child links are given as pairs of names. Group data comes back
 * as ProfileWrapper or ProfileManager values. Because it extends WLEnterpriseBean, any
 * implementation must also satisfy that container interface.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface GroupManager_hq5p2c_Intf
  extends WLEnterpriseBean
{
  public void ejbCreate();

  public void ejbActivate();

  public void ejbRemove();

  public void removeUserFromGroup(String username, String groupName);

  /**
   * Callers must handle InvalidGroupnameException for a rejected name as well as a remote failure.
   */
  public void removeGroup(String groupName)
    throws RemoteException, InvalidGroupnameException;

  public ProfileManager getGroupProfileManager(String groupName)
    throws RemoteException;

  public List getAllGroupNames();

  public boolean groupExists(String groupName);

  /**
   * The child group comes first and its parent second; removeGroupFromGroup takes its arguments in
   * the same order.
   */
  public void addGroupToGroup(String groupName, String parentGroupName)
    throws RemoteException;

  public boolean isMember(String username, String groupName);

  public List getGroupNamesForUser();

  public List getGroupNamesForUser(String username);

  public List getUsernamesForGroup(String groupName);

  public List getUsernamesForGroup(String groupName, String searchExpression, int maxResults);

  public boolean isDescendent(String groupName, String ancestorGroupName);

  public ProfileWrapper getGroupProfile(String groupName)
    throws RemoteException;

  public void unsetSessionContext();

  /**
   * Pairs with unsetSessionContext as the container callbacks that give and take back the context.
   */
  public void setSessionContext(SessionContext sessionContext);

  public List getChildGroupNames(String groupName);

  /**
   * The caseSensitive flag and the maxResults cap both shape the returned list of names.
   */
  public List getGroupNames(String searchExpression, boolean caseSensitive, int maxResults)
    throws RemoteException;

  public List getTopLevelGroupNames();

  public boolean isDeletableGroup(String groupName);

  public void ejbPassivate();

  /**
   * Returns the profile of the new group, and signals a duplicate name and an invalid name with
   * separate checked exceptions.
   */
  public ProfileWrapper createGroup(String groupName)
    throws RemoteException, GroupAlreadyExistsException,
    InvalidGroupnameException;

  public void addUserToGroup(String username, String groupName);

  public String getParentGroupName(String groupName);

  public void removeGroupFromGroup(String groupName, String parentGroupName)
    throws RemoteException;
}
