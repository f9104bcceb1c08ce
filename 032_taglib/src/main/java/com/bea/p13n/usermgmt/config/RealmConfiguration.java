package com.bea.p13n.usermgmt.config;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the RealmConfiguration session bean: how the users and groups of the
 * security realm's authentication providers stand against the user and group profiles.
 * A user or group of the providers that has no profile is misconfigured; cleaning it up
 * gives it its profile.
 */
public interface RealmConfiguration extends EJBObject {

    /**
     * Whether the users and groups of the realm can be managed by the program: some
     * authentication provider lets them be created and removed.
     */
    public boolean isManageableRealm() throws RemoteException;

    /**
     * Returns the names of the users of all authentication providers that can list users.
     */
    public String[] getRealmUsers() throws RemoteException;

    /**
     * Returns the names of the groups of all authentication providers that can list groups.
     */
    public String[] getRealmGroups() throws RemoteException;

    /**
     * Returns the names of the realm's users that have a user profile.
     */
    public String[] getUserProfileNames() throws RemoteException;

    /**
     * Returns the names of the realm's groups that have a group profile.
     */
    public String[] getGroupProfileNames() throws RemoteException;

    /**
     * Returns the names of the realm's users that have no user profile.
     */
    public String[] getMisconfiguredUsers() throws RemoteException;

    /**
     * Returns the names of the realm's groups that have no group profile.
     */
    public String[] getMisconfiguredGroups() throws RemoteException;

    /**
     * Creates the missing user profiles of all misconfigured users.
     */
    public void cleanupMisconfiguredUsers() throws RemoteException;

    /**
     * Creates the missing user profiles of the given users (those that are misconfigured).
     */
    public void cleanupMisconfiguredUsers(String[] usernames) throws RemoteException;

    /**
     * Creates the missing group profiles of all misconfigured groups.
     */
    public void cleanupMisconfiguredGroups() throws RemoteException;

    /**
     * Creates the missing group profiles of the given groups (those that are misconfigured).
     */
    public void cleanupMisconfiguredGroups(String[] groupnames) throws RemoteException;
}
