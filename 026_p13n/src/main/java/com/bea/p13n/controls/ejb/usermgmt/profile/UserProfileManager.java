/*
 * Declares the user profile operations exposed as a Beehive control: creating, deleting and
 * listing named profiles, and mapping names to unique ids. It also covers reading and writing
 * properties grouped into property sets, and setting, reading and removing a successor for each
 * profile and property set. Every method reports failure through P13nControlException, including
 * problems reaching the remote server. The method names and signatures are the same ones
 * GroupProfileManagerImpl implements, where each one forwards directly to an EJB control.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;

import java.util.Set;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * <p/>
 * The UserProfileManager interface maintains the back-end user management capabilities of the BEA WebLogic Personalization Server (WLPS) allowing WLPS developers
 * to create, retrieve, update, and delete users. It also allows the developer to group user attributes in to property sets.
 *
 */
@ControlInterface()
public interface UserProfileManager {
    /**
     * Checks to see if the given profile exists
     *
     * @param profileName Name of the profile to check
     * @return <code>true</code> if the profile exists, <code>false</code> otherwise
     * @throws P13nControlException if there is problem in communicating with the remote server
     */
    public boolean profileExists(String profileName) throws P13nControlException;

    /**
     * Creates a new profile with the given name
     *
     * @param profileName Name of the profile to be created
     * @throws P13nControlException Thrown if the profile cannot be created or there is problem in communicating with the remote server
     */
    public void createProfile(String profileName) throws P13nControlException;

    /**
     * Deletes the profile with the given name
     *
     * @param profileName Name of the profile to delete
     * @throws P13nControlException Thrown if the profile with the given name cannot be deleted or there is problem in communicating with the remote server
     */
    public void deleteProfile(String profileName) throws P13nControlException;

    /**
     * Returns a list of all profileNames
     *
     * @return An array of profileNames of all profiles
     * @throws P13nControlException Thrown if the profile names are not available or there is problem in communicating with the remote server
     */
    public String[] getAllProfileNames() throws P13nControlException;

    /**
     * Returns the JNDI name of the UserProfileManager
     *
     * @return The JNDI name of the UserProfileManager
     * @throws P13nControlException Thrown if the UserProfileManager JNDI name cannot be retrieved or there is problem in communicating with the remote server
     */
    public String getJndiName() throws P13nControlException;

    /**
     * Returns the name of a profile whose unique identifier is given
     *
     * @param uniqueId Unique identifier of the profile requested
     * @return The name of profile with the given unique identifier
     * @throws P13nControlException Thrown if the profileName cannot be retrieved or there is problem in communicating with the remote server
     */
    public String getProfileName(long uniqueId) throws P13nControlException;

    /**
     * Returns the properties for the user with the given username
     *
     * @param profileName Name of the profile whose properties are requested
     * @return The properties for the given user
     * @throws P13nControlException If the properties of the user cannot be retrieved or there is problem in communicating with the remote server
     */
    public EntityPropertyCache getProperties(String profileName) throws P13nControlException;

    /**
     * Returns the properties from the given property set for the user with the given username
     *
     * @param profileName Name of the profile whose properties being retrieved
     * @param propertySet name of the property set
     * @return The properties from the given property set of the given user
     * @throws P13nControlException If the properties of the user cannot be retrieved or there is problem in communicating with the remote server
     */
    public EntityPropertyCache getPropertiesInPropertySet(String profileName, String propertySet) throws P13nControlException;

    /**
     * Returns the properties from the given property set for the user with the given username for the given keys
     * with the same resolution return order as in WLPS getProperties
     *
     * @param profileName Name of the profile whose properties being retrieved
     * @param keys Keys identifying the properties being requested. Properties are retrieved in WLPS control in the same order.
     * @return A <code>Map</code> of the properties and their values
     * @throws P13nControlException If the properties of the user cannot be retrieved or there is problem in communicating with the remote server
     */
    public EntityPropertyCache getPropertiesForKeys(String profileName, Set keys) throws P13nControlException;

    /**
     * Returns the value of the specified property
     *
     * @param profileName Name of the profile whose property is being retrieved
     * @param propertySet Name of the property set containing the property
     * @param propertyName Name of the property being retrieved
     * @return The value of the requested property
     * @throws P13nControlException If the property value cannot be retrieved or there is problem in communicating with the remote server
     */
    public Object getProperty(String profileName, String propertySet, String propertyName) throws P13nControlException;

