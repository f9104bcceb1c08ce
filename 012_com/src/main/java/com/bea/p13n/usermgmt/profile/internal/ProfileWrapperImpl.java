package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.i18n.ProfileExceptionTextFormatter;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.GroupManagerHome;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileSystemException;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.SuccessorNotFoundException;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The ProfileWrapperImpl is the implementation of the ProfileWrapper
 * interface.  It delegates its calls to the user or group
 * ProfileManager for the wrapped profile identity.
 */
public class ProfileWrapperImpl implements ProfileWrapper {

    //   Constants and cached references
    private final ProfileType profileType = ProfileType.REGISTERED;
    /**
     * Appended to the application name to form the JNDI name of each manager home. For example,
     * "app" gives "app.BEA_personalization.UserManager".
     */
    private static final String USER_MANAGER = ".BEA_personalization.UserManager";
    private static final String GROUP_MANAGER = ".BEA_personalization.GroupManager";
    /**
     * Static, so shared by every instance. Each is filled on first use and never reset, so a later
     * change of application name is not seen.
     */
    private static String appName = null;
    private static String umRef = null;
    private static String gmRef = null;

    //   Instance Variables
    private String primaryName = null;
    /**
     * Stays null for group profiles and for users without a group, so in those cases it is
     * recomputed on every call.
     */
    private String successorName = null;
    private ProfileIdentity profileIdentity = null;
    /**
     * Transient: after deserialization it is null, and the next call looks the manager up again
     * through JNDI.
     */
    private transient ProfileManager profileManager = null;

    // Simple Logging support
    private static final ProfileExceptionTextFormatter textFormatter = new ProfileExceptionTextFormatter();
    private static final Debug debug = Debug.getInstance(ProfileWrapperImpl.class);

    /**
     * Create a ProfileWrapperImpl
     */
    public ProfileWrapperImpl() {
    }

    /**
     * Create a ProfileWrapperImpl with a ProfileIdentity as a parameter
     */
    public ProfileWrapperImpl(ProfileIdentity id) {
        // Every lookup reads the identity, so a null one is refused here instead of failing later.
        if (id == null) {
            throw new IllegalArgumentException(textFormatter.profileWrapperNullIdentity());
        }
        this.profileIdentity = id;
    }

    /**
     * Is the type as given equal to my type?
     * @param type ProfileType to check
     * @return true if the type given equals this type
     */
    public boolean isType(ProfileType type) {
        // The type is fixed at REGISTERED for every instance.
        return this.profileType.equals(type);
    }

    /**
     * Get ProfileType for this profile
     * @return profile type
     */
    public ProfileType getType() {
        return profileType;
    }

    /**
     * Provides a String representation.
     */
    public String toString() {
        return super.toString() + "[id=" + this.profileIdentity + "]";
    }

    /**
     * Simply provide username
     * @return String
     */
    public String getUsername() {
        return this.profileIdentity.getUsername();
    }

    /**
     * Get a property's value, using the successor from the profile
     * identity, if any.
     * @param propertySet Set name of the property
     * @param propertyName Simple name of the property
     * @return Property's value
     * @throws RemoteException
     * @throws ProfileNotFoundException
     */
    public Object getProperty(String propertySet, String propertyName)
        throws RemoteException, ProfileNotFoundException
    {
        // Passes the identity's group as successor. For a group profile this is null.
        return getProfileManager().getProperty(getPrimaryName(), propertySet,
            propertyName, getSuccessorName());
    }

    /**
     * Get all properties in the profile.
     * @return all the profile's properties.  This can be an empty cache.
     * @throws RemoteException
     * @throws ProfileNotFoundException
     */
    public EntityPropertyCache getProperties()
        throws RemoteException, ProfileNotFoundException
    {
        // Unlike getProperty, the bulk reads pass no successor name.
        String profileName = getPrimaryName();
        return getProfileManager().getProperties(profileName);
    }

    /**
     * Get all properties in the given set.
     * @param propertySetName
     * @return all the profile's properties.  This can be an empty cache.
     * @throws RemoteException
     * @throws ProfileNotFoundException
     */
    public EntityPropertyCache getProperties(String propertySetName)
        throws RemoteException, ProfileNotFoundException
    {
        String profileName = getPrimaryName();
        return getProfileManager().getProperties(profileName, propertySetName);
    }

    /**
     * Get the specified properties, as identified by a set of PropertyMapKey
     * objects.
     * @param propertyMapKeys
     * @return all the profile's properties.  This can be an empty cache.
     * @throws RemoteException
     * @throws ProfileNotFoundException
     */
    public EntityPropertyCache getProperties(Set propertyMapKeys)
        throws RemoteException, ProfileNotFoundException
    {
        String profileName = getPrimaryName();
        return getProfileManager().getProperties(profileName, propertyMapKeys);
    }

