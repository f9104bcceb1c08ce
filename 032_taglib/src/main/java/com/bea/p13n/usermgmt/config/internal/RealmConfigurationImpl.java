/*
 * Session bean that compares the user and group names listed by the realm's authentication
 * providers with the user and group profiles kept by ProfileHelper. It reports which names have
 * profiles and which lack them, and can create the missing profiles. Every query re-reads the
 * providers and the profiles, and the bean keeps no state, so its lifecycle callbacks are empty
 * and calls may come in any order. Name lists come back from toArray, sorted.
 */
package com.bea.p13n.usermgmt.config.internal;

import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The RealmConfiguration session bean: compares the users and groups of the realm's
 * authentication providers with the user and group profiles of the profile managers.
 */
public class RealmConfigurationImpl implements SessionBean {

    private static final long serialVersionUID = 1L;

    public void ejbCreate() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    public void setSessionContext(SessionContext ctx) {
    }

    /**
     * True as soon as one provider reports full management capability; false when there are no
     * providers.
     */
    public boolean isManageableRealm() {
        for (AtnProviderDescription d : AtnSecurityMgmtHelper.getProviders()) {
            if (d.getProviderMgmtCapability() == AtnProviderDescription.FULL_MANAGEMENT) {
                return true;
            }
        }
        return false;
    }

    public String[] getRealmUsers() {
        return toArray(realmUsers());
    }

    public String[] getRealmGroups() {
        return toArray(realmGroups());
    }

    /**
     * Realm users that have a user profile; getMisconfiguredUsers below asks for the realm users
     * that lack one.
     */
    public String[] getUserProfileNames() throws RemoteException {
        return toArray(withProfile(realmUsers(), true, true));
    }

    public String[] getGroupProfileNames() throws RemoteException {
        return toArray(withProfile(realmGroups(), false, true));
    }

    public String[] getMisconfiguredUsers() throws RemoteException {
        return toArray(withProfile(realmUsers(), true, false));
    }

    public String[] getMisconfiguredGroups() throws RemoteException {
        return toArray(withProfile(realmGroups(), false, false));
    }

    public void cleanupMisconfiguredUsers() throws RemoteException {
        cleanupMisconfiguredUsers(getMisconfiguredUsers());
    }

    /**
     * Creates profiles only for names the realm still lists and that still lack a profile. A
     * caller's stale or arbitrary list is therefore harmless, and a second run over the same list
     * does nothing. For example, with realm users {a, b}, where b has a profile, the list [a, b,
     * x] creates a profile only for a.
     */
    public void cleanupMisconfiguredUsers(String[] usernames) throws RemoteException {
        ProfileHelper helper = ProfileHelper.getInstance();
        Set<String> users = realmUsers();
        for (String name : usernames) {
            if (users.contains(name) && !helper.userProfileExists(name)) {
                helper.createUserProfile(name);
            }
        }
    }

    public void cleanupMisconfiguredGroups() throws RemoteException {
        cleanupMisconfiguredGroups(getMisconfiguredGroups());
    }

    public void cleanupMisconfiguredGroups(String[] groupnames) throws RemoteException {
        ProfileHelper helper = ProfileHelper.getInstance();
        Set<String> groups = realmGroups();
        for (String name : groupnames) {
            if (groups.contains(name) && !helper.groupProfileExists(name)) {
                helper.createGroupProfile(name);
            }
        }
    }

    /** The names of the users of the providers that can list users. */
    private static Set<String> realmUsers() {
        // LinkedHashSet merges names that several providers report into one entry and keeps the
        // order in which they were read.
        Set<String> names = new LinkedHashSet<String>();
        try {
            for (AtnProviderDescription d : AtnSecurityMgmtHelper.getProviders()) {
                if (d.isUserReaderImplemented()) {
                    // Only providers that say they implement user reading are asked, so providers
                    // without that ability add nothing.
                    names.addAll(proxy(d).getUserNames(null, 0));
                }
            }
        } catch (OperationNotSupportedException e) {
            // Turns the checked exception into UserManagementException, which must be unchecked
            // because this method declares no throws clause.
            throw new UserManagementException(e.getMessage(), e);
        }
        return names;
    }

    /** The names of the groups of the providers that can list groups. */
    private static Set<String> realmGroups() {
        Set<String> names = new LinkedHashSet<String>();
        try {
            for (AtnProviderDescription d : AtnSecurityMgmtHelper.getProviders()) {
                if (d.isGroupReaderImplemented()) {
                    names.addAll(proxy(d).getAllGroupNames());
                }
            }
        } catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
        return names;
    }

    private static AtnManagerProxy proxy(AtnProviderDescription d) {
        return AtnProxyHelper.getAtnProxy(d.getDisplayName());
    }

    /** The names that have (or, with has false, lack) a user or group profile. */
    private static List<String> withProfile(Set<String> names, boolean users, boolean has)
        throws RemoteException
    {
        ProfileHelper helper = ProfileHelper.getInstance();
        List<String> result = new ArrayList<String>();
        for (String name : names) {
            // users selects which kind of profile is checked; has selects whether matches or
            // non-matches are kept, so one loop serves all four queries.
            boolean exists = users ? helper.userProfileExists(name) : helper.groupProfileExists(name);
            if (exists == has) {
                result.add(name);
            }
        }
        return result;
    }

    private static String[] toArray(java.util.Collection<String> names) {
        // Sorted in natural String order, which is case-sensitive: "Bob" sorts before "alice".
        String[] result = names.toArray(new String[names.size()]);
        Arrays.sort(result);
        return result;
    }
}