    /**
     * Returns the value of the specified property
     *
     * @param profileName Name of the profile whose property is being retrieved
     * @param propertySet Name of the property set containing the property
     * @param propertyName Name of the property being retrieved
     * @param defaultValue Default value of the property
     * @return The value of the requested property
     * @throws P13nControlException If the property value cannot be retrieved or there is problem in communicating with the remote server
	 */
	public Object getPropertyTrySuccessor(String profileName, String propertySet, String propertyName, String defaultValue) throws P13nControlException;

	/**
	 * Same arguments as getProperty but declared to return a String. In the
	 * GroupProfileManagerImpl method with this signature, the String comes straight from the EJB
	 * control's getPropertyAsString, not from converting getProperty's result.
	 */
	public String getPropertyAsString(String profileName, String propertySet, String propertyName) throws P13nControlException;

	/**
	 * String-returning counterpart of getPropertyTrySuccessor, taking the same profile, property
	 * set, property name and defaultValue arguments.
	 */
	public String getPropertyAsStringTrySuccessor(String profileName, String propertySet, String propertyName, String defaultValue) throws P13nControlException;

	/**
	 * Takes the same four arguments as getPropertyTrySuccessor, defaultValue included, and returns
	 * Object. In GroupProfileManagerImpl this signature forwards to a separate
	 * getPropertyNoDefault call on the EJB control rather than to getProperty.
	 */
	public Object getPropertyNoDefault(String profileName, String propertySet, String propertyName, String defaultValue) throws P13nControlException;

	
	/**
     * Returns the name of the next <code>GroupProfileManager</code> or <code>UserProfileManager</code> in the succession chain
     *
     * @param profileName  Name of the profile whose successor is being retrieved
     * @param propertySet Name of the property set where we can find the name 
     * @return The JNDI name of the next entity in the succession chain
     * @throws P13nControlException If the profile's successor cannot be retrieved or there is problem in communicating with the remote server
     */
    public String getSuccessor(String profileName, String propertySet) throws P13nControlException;

    /**
     * Returns the unique identifier of the profile
     *
     * @param profileName Name of the profile whose unique identifier is being retrieved
     * @return The unique identifier of the profile
     * @throws P13nControlException If the unique identifier cannot be retrieved or there is problem in communicating with the remote server
     */
    public long getUniqueId(String profileName) throws P13nControlException;

    /**
     * Removes the given property for the given user
     *
     * @param profileName Name of the profile whose property is being removed
     * @param propertySet Name of the property set containing the property
     * @param propertyName Name of the property being removed
     * @return The value of the property being removed from user's profile
     * @throws P13nControlException Thrown if the property cannot be removed or there is problem in communicating with the remote server
     */
    public Object removeProperty(String profileName, String propertySet, String propertyName) throws P13nControlException;

    /**
     * Removes the given successor from the user's profile
     *
     * @param profileName Name of the profile whose successor is being removed
     * @param propertySet Name of the property set containing the successor
     * @throws P13nControlException If the profile's successor cannot be removed or there is problem in communicating with the remote server
     */
    public void removeSuccessor(String profileName, String propertySet) throws P13nControlException;

    /**
     * Sets the given property in the given property set for the user
     *
     * @param profileName Name of the profile whose property is being set
     * @param propertySet Name of the property set containing the property
     * @param propertyName Name of the property being set
     * @param propertyValue Value of the property being set
     * @throws P13nControlException Thrown if the property cannot be set or there is problem in communicating with the remote server
     */
    public void setProperty(String profileName, String propertySet, String propertyName, Object propertyValue) throws P13nControlException;

    /**
     * Sets the successor of the given user to another user or group
     *
     * @param profileName Name of the profile whose successor is being set
     * @param propertySet Name of the property set containing the successor
     * @param successorJndiName JNDI name of the successor
     * @throws P13nControlException If the profile's successor cannot be set or there is problem in communicating with the remote server
     */
    public void setSuccessor(String profileName, String propertySet, String successorJndiName) throws P13nControlException;
}