    /**
     * Get a property as a String.
     * @param propertySet Name of the property set
     * @param propertyName Simple name of the property
     * @return Property's value
     * @throws RemoteException
     * @throws ProfileNotFoundException
     */
    public String getPropertyAsString(String propertySet, String propertyName)
        throws RemoteException, ProfileNotFoundException
    {
        return getProfileManager().getPropertyAsString(getPrimaryName(), propertySet,
            propertyName, getSuccessorName());
    }

    /**
     * Set a property value.
     * @param propertySet Name of the property set
     * @param propertyName Simple name of the property
     * @param value Property value
     * @throws PropertyValidationException
     * @throws RemoteException
     * @throws ProfileNotFoundException
     */
    public void setProperty(String propertySet, String propertyName,
        Object value)
        throws PropertyValidationException, RemoteException, ProfileNotFoundException
    {
        // Writes always go to the primary profile, never to the successor.
        getProfileManager().setProperty(getPrimaryName(), propertySet,
            propertyName, value);
    }

    /**
     * Set all of the properties in the cache on the profile.  Properties
     * that fail validation are skipped.
     * @param epc EntityPropertyCache
     */
    public void setProperties(EntityPropertyCache epc)
        throws RemoteException, ProfileNotFoundException
    {
        // A null or empty cache only logs a debug message.
        if (epc != null && !epc.isEmpty()) {
            // Identify the property
            Map properties = epc.getMap();
            Iterator keys = properties.keySet().iterator();
            while (keys.hasNext()) {
                PropertyMapKey key = (PropertyMapKey) keys.next();
                String psName = key.getPropertySetName();
                String property = key.getPropertyName();
                Object value = properties.get(key);
                // A validation failure skips only this entry. A RemoteException or
                // ProfileNotFoundException ends the loop, and the properties set before it stay
                // written.
                try {
                    debug.out("Setting property set: "
                        + psName + ", property: " + property
                        + ", value " + value);
                    setProperty(psName, property, value);
                }
                catch (PropertyValidationException e) {
                    if (debug.ON) {
                        debug.out("Invalid property set " + psName
                            + ", property " + property + ", continuing...", e);
                    }
                }
            }
        }
        else {
            debug.out("No properties in cache");
        }
    }

    /**
     * Remove a property.
     * @param propertySet Name of property set
     * @param propertyName Simple name of property
     * @return Object containing the property's value prior to removal
     * @throws RemoteException
     * @throws ProfileNotFoundException
     */
    public Object removeProperty(String propertySet, String propertyName)
        throws RemoteException, ProfileNotFoundException
    {
        return getProfileManager().removeProperty(getPrimaryName(), propertySet,
            propertyName);
    }

	/**
	 * Uses the caller's successor instead of the one from the identity.
	 */
	public Object getProperty(String propertySet, String propertyName, String successor)
		throws RemoteException, ProfileNotFoundException
	{
		return getProfileManager().getProperty(getPrimaryName(), propertySet,
			propertyName, successor);
	}

	public String getPropertyAsString(String propertySet, String propertyName, String successor)
		throws RemoteException, ProfileNotFoundException
	{
		return getProfileManager().getPropertyAsString(getPrimaryName(), propertySet, propertyName, successor);
	}

    public String getSuccessor(String propertySet)
        throws RemoteException, ProfileNotFoundException
    {
        // Successor operations act on the primary profile, keyed by property set.
        return getProfileManager().getSuccessor(getPrimaryName(), propertySet);
    }

    public void removeSuccessor(String propertySet)
        throws RemoteException, ProfileNotFoundException
    {
        getProfileManager().removeSuccessor(getPrimaryName(), propertySet);
    }

    public void setSuccessor(String propertySet, String successor)
        throws RemoteException, ProfileNotFoundException
    {
        getProfileManager().setSuccessor(getPrimaryName(), propertySet, successor);
    }

    /**
     * Accessor for my profileIdentity
     */
    public ProfileIdentity getProfileIdentity() {
        return this.profileIdentity;
    }

    /**
     * Determine if the profile represented by this wrapper exists.
     * @throws RemoteException
     * @throws ProfileNotFoundException Primary profile not found
     * @throws SuccessorNotFoundException Successor profile not found
     */
    public void validateProfile() throws RemoteException, 
        ProfileNotFoundException, SuccessorNotFoundException
    {
        // Check that the primary exists.
        if (!getProfileManager().profileExists(getPrimaryName())) {
            // getProfileManager can itself throw ProfileNotFoundException before this check runs,
            // for example for a missing group.
            throw new ProfileNotFoundException(getPrimaryName());
        }
        // Check that the successor exists.
        if (getSuccessorName() != null) {
            try {
                // The successor is always a group name, so it is checked through the group manager
                // even for a user profile.
                Object homeRef = new InitialContext().lookup(getGroupManagerRef());
                GroupManagerHome home = (GroupManagerHome)
                        PortableRemoteObject.narrow(homeRef, GroupManagerHome.class);
                GroupManager gm = home.create();
                ProfileManager gpm = gm.getGroupProfileManager(getSuccessorName());
                if (!gpm.profileExists(getSuccessorName())) {
                    throw new SuccessorNotFoundException(getSuccessorName());
                }
            }
            catch (NamingException e) {
                // Lookup and create failures surface as ProfileSystemException, not as a missing
                // profile.
                throw new ProfileSystemException(
                    textFormatter.errorGettingProfileManager(), e);
            }
            catch (CreateException e) {
                throw new ProfileSystemException(
                    textFormatter.errorGettingProfileManager(), e);
            }
        }
    }

