/*
 * Client view of one profile, whatever its kind. ProfileFactory creates and validates wrappers;
 * reads go through the profile's own values, then its successor, then the definition default. A
 * successor can be overridden per call or stored per property set.
 */
package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;

import java.rmi.RemoteException;
import java.util.Set;

/**
 * A profile: the property values of a user, a group, a custom entity or an anonymous visitor.
 * Property values are addressed by property set name and property name; a value the profile
 * does not hold is looked up in its successor (a group or custom profile), then taken from the
 * default of the property definition.
 */
public interface ProfileWrapper extends java.io.Serializable {

    /**
     * Is the type as given equal to the type of this profile?
     */
    public boolean isType(ProfileType type);

    /**
     * Returns REGISTERED or ANONYMOUS; isType compares against this value.
     */
    public ProfileType getType();

    /**
     * Returns the user name of the profile, or null when it is not a user's profile.
     */
    public String getUsername();

    /**
     * Returns the identity the wrapper was created for, whose class decides how ProfileFactory
     * built the wrapper.
     */
    public ProfileIdentity getProfileIdentity();

    /**
     * Returns a property value, using the successor of the profile identity, if any.
     */
    public Object getProperty(String propertySet, String propertyName)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Returns a property value, using the given successor instead of the identity's.
     */
    public Object getProperty(String propertySet, String propertyName, String successor)
        throws RemoteException, ProfileNotFoundException;

    /**
     * String form of the two-argument getProperty.
     */
    public String getPropertyAsString(String propertySet, String propertyName)
        throws RemoteException, ProfileNotFoundException;

    /**
     * String form of getProperty with an explicit successor in place of the identity's.
     */
    public String getPropertyAsString(String propertySet, String propertyName, String successor)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Returns all property values the profile holds.
     */
    public EntityPropertyCache getProperties()
        throws RemoteException, ProfileNotFoundException;

    /**
     * Returns the property values the profile holds in the given property set.
     */
    public EntityPropertyCache getProperties(String propertySetName)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Returns the property values named by a set of PropertyMapKey objects.
     */
    public EntityPropertyCache getProperties(Set propertyMapKeys)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Sets one value, throwing PropertyValidationException when the value fails the property's
     * validation. setProperties, by contrast, skips such values.
     */
    public void setProperty(String propertySet, String propertyName, Object value)
        throws PropertyValidationException, RemoteException, ProfileNotFoundException;

    /**
     * Sets every property of the cache; values that fail validation are skipped.
     */
    public void setProperties(EntityPropertyCache epc)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Removes a property and returns its value before removal.
     */
    public Object removeProperty(String propertySet, String propertyName)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Returns the successor stored for one property set; successors are kept per set, not per
     * profile.
     */
    public String getSuccessor(String propertySet)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Stores the successor that later reads of this property set fall back to.
     */
    public void setSuccessor(String propertySet, String successor)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Removes the stored successor for the property set, so its reads go from the profile's own
     * value to the default.
     */
    public void removeSuccessor(String propertySet)
        throws RemoteException, ProfileNotFoundException;

    /**
     * Checks that the profile, and its successor if any, exist.
     */
    public void validateProfile()
        throws RemoteException, ProfileNotFoundException, SuccessorNotFoundException;
}
