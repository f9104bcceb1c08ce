/*
 * Implements a session bean for group management. Each method takes a fresh proxy for the default
 * authentication provider through getProxy and forwards the call to it. The proxy's
 * OperationNotSupportedException is turned into the unchecked UserManagementException, keeping the
 * same message and cause. Group profiles are kept apart through ProfileHelper: createGroup and
 * removeGroup act on the realm first and on the profile second. The lifecycle callbacks do
 * nothing, and the bean keeps no data between calls apart from the context the container sets.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.security.Authentication;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.security.management.authentication.internal.AtnProviderUtilities;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The GroupManager session bean: groups live in the default authentication provider of the
 * security realm, their profiles with the group profile manager.
 */
public class GroupManagerImpl implements SessionBean {

    private static final long serialVersionUID = 1L;

    private SessionContext ctx;

    public void ejbCreate() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    public void setSessionContext(SessionContext ctx) {
        this.ctx = ctx;
    }

    public void unsetSessionContext() {
        this.ctx = null;
    }

    public ProfileWrapper getGroupProfile(String groupName) throws RemoteException {
        return ProfileHelper.getInstance().getGroupProfile(groupName);
    }

    public ProfileManager getGroupProfileManager(String groupName) throws RemoteException {
        return ProfileHelper.getInstance().getGroupProfileManager();
    }

    public boolean groupExists(String groupName) {
        try {
            return getProxy().groupExists(groupName);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    /**
     * Creates the group in the realm and its profile.
     */
    public ProfileWrapper createGroup(String groupName)
        throws RemoteException, GroupAlreadyExistsException, InvalidGroupnameException
    {
        try {
            // The realm comes first: if this call throws, createGroupProfile is never reached, so
            // no profile is made for a group the realm refused.
            getProxy().createGroup(groupName);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
        return ProfileHelper.getInstance().createGroupProfile(groupName);
    }

    public boolean isDeletableGroup(String groupName) {
        // The provider name comes from a freshly resolved default proxy; if no default provider
        // exists, getProxy throws UserManagementException, and nothing here catches it.
        return AtnSecurityMgmtHelper.isDeletableGroup(getProxy().getName(), groupName);
    }

    /**
     * Removes the group from the realm and its profile.
     */
    public void removeGroup(String groupName) throws RemoteException, InvalidGroupnameException {
        try {
            // The order matches createGroup: the realm group is removed first, and the profile is
            // removed only if that call returned normally.
            getProxy().removeGroup(groupName);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
        ProfileHelper.getInstance().removeGroupProfile(groupName);
    }

    public void addUserToGroup(String username, String groupName) {
        try {
            // The proxy takes the group first and the user second, the reverse of this method's
            // parameters; swapping them changes which name is read as the group.
            getProxy().addUserToGroup(groupName, username);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    public void removeUserFromGroup(String username, String groupName) {
        try {
            getProxy().removeUserFromGroup(groupName, username);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    public void addGroupToGroup(String groupName, String parentGroupName) throws RemoteException {
        try {
            // The proxy takes the parent first, so this call makes groupName a member of
            // parentGroupName.
            getProxy().addGroupToGroup(parentGroupName, groupName);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    public void removeGroupFromGroup(String groupName, String parentGroupName)
        throws RemoteException
    {
        try {
            // The parent comes first here too, as in addGroupToGroup.
            getProxy().removeGroupFromGroup(parentGroupName, groupName);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    public List getTopLevelGroupNames() {
        try {
            return AtnProviderUtilities.getTopLevelGroupNames(getProxy());
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    /**
     * Returns the groups whose name matches the search expression ('*' any run of characters,
     * '?' one character; null matches all), at most maxResults of them (&lt;= 0: all).
     */
    public List getGroupNames(String searchExpression, boolean caseSensitive, int maxResults)
        throws RemoteException
    {
        Pattern pattern = null;
        // A null or empty expression leaves pattern null, which accepts every name. Otherwise each
        // '*' becomes ".*", each '?' becomes ".", and every other character is quoted so that
        // regex metacharacters match literally. For example, "Adm?n*" becomes
        // \QA\E\Qd\E\Qm\E.\Qn\E.*, which matches both "Admin" and "Administrators".
        if (searchExpression != null && searchExpression.length() > 0) {
            StringBuilder regex = new StringBuilder();
            for (char c : searchExpression.toCharArray()) {
                if (c == '*') {
                    regex.append(".*");
                }
                else if (c == '?') {
                    regex.append('.');
                }
                else {
                    regex.append(Pattern.quote(String.valueOf(c)));
                }
            }
            pattern = Pattern.compile(regex.toString(),
                caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }
        List<String> result = new ArrayList<String>();
        for (Object name : getAllGroupNames()) {
            // The limit is checked before the next name is tested, so the loop stops as soon as
            // maxResults matches are collected, and results keep the provider's order. For
            // example, maxResults 2 with names [a, b, c] and no pattern gives [a, b]; a value of 0
            // or below never stops the loop early.
            if (maxResults > 0 && result.size() >= maxResults) {
                break;
            }
            // matches() must cover the whole name, so "Adm*" does not match "SysAdmin".
            if (pattern == null || pattern.matcher((String) name).matches()) {
                result.add((String) name);
            }
        }
        return result;
    }

    public List getAllGroupNames() {
        try {
            return getProxy().getAllGroupNames();
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    /**
     * Returns the groups the calling user is a direct member of (none for an anonymous caller).
     */
    public List getGroupNamesForUser() {
        // The caller is identified from the current security subject rather than from a parameter;
        // without a user principal, the method returns an empty list without consulting the
        // provider.
        Principal user = Authentication.getUserPrincipal(Authentication.getCurrentSubject());
        if (user == null) {
            return new ArrayList<String>();
        }
        return getGroupNamesForUser(user.getName());
    }

    public List getGroupNamesForUser(String username) {
        try {
            return getProxy().getGroupNamesForUser(username);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    public List getUsernamesForGroup(String groupName) {
        try {
            return getProxy().getUsernamesForGroup(groupName);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    public List getUsernamesForGroup(String groupName, String searchExpression, int maxResults) {
        try {
            return getProxy().getUsernamesForGroup(groupName, searchExpression, maxResults);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    public List getChildGroupNames(String groupName) {
        try {
            return getProxy().getChildGroupNames(groupName);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    /**
     * Returns the first group (by name) the group is a direct member of, or null.
     */
    public String getParentGroupName(String groupName) {
        try {
            List<String> parents = getProxy().getParentGroupNames(groupName);
            // An empty list gives null; with several parents, only the first element of the list
            // the proxy returned is given back.
            return parents.isEmpty() ? null : parents.get(0);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    public boolean isDescendent(String groupName, String ancestorGroupName) {
        try {
            // The proxy takes the ancestor first, the reverse of this method's parameter order.
            return getProxy().isDescendent(ancestorGroupName, groupName);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    public boolean isMember(String username, String groupName) {
        try {
            // The group comes first and the user second, the reverse of this method's parameters;
            // the true flag is passed to the proxy unchanged.
            return getProxy().isMemberUser(groupName, username, true);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    private static AtnManagerProxy getProxy() {
        // A null name selects the default provider in AtnProxyHelper, so every method here works
        // on whatever the default provider is at the moment of the call, and a new proxy is built
        // each time.
        return AtnProxyHelper.getAtnProxy(null);
    }
}
