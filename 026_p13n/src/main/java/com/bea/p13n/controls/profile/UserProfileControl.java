package com.bea.p13n.controls.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Profile Manipulation Control
 */
@ControlInterface
public interface UserProfileControl extends Serializable
{
    // =====================================
    // Methods for managing user profiles
    // =====================================

    /**
     * Returns true if the specified username exists.
     * @param username The specified username
     * @return boolean True if the specified username exists
     * @throws P13nControlException If a business error occurs
     */
    boolean userExists(String username) throws P13nControlException;

    /**
     * Takes the same username argument as userExists. Lookup failures surface as
     * P13nControlException.
     */
    boolean userProfileExists(String username) throws P13nControlException;

    /**
     * The List is raw, so callers must cast its elements. filter and nameStyle are passed as
     * given.
     */
    List getUserNames(String filter, int nameStyle) throws P13nControlException;

    String[] getAllProfileNames() throws P13nControlException;


    /**
     * Retrieve the current profile for the request
     */
    ProfileWrapper getProfileFromRequest(HttpServletRequest request) throws P13nControlException;

    /**
     * User and group lookups both return ProfileWrapper, the type that every property method below
     * takes as its first argument.
     */
    ProfileWrapper getProfileForUser(String userName) throws P13nControlException;

    ProfileWrapper getProfileForGroup(String groupName) throws P13nControlException;

    /**
     * Both arguments identify the profile. The result is the same wrapper type the property
     * methods accept.
     */
    ProfileWrapper getProfile(String profileHandle, String profileName) throws P13nControlException;

    // =========================
    // Methods for managing user properties
    // =========================

    /**
     * Get all properties for the given profile.
     */
    EntityPropertyCache getProperties(ProfileWrapper pw) throws P13nControlException;

    /**
     * Get all properties from the specified property set.
     */
    EntityPropertyCache getPropertiesFromSet(ProfileWrapper pw, String propertySetName) throws P13nControlException;

    /**
     * Get all properties by the specified keys.
     */
    EntityPropertyCache getPropertiesFromKeys(ProfileWrapper pw, Set propertyMapKeys) throws P13nControlException;

    /**
     * Get a single property by property set and property name
     *
     * @throws P13nControlException         If a business error occurs
     */
    Object getProperty(ProfileWrapper pw, String propertySetName, String propertyName) throws P13nControlException;

    /**
     * Set properties
     */
    void setProperties(ProfileWrapper pw, EntityPropertyCache cache) throws P13nControlException;

    /**
     * Set a single property by property set and property name.
     */
    void setProperty(ProfileWrapper pw, String propertySetName, String propertyName, Object value)
        throws P13nControlException;
}
