/*
 * Declares the remote business methods clients call on a GroupManager bean obtained from
 * GroupManagerHome.create. The methods cover the group lifecycle (create, remove, exists,
 * deletable), membership edits for users and nested groups, listing and search, and hierarchy
 * queries. Profile access goes through ProfileWrapper and ProfileManager. Every method declares
 * RemoteException, as EJB remote interfaces require, and the lists are raw, so callers must cast
 * their elements.
 */
package com.bea.p13n.usermgmt;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote interface of the GroupManager session bean: creates and removes the groups of the
 * security realm, changes and lists memberships and gives the groups' profiles.
 */
public interface GroupManager extends EJBObject {

    /**
     * Returns the profile of the group (without checking that it exists).
     */
    public ProfileWrapper getGroupProfile(String groupName) throws RemoteException;

    /**
     * Returns the manager of the group profiles.
     */
    public ProfileManager getGroupProfileManager(String groupName) throws RemoteException;

    /**
     * Only createGroup and removeGroup declare InvalidGroupnameException, so the other methods
     * report no bad name through a checked exception.
     */
    public boolean groupExists(String name) throws RemoteException;

    /**
     * Creates a group and its profile and returns the profile.
     */
    public ProfileWrapper createGroup(String name)
        throws RemoteException, GroupAlreadyExistsException, InvalidGroupnameException;

    public boolean isDeletableGroup(String name) throws RemoteException;

    /**
     * Removes a group and its profile.
     */
    public void removeGroup(String name) throws RemoteException, InvalidGroupnameException;

    /**
     * Membership changes declare only RemoteException, and they take the member first and the
     * group second.
     */
    public void addUserToGroup(String userName, String groupName) throws RemoteException;

    public void removeUserFromGroup(String userName, String groupName) throws RemoteException;

    /**
     * Nests groupName inside parentGroupName. The child comes first, in the same order
     * isDescendent uses for a group and its possible ancestor.
     */
    public void addGroupToGroup(String groupName, String parentGroupName) throws RemoteException;

    public void removeGroupFromGroup(String groupName, String parentGroupName)
        throws RemoteException;

    /**
     * Returns the groups that are not a member of any group.
     */
    public List getTopLevelGroupNames() throws RemoteException;

    /**
     * Returns the groups whose name matches a search expression ('*' any run of characters),
     * with or without regard to case, at most count of them.
     */
    public List getGroupNames(String searchExpression, boolean caseSensitive, int count)
        throws RemoteException;

    /**
     * Returns a raw List like the other listing methods; the element type is not fixed by this
     * signature.
     */
    public List getAllGroupNames() throws RemoteException;

    /**
     * Returns the groups the user is a direct member of.
     */
    public List getGroupNamesForUser(String userName) throws RemoteException;

    /**
     * Returns the users that are direct members of the group.
     */
    public List getUsernamesForGroup(String groupName) throws RemoteException;

    /**
     * Returns the users that are direct members of the group and match a search expression, at
     * most count of them.
     */
    public List getUsernamesForGroup(String groupName, String searchExpression, int count)
        throws RemoteException;

    /**
     * Returns a list of names, whereas getParentGroupName returns a single name.
     */
    public List getChildGroupNames(String groupName) throws RemoteException;

    /**
     * Returns the first group the group is a direct member of, or null.
     */
    public String getParentGroupName(String groupName) throws RemoteException;

    /**
     * Whether the group is inside the possible ancestor, directly or through nested groups.
     */
    public boolean isDescendent(String groupName, String possibleAncestor)
        throws RemoteException;

    /**
     * Whether the user is a member of the group, directly or through nested groups.
     */
    public boolean isMember(String userName, String groupName) throws RemoteException;
}
