/*
 * Gives one custom or mixed profile a ProfileWrapper view by forwarding each call, keyed by the
 * identity's primary name, to a profile manager bean that ProfileHelper looks up per call. Whether
 * the identity is a MixedProfileIdentity is fixed at construction and picks the primary manager,
 * while successor reads always use the custom manager. A read resolves in order through the
 * profile's own value, the successor's value and the definition default; writes land on the
 * primary profile only. Equality and hashing go through HashEqualsUtils.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.property.internal.PropertySetDefinitions;
import com.bea.p13n.usermgmt.profile.CustomProfileIdentity;
import com.bea.p13n.usermgmt.profile.MixedProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.SuccessorNotFoundException;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The wrapper of a custom profile (a profile kept under a name of its own, falling back to
 * another custom profile) and of a mixed profile (a user's profile falling back to a custom
 * profile). Values are read and written through the custom (or, for a mixed profile, the user)
 * profile manager; a missing value is taken from the successor custom profile, then from the
 * default of the "USER" property definition.
 */
public class CustomProfileWrapperImpl implements ProfileWrapper {

    private static final long serialVersionUID = 1L;

    private static final String PROPERTY_SET_TYPE = "USER";

    /**
     * Never null, because the constructor rejects null; methods can dereference it without a
     * check.
     */
    private final CustomProfileIdentity identity;
    /**
     * Computed once from the final identity, so a wrapper never switches between the user and the
     * custom store.
     */
    private final boolean mixed;

    public CustomProfileWrapperImpl(CustomProfileIdentity identity) {
        if (identity == null) {
            throw new IllegalArgumentException("A custom profile needs an identity");
        }
        this.identity = identity;
        this.mixed = identity instanceof MixedProfileIdentity;
    }

    public boolean isType(ProfileType type) {
        // Compares through getType, so a mixed profile whose identity carries a type matches that
        // type and not REGISTERED.
        return getType().equals(type);
    }

    public ProfileType getType() {
        // Only a mixed identity with a type of its own reports that type; pure custom wrappers and
        // untyped mixed ones report REGISTERED.
        if (mixed && ((MixedProfileIdentity) identity).getProfileType() != null) {
            return ((MixedProfileIdentity) identity).getProfileType();
        }
        return ProfileType.REGISTERED;
    }

    /**
     * Returns the user name of a mixed profile; a custom profile has none (null).
     */
    public String getUsername() {
        return mixed ? identity.getPrimaryName() : null;
    }

    public ProfileIdentity getProfileIdentity() {
        return identity;
    }

    public Object getProperty(String propertySet, String propertyName)
        throws RemoteException, ProfileNotFoundException
    {
        // Falls back to the identity's successor name, not to a successor stored per property set
        // through setSuccessor.
        return getProperty(propertySet, propertyName, identity.getSuccessorName());
    }

    public Object getProperty(String propertySet, String propertyName, String successor)
        throws RemoteException, ProfileNotFoundException
    {
        // A null successor argument makes the manager read only the primary profile's own rows;
        // the fallback is done here because the successor lives in a different manager.
        Object value = getPrimaryManager().getPropertyNoDefault(identity.getPrimaryName(),
            propertySet, propertyName, null);
        // Even for a mixed profile, the successor comes from the custom store: a mixed profile of
        // user u with successor c reads u from the user store, then c from the custom store.
        if (value == null && successor != null) {
            value = getSuccessorManager().getPropertyNoDefault(successor, propertySet,
                propertyName, null);
        }
        if (value == null) {
            // If the set or the property is not defined among the USER property sets, ps or pd is
            // null and the result stays null.
            PropertySet ps = PropertySetDefinitions.getPropertySet(PROPERTY_SET_TYPE, propertySet);
            PropertyDefinition pd = ps == null ? null : ps.getPropertyDefinition(propertyName);
            if (pd != null) {
                value = pd.getDefaultValue();
            }
        }
        return value;
    }

    public String getPropertyAsString(String propertySet, String propertyName)
        throws RemoteException, ProfileNotFoundException
    {
        Object value = getProperty(propertySet, propertyName);
        return value == null ? null : value.toString();
    }

    public String getPropertyAsString(String propertySet, String propertyName, String successor)
        throws RemoteException, ProfileNotFoundException
    {
        Object value = getProperty(propertySet, propertyName, successor);
        return value == null ? null : value.toString();
    }