    /**
     * Build a primary name.
     */
    protected String getPrimaryName() {
        // A username wins, and the group name is used only when there is no username. Identity
        // (u1, g1) gives primary u1 and successor g1; identity (null, g1) gives primary g1 and
        // successor null.
        if (primaryName == null) {
            // Determine primary
            primaryName = this.profileIdentity.getUsername();
            if (primaryName == null) {
                primaryName = this.profileIdentity.getGroupname();
            }
        }
        return primaryName;
    }

    /**
     * Build a successor name.
     */
    protected String getSuccessorName() {
        if (successorName == null) {
            // Only a user profile has a group as its successor
            if (this.profileIdentity.getUsername() != null) {
                successorName = this.profileIdentity.getGroupname();
            }
        }
        return successorName;
    }

    /**
     * Return the profile manager
     */
    protected ProfileManager getProfileManager()
        throws RemoteException, ProfileNotFoundException
    {
        // Only a successful lookup is cached, so after a failure the next call tries again.
        if (profileManager == null) {
            try {
                // Get the right profile manager
                if (this.profileIdentity.getUsername() != null) {
                    Object homeRef = new InitialContext().lookup(getUserManagerRef());
                    UserManagerHome home = (UserManagerHome)
                        PortableRemoteObject.narrow(homeRef, UserManagerHome.class);
                    UserManager um = home.create();
                    try {
                        // RemoteException wraps any application
                        //  exceptions that propagate to the EJB.
                        profileManager = um.getUserProfileManager(
                            this.profileIdentity.getUsername());
                    }
                    catch (RemoteException re) {
                        // The cause decides the outcome. A UserManagementException becomes the
                        // declared ProfileNotFoundException; anything else is rethrown unchanged.
                        Throwable cause = re.getCause();
                        if (cause instanceof UserManagementException) {
                            // Throw the appropriate form - they should catch it 
                            //  as it is declared.
                            throw new ProfileNotFoundException(this.getPrimaryName());
                        }
                        else {
                            throw re;
                        }
                    }
                }
                else {
                    Object homeRef = new InitialContext().lookup(getGroupManagerRef());
                    GroupManagerHome home = (GroupManagerHome)
                        PortableRemoteObject.narrow(homeRef, GroupManagerHome.class);
                    GroupManager gm = home.create();
                    // The group is checked up front, so a missing group fails here rather than at
                    // the first property access.
                    if (gm.groupExists(this.profileIdentity.getGroupname())) {
                        profileManager = gm.getGroupProfileManager(
                            this.profileIdentity.getGroupname());
                    }
                    else {
                        throw new ProfileNotFoundException(this.getPrimaryName());
                    }
                }
            }
            catch (NamingException e) {
                throw new ProfileSystemException(
                    textFormatter.errorGettingProfileManager(), e);
            }
            catch (CreateException e) {
                throw new ProfileSystemException(
                    textFormatter.errorGettingProfileManager(), e);
            }
        }
        return profileManager;
    }

    /**
     * Get the Application Name property
     * @return Name of application
     */
    protected String getApplicationName() {
        // Not synchronized. Concurrent first calls may each compute the name, and the last write
        // wins.
        if (appName == null) {
            appName = ApplicationHelper.getVersionedAppName();
        }
        return appName;
    }

    /**
     * Get the UserManager EJB reference
     * @return UserManager ref name
     */
    protected String getUserManagerRef() {
        if (umRef == null) {
            umRef = this.getApplicationName() + USER_MANAGER;
        }
        return umRef;
    }

    /**
     * Get the GroupManager EJB reference
     * @return GroupManager ref name
     */
    protected String getGroupManagerRef() {
        if (gmRef == null) {
            gmRef = this.getApplicationName() + GROUP_MANAGER;
        }
        return gmRef;
    }
    
    /**
     * Return a hash code for this object, based on its values.
     * 
     * @return the hash code
     */
    public int hashCode() {
        // hashCode and equals both delegate to HashEqualsUtils and must stay paired so that equal
        // wrappers hash alike.
        return HashEqualsUtils.doHash(this);
    }

    /**
     * Determine if this object is equal to another object.
     *  
     * @param o object to compare with
     * @return true if o is an equal ProfileWrapperImpl
     */
    public boolean equals(Object o) {
        boolean areEqual = false;
        // An instance of a subclass also passes this test.
        if (o instanceof ProfileWrapperImpl) {
            ProfileWrapperImpl pwi = (ProfileWrapperImpl) o;
            areEqual = HashEqualsUtils.doEquals(this, pwi);
        }
        return areEqual;
    }
}
