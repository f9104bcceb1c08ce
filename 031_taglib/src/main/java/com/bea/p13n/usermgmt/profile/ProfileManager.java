/*
 * Remote EJB interface of a profile manager, obtained from ProfileManagerHome.create(). Every call
 * names its profile explicitly, and values are addressed by property set and property name.
 * Lookups fall back first to the profile's own value, then to a successor (given, or stored per
 * property set), then to the definition default. Each method declares RemoteException, as EJB
 * remote interfaces require.
 */
package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;

import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.EJBObject;

/**
 * Remote interface of a profile manager session bean: keeps the profiles of one kind (user,
 * group or custom profiles) and their property values. Profiles are addressed by name; a
 * successor is the name of the profile (a group or custom profile) whose values a profile falls
 * back to.
 */
public interface ProfileManager extends EJBObject {

    /**
     * Creates the named profile when it does not exist yet.
     */
    public void createProfile(String profileName) throws RemoteException;

    /**
     * Deletes the named profile with all its values; nothing happens when there is none.
     */
    public void deleteProfile(String profileName) throws RemoteException, ProfileNotFoundException;

    /**
     * Tells whether the named profile exists, letting a caller test before calling methods that
     * throw ProfileNotFoundException.
     */
    public boolean profileExists(String profileName) throws RemoteException;

    /**
     * Returns the names of all profiles this manager keeps.
     */
    public String[] getAllProfileNames() throws RemoteException;

    /**
     * Returns the JNDI name this manager is bound under.
     */
    public String getJNDIName() throws RemoteException;

    /**
     * Returns the unique id of the named profile, or -1 when there is none.
     */
    public long getUniqueId(String profileName) throws RemoteException, ProfileNotFoundException;

    /**
     * Returns the name of the profile with the given unique id, or null.
     */
    public String getProfileName(long uniqueId) throws RemoteException, ProfileNotFoundException;

    /**
     * Returns all values the profile holds.
     */
    public EntityPropertyCache getProperties(String profileName) throws RemoteException, ProfileNotFoundException;

    /**
     * Returns the values the profile holds in a property set.
     */
    public EntityPropertyCache getProperties(String profileName, String propertySet)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Returns the values the profile holds for a set of PropertyMapKey objects.
     */
    public EntityPropertyCache getProperties(String profileName, Set propertyMapKeys)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Returns a value of the profile, else of the successor set for the property set, else the
     * default of the property definition.
     */
    public Object getProperty(String profileName, String propertySet, String propertyName)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Returns a value of the profile, else of the given successor, else the default of the
     * property definition.
     */
    public Object getProperty(String profileName, String propertySet, String propertyName,
        String successor) throws RemoteException, ProfileNotFoundException;

    /**
     * Returns a value of the profile, else of the given successor; never a default.
     */
    public Object getPropertyNoDefault(String profileName, String propertySet,
        String propertyName, String successor) throws RemoteException, ProfileNotFoundException;

    /**
     * String form of getProperty, resolved the same way through the successor stored for the
     * property set.
     */
    public String getPropertyAsString(String profileName, String propertySet, String propertyName)
        throws RemoteException, ProfileNotFoundException;

    /**
     * String form of the four-argument getProperty, using the given successor in place of the
     * stored one.
     */
    public String getPropertyAsString(String profileName, String propertySet, String propertyName,
        String successor) throws RemoteException, ProfileNotFoundException;

    /**
     * Sets a value of the profile (creating the profile when needed). A null value removes the
     * property.
     */
    public void setProperty(String profileName, String propertySet, String propertyName,
        Object value) throws RemoteException, ProfileNotFoundException, PropertyValidationException;

    /**
     * Removes a value of the profile and returns it.
     */
    public Object removeProperty(String profileName, String propertySet, String propertyName)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Successors are kept per property set, so one profile may fall back to different profiles for
     * different sets. This returns the one that the three-argument getProperty uses.
     */
    public String getSuccessor(String profileName, String propertySet) throws RemoteException, ProfileNotFoundException;

    /**
     * Sets the successor that getProperty without a successor argument consults for this property
     * set.
     */
    public void setSuccessor(String profileName, String propertySet, String successor)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Drops the stored successor for the property set, after which lookups go straight from the
     * profile's own value to the definition default.
     */
    public void removeSuccessor(String profileName, String propertySet) throws RemoteException, ProfileNotFoundException;

    /**
     * Whether the profile itself holds a value of the property (successors and defaults not
     * counted).
     */
    public boolean isPropertyValueSet(String profileName, String propertySet, String propertyName)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Returns all profiles with their values, by name, a page of the given size at a time.
     */
    public PagedResult<ProfileValueCache> listAllProfiles(int pageSize) throws RemoteException;
}
