/*
 * Wraps the server's one security realm and gates each operation by the provider description's
 * management capability: reads need anything but NO_MANAGEMENT, and writes need exactly
 * FULL_MANAGEMENT. Each public method runs its capability check first, then checks its arguments,
 * then calls the realm, which is fetched afresh through Realm.getRealm() every time. Create and
 * remove lock the realm object while they test for existence and change it, so two callers going
 * through this class cannot both pass the existence check for one name. IllegalArgumentExceptions
 * from the realm are rethrown as unchecked UserManagementException, and the final description is
 * the only instance state.
 */
package com.bea.p13n.security.management.authentication;

import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;

import weblogic.security.Realm;

/**
 * Manages the users and groups of one authentication provider of the security realm: creates
 * and removes users and groups, sets passwords, changes and lists memberships. Group names come
 * first in the membership operations (group, member).
 */
public class AtnManagerProxy implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private static final Debug debug = Debug.getInstance(AtnManagerProxy.class);

    /**
     * Never null, because the constructor rejects null; its capability alone decides which calls
     * are allowed.
     */
    private final AtnProviderDescription description;

    public AtnManagerProxy(AtnProviderDescription description) {
        // Without this check, the first checkRead or checkWrite would fail with a
        // NullPointerException instead.
        if (description == null) {
            throw new IllegalArgumentException("An authentication provider description is needed");
        }
        this.description = description;
    }

    /**
     * Returns the name of the provider.
     */
    public String getName() {
        return description.getDisplayName();
    }

    public AtnProviderDescription getDescription() {
        return description;
    }

    // ---------------------------------------------------------------- users

    public boolean userExists(String username) throws OperationNotSupportedException {
        // Every read method begins with checkRead, so a NO_MANAGEMENT provider throws
        // OperationNotSupportedException before the realm is consulted.
        checkRead();
        return realm().userExists(username);
    }

    /**
     * Returns the names of the users that match a search expression ('*' any run of characters,
     * '?' one character; null or empty matches all), at most limit of them (limit &lt;= 0: all).
     */
    public List<String> getUserNames(String searchExpression, int limit)
        throws OperationNotSupportedException
    {
        checkRead();
        // The realm applies the search expression, and limit only trims its result afterwards: 120
        // matches with limit 50 give the first 50 in the realm's order.
        return limit(realm().listUsers(searchExpression), limit);
    }

    public void createUser(String username, String password)
        throws UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException,
        OperationNotSupportedException
    {
        // The capability check comes before the argument checks, so a read-only provider reports
        // OperationNotSupportedException even for a blank name.
        checkWrite();
        // Whitespace-only names count as blank; a non-blank name is passed on untrimmed.
        if (username == null || username.trim().length() == 0) {
            throw new InvalidUsernameException("A user name is needed");
        }
        // Only null is rejected here; an empty password reaches the realm.
        if (password == null) {
            throw new InvalidPasswordException("A password is needed for user " + username);
        }
        Realm realm = realm();
        // Holding the realm's monitor makes both existence checks and the create one step for
        // callers that lock the same object, as createGroup and the remove methods do.
        synchronized (realm) {
            if (realm.userExists(username)) {
                throw new UserAlreadyExistsException("User " + username + " already exists");
            }
            // Users and groups share one namespace: a group's name cannot become a user.
            // getChildGroupNames and getUsernamesForGroup rely on this when they sort members by
            // existence checks.
            if (realm.groupExists(username)) {
                throw new InvalidUsernameException("A group is named " + username);
            }
            realm.createUser(username, password);
        }
        // The message is built only when debugging is on, and only after the lock is released.
        if (debug.ON) debug.out("Created user " + username + " in " + getName());
    }

    /**
     * Creates a user and gives it a description.
     */
    public void createUser(String username, String password, String userDescription)
        throws UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException,
        OperationNotSupportedException
    {
        // The two steps are not one unit: if setUserDescription throws, the user made by the first
        // call is kept.
        createUser(username, password);
        setUserDescription(username, userDescription);
    }

    public void removeUser(String username)
        throws InvalidUsernameException, OperationNotSupportedException
    {
        checkWrite();
        Realm realm = realm();
        synchronized (realm) {
            // An absent user gives the checked InvalidUsernameException here, whereas
            // setUserDescription raises the unchecked UserManagementException.
            if (!realm.userExists(username)) {
                throw new InvalidUsernameException("No such user: " + username);
            }
            realm.removeUser(username);
        }
        if (debug.ON) debug.out("Removed user " + username + " from " + getName());
    }

    public void setPassword(String username, String password)
        throws InvalidPasswordException, OperationNotSupportedException
    {
        checkWrite();
        // No existence check is made here; the realm decides. An IllegalArgumentException it
        // throws becomes a UserManagementException that keeps the message and cause.
        if (password == null) {
            throw new InvalidPasswordException("A password is needed for user " + username);
        }
        try {
            realm().setPassword(username, password);
        }
        catch (IllegalArgumentException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    public String getUserDescription(String username) throws OperationNotSupportedException {
        checkRead();
        // The realm's description lookup serves users and groups alike, so getGroupDescription
        // makes the same call.
        return realm().getDescription(username);
    }

    public void setUserDescription(String username, String userDescription)
        throws OperationNotSupportedException
    {
        checkWrite();
        // An unknown name becomes an unchecked UserManagementException before any description is
        // written.
        if (!realm().userExists(username)) {
            throw new UserManagementException("No such user: " + username);
        }
        realm().setDescription(username, userDescription);
    }

    // ---------------------------------------------------------------- groups

    public boolean groupExists(String groupName) throws OperationNotSupportedException {
        checkRead();
        return realm().groupExists(groupName);
    }

    public void createGroup(String groupName)
        throws GroupAlreadyExistsException, InvalidGroupnameException,
        OperationNotSupportedException
    {
        checkWrite();
        // Same rules as createUser with the roles swapped: blank names are rejected, and a name
        // already used by a user is refused inside the lock.
        if (groupName == null || groupName.trim().length() == 0) {
            throw new InvalidGroupnameException("A group name is needed");
        }
        Realm realm = realm();
        synchronized (realm) {
            if (realm.groupExists(groupName)) {
                throw new GroupAlreadyExistsException("Group " + groupName + " already exists");
            }
            if (realm.userExists(groupName)) {
                throw new InvalidGroupnameException("A user is named " + groupName);
            }
            realm.createGroup(groupName);
        }
        if (debug.ON) debug.out("Created group " + groupName + " in " + getName());
    }

    public void removeGroup(String groupName)
        throws InvalidGroupnameException, OperationNotSupportedException
    {
        checkWrite();
        Realm realm = realm();
        synchronized (realm) {
            if (!realm.groupExists(groupName)) {
                throw new InvalidGroupnameException("No such group: " + groupName);
            }
            realm.removeGroup(groupName);
        }
    }

    public String getGroupDescription(String groupName) throws OperationNotSupportedException {
        checkRead();
        return realm().getDescription(groupName);
    }

    public void setGroupDescription(String groupName, String groupDescription)
        throws OperationNotSupportedException
    {
        checkWrite();
        if (!realm().groupExists(groupName)) {
            throw new UserManagementException("No such group: " + groupName);
        }
        realm().setDescription(groupName, groupDescription);
    }

    /**
     * Returns the names of all groups.
     */
    public List<String> getAllGroupNames() throws OperationNotSupportedException {
        checkRead();
        return realm().listGroups(null);
    }

    /**
     * Returns the names of the groups the user is a direct member of.
     */
    public List<String> getGroupNamesForUser(String username)
        throws OperationNotSupportedException
    {
        checkRead();
        return realm().listMemberGroups(username);
    }

    /**
     * Returns the groups that are direct members of the group.
     */
    public List<String> getChildGroupNames(String groupName)
        throws OperationNotSupportedException
    {
        checkRead();
        Realm realm = realm();
        List<String> children = new ArrayList<String>();
        // Members may be users or groups, and only names the realm knows as groups are kept. For
        // example, members [admins, jo] where admins is a group give [admins]. One realm lookup is
        // made per member.
        for (String member : realm.listGroupMembers(groupName)) {
            if (realm.groupExists(member)) {
                children.add(member);
            }
        }
        return children;
    }

    /**
     * Returns the groups the group is a direct member of.
     */
    public List<String> getParentGroupNames(String groupName)
        throws OperationNotSupportedException
    {
        checkRead();
        // listMemberGroups serves users and groups alike, so this is the same call as
        // getGroupNamesForUser.
        return realm().listMemberGroups(groupName);
    }

    /**
     * Returns the users that are direct members of the group.
     */
    public List<String> getUsernamesForGroup(String groupName)
        throws OperationNotSupportedException
    {
        return getUsernamesForGroup(groupName, null, 0);
    }

    /**
     * Returns the users that are direct members of the group and match the search expression
     * (as for {@link #getUserNames}), at most limit of them (limit &lt;= 0: all).
     */
    public List<String> getUsernamesForGroup(String groupName, String searchExpression,
        int limit) throws OperationNotSupportedException
    {
        checkRead();
        Realm realm = realm();
        // The user search runs once over all users and is then intersected with the group's
        // members. With the null expression that the one-argument overload passes, every user
        // matches. limit trims the result in the group's member order, and contains is a linear
        // scan of the search result for each member.
        List<String> matching = realm.listUsers(searchExpression);
        List<String> users = new ArrayList<String>();
        for (String member : realm.listGroupMembers(groupName)) {
            if (realm.userExists(member) && matching.contains(member)) {
                users.add(member);
            }
        }
        return limit(users, limit);
    }

    /**
     * Whether the user is a member of the group, directly or (recurse) through nested groups.
     */
    public boolean isMemberUser(String groupName, String username, boolean recurse)
        throws OperationNotSupportedException
    {
        checkRead();
        // Group first, then member, in the same order as the realm call.
        return realm().isMember(groupName, username, recurse);
    }

    /**
     * Whether the group descendent is inside the group ancestor, directly or through nested
     * groups.
     */
    public boolean isDescendent(String ancestor, String descendent)
        throws OperationNotSupportedException
    {
        checkRead();
        // Always recursive: ancestor is passed as the group and descendent as the member, so
        // isDescendent(a, b) is isMember(a, b, true).
        return realm().isMember(ancestor, descendent, true);
    }

    public void addUserToGroup(String groupName, String username)
        throws OperationNotSupportedException
    {
        checkWrite();
        // Only the user is checked; an unknown group is left to the realm, and an
        // IllegalArgumentException from it comes back through addMember as
        // UserManagementException.
        if (!realm().userExists(username)) {
            throw new UserManagementException("No such user: " + username);
        }
        addMember(groupName, username);
    }

    public void removeUserFromGroup(String groupName, String username)
        throws OperationNotSupportedException
    {
        checkWrite();
        // Neither name is checked before the realm call, and realm IllegalArgumentExceptions come
        // back as UserManagementException.
        removeMember(groupName, username);
    }

    /**
     * Puts the child group into the parent group. With no parent (null) the group stays a top
     * level group and nothing is changed.
     */
    public void addGroupToGroup(String parentGroupName, String childGroupName)
        throws OperationNotSupportedException
    {
        checkWrite();
        // The capability check has already run, so a null parent on a read-only provider throws
        // rather than returning quietly.
        if (parentGroupName == null) {
            return;
        }
        // Only the child is checked; the parent is left to the realm.
        if (!realm().groupExists(childGroupName)) {
            throw new UserManagementException("No such group: " + childGroupName);
        }
        addMember(parentGroupName, childGroupName);
    }

    /**
     * Takes the child group out of the parent group; with no parent (null) nothing is changed.
     */
    public void removeGroupFromGroup(String parentGroupName, String childGroupName)
        throws OperationNotSupportedException
    {
        checkWrite();
        if (parentGroupName == null) {
            return;
        }
        removeMember(parentGroupName, childGroupName);
    }

    // ---------------------------------------------------------------- helpers

    private void addMember(String groupName, String member) {
        // Shared by addUserToGroup and addGroupToGroup, so both report realm argument errors in
        // the same unchecked way.
        try {
            realm().addMemberToGroup(groupName, member);
        }
        catch (IllegalArgumentException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    private void removeMember(String groupName, String member) {
        try {
            realm().removeMemberFromGroup(groupName, member);
        }
        catch (IllegalArgumentException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    private void checkRead() throws OperationNotSupportedException {
        // Reads are refused only at NO_MANAGEMENT (0), so READ_ONLY (1) and FULL_MANAGEMENT (2)
        // pass, as would any other value.
        if (description.getProviderMgmtCapability() == AtnProviderDescription.NO_MANAGEMENT) {
            throw new OperationNotSupportedException("Provider " + getName()
                + " cannot be read");
        }
    }

    private void checkWrite() throws OperationNotSupportedException {
        // Writes need exactly FULL_MANAGEMENT, so READ_ONLY and NO_MANAGEMENT are refused.
        if (description.getProviderMgmtCapability() != AtnProviderDescription.FULL_MANAGEMENT) {
            throw new OperationNotSupportedException("Provider " + getName()
                + " cannot be changed");
        }
    }

    private static List<String> limit(List<String> names, int limit) {
        // A new list of the first limit names is returned rather than a subList view. For example,
        // 7 names with limit 3 give a new list of 3, while limit 0 or 10 returns the list
        // unchanged.
        if (limit > 0 && names.size() > limit) {
            return new ArrayList<String>(names.subList(0, limit));
        }
        return names;
    }

    private static Realm realm() {
        // The realm is looked up on every call rather than stored, so the serialized proxy holds
        // no realm reference.
        return Realm.getRealm();
    }

    public String toString() {
        // Keeps Object's identity text and appends the description, for example
        // ...[DefaultAuthenticator 1.0].
        return super.toString() + "[" + description + "]";
    }
}