    public EntityPropertyCache getProperties() throws RemoteException, ProfileNotFoundException {
        // These bulk reads return only the primary profile's stored values; neither successor
        // values nor defaults are merged in.
        return getPrimaryManager().getProperties(identity.getPrimaryName());
    }

    public EntityPropertyCache getProperties(String propertySetName)
        throws RemoteException, ProfileNotFoundException
    {
        return getPrimaryManager().getProperties(identity.getPrimaryName(), propertySetName);
    }

    public EntityPropertyCache getProperties(Set propertyMapKeys)
        throws RemoteException, ProfileNotFoundException
    {
        return getPrimaryManager().getProperties(identity.getPrimaryName(), propertyMapKeys);
    }

    public void setProperty(String propertySet, String propertyName, Object value)
        throws PropertyValidationException, RemoteException, ProfileNotFoundException
    {
        // The successor is not written; a later read still falls back to it only when this profile
        // has no value.
        getPrimaryManager().setProperty(identity.getPrimaryName(), propertySet, propertyName,
            value);
    }

    /**
     * Sets every value of the cache; values that fail validation are skipped.
     */
    public void setProperties(EntityPropertyCache epc)
        throws RemoteException, ProfileNotFoundException
    {
        // A null cache does nothing rather than fail.
        if (epc == null) {
            return;
        }
        // Each entry is written by its own setProperty call, so entries already written stay
        // written if a later one throws a RemoteException.
        for (Iterator it = epc.getEntries(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            PropertyMapKey key = (PropertyMapKey) entry.getKey();
            try {
                setProperty(key.getPropertySetName(), key.getPropertyName(), entry.getValue());
            }
            catch (PropertyValidationException e) {
                // skipped, as for a registered profile
            }
        }
    }

    public Object removeProperty(String propertySet, String propertyName)
        throws RemoteException, ProfileNotFoundException
    {
        return getPrimaryManager().removeProperty(identity.getPrimaryName(), propertySet,
            propertyName);
    }

    public String getSuccessor(String propertySet)
        throws RemoteException, ProfileNotFoundException
    {
        // Per-set successors live on the primary profile, in the user store for a mixed profile.
        return getPrimaryManager().getSuccessor(identity.getPrimaryName(), propertySet);
    }

    public void setSuccessor(String propertySet, String successor)
        throws RemoteException, ProfileNotFoundException
    {
        getPrimaryManager().setSuccessor(identity.getPrimaryName(), propertySet, successor);
    }

    public void removeSuccessor(String propertySet)
        throws RemoteException, ProfileNotFoundException
    {
        getPrimaryManager().removeSuccessor(identity.getPrimaryName(), propertySet);
    }

    public void validateProfile()
        throws RemoteException, ProfileNotFoundException, SuccessorNotFoundException
    {
        // Checks the primary profile in its own store, then the identity's successor in the custom
        // store; a null successor is not checked.
        if (!getPrimaryManager().profileExists(identity.getPrimaryName())) {
            throw new ProfileNotFoundException(identity.getPrimaryName());
        }
        String successor = identity.getSuccessorName();
        if (successor != null && !getSuccessorManager().profileExists(successor)) {
            throw new SuccessorNotFoundException(successor);
        }
    }

    /**
     * The user profile manager for a mixed profile, else the custom profile manager.
     */
    protected ProfileManager getPrimaryManager() throws RemoteException {
        // Looked up on every call, not cached, so each operation goes through a newly created
        // manager bean.
        return mixed ? ProfileHelper.getInstance().getUserProfileManager()
            : ProfileHelper.getInstance().getCustomProfileManager();
    }

    protected ProfileManager getSuccessorManager() throws RemoteException {
        // Custom profiles are the only successors this class reads, for mixed and pure custom
        // identities alike.
        return ProfileHelper.getInstance().getCustomProfileManager();
    }

    public String toString() {
        return super.toString() + "[id=" + identity + "]";
    }

    public int hashCode() {
        // Built from identity and getType, the same parts equals compares, so equal wrappers hash
        // alike.
        return HashEqualsUtils.doHash(this);
    }

    public boolean equals(Object o) {
        // Only another CustomProfileWrapperImpl can be equal, even when a wrapper of another class
        // has the same identity and type.
        return o instanceof CustomProfileWrapperImpl
            && HashEqualsUtils.doEquals(this, (CustomProfileWrapperImpl) o);
    }
}
