/*
 * Implements ProfileWrapper for a visitor without an account. Values live in an in-memory
 * EntityPropertyCache. Reads fall back from that cache to the group profile named as the property
 * set's successor, then to the default of the property definition. Writes are validated against
 * the "USER" property set definitions when a definition is found. Most methods synchronize on the
 * instance, so the cache and the successor map stay consistent when concurrent requests share the
 * wrapper.
 */
package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.property.internal.PropertySetDefinitions;
import com.bea.p13n.property.internal.PropertyValues;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The profile of an anonymous visitor: its values are kept in memory (with the session that
 * holds the wrapper) and checked against the "USER" property set definitions. When the visitor
 * registers, the values can be copied to the new user's profile.
 */
public class AnonymousProfileWrapper implements ProfileWrapper {

    private static final long serialVersionUID = 1L;

    /** Type of the property sets that define profile properties. */
    private static final String PROPERTY_SET_TYPE = "USER";

    /**
     * Both parts of the identity are null, and the same object is returned on every call.
     */
    private final ProfileIdentity identity = new ProfileIdentity(null, null);
    /**
     * Holds only values set on this wrapper, keyed by property set and property name; defaults and
     * successor values are never copied in.
     */
    private final EntityPropertyCache values = new EntityPropertyCache();
    /**
     * Maps a property set name to the group whose profile supplies values missing here; the
     * two-argument getProperty reads it.
     */
    private final Map<String, String> successors = new HashMap<String, String>();

    public AnonymousProfileWrapper() {
    }

    public boolean isType(ProfileType type) {
        return ProfileType.ANONYMOUS.equals(type);
    }

    public ProfileType getType() {
        return ProfileType.ANONYMOUS;
    }

    /**
     * An anonymous visitor has no user name: returns null.
     */
    public String getUsername() {
        return null;
    }

    public ProfileIdentity getProfileIdentity() {
        return identity;
    }

    public synchronized Object getProperty(String propertySet, String propertyName)
        throws RemoteException, ProfileNotFoundException
    {
        // The lock is already held; monitors are reentrant, so the nested synchronized call does
        // not block.
        return getProperty(propertySet, propertyName, successors.get(propertySet));
    }

    /**
     * Returns the value held here, else (with a successor) the value of that group's profile,
     * else the default of the property definition.
     */
    public synchronized Object getProperty(String propertySet, String propertyName,
        String successor) throws RemoteException, ProfileNotFoundException
    {
        // A stored value wins even when a successor is set. A property that was removed or never
        // set yields null here and moves on to the fallbacks.
        Object value = values.getProperty(propertySet, propertyName);
        if (value == null && successor != null) {
            // The group lookup runs while this wrapper's lock is held, and a RemoteException or
            // ProfileNotFoundException from it passes to the caller.
            value = ProfileHelper.getInstance().getGroupProfileManager()
                .getPropertyNoDefault(successor, propertySet, propertyName, null);
        }
        if (value == null) {
            // If no definition is found, for example because the set is not among the USER
            // property sets, the result stays null.
            PropertyDefinition pd = getDefinition(propertySet, propertyName);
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
        // Null stays null instead of becoming the string "null".
        return value == null ? null : value.toString();
    }

    public String getPropertyAsString(String propertySet, String propertyName, String successor)
        throws RemoteException, ProfileNotFoundException
    {
        Object value = getProperty(propertySet, propertyName, successor);
        return value == null ? null : value.toString();
    }

    /**
     * Returns a copy of the values held here.
     */
    public synchronized EntityPropertyCache getProperties() {
        EntityPropertyCache epc = new EntityPropertyCache();
        // The cache is new, so callers may change it without touching this profile, but the value
        // objects themselves are shared, not cloned.
        epc.getMap().putAll(values.getMap());
        return epc;
    }

    public synchronized EntityPropertyCache getProperties(String propertySetName) {
        EntityPropertyCache epc = new EntityPropertyCache();
        for (Map.Entry<PropertyMapKey, Object> e : values.getMap().entrySet()) {
            String ps = e.getKey().getPropertySetName();
            // The match is null-safe, so properties stored under a null property set name are
            // returned when null is asked for.
            if (ps == null ? propertySetName == null : ps.equals(propertySetName)) {
                epc.getMap().put(e.getKey(), e.getValue());
            }
        }
        return epc;
    }

    public synchronized EntityPropertyCache getProperties(Set propertyMapKeys) {
        EntityPropertyCache epc = new EntityPropertyCache();
        for (Iterator it = propertyMapKeys.iterator(); it.hasNext();) {
            Object key = it.next();
            Object value = values.getMap().get(key);
            // Keys with no stored value are left out instead of being mapped to null; defaults and
            // successor values are not consulted.
            if (value != null) {
                epc.getMap().put((PropertyMapKey) key, value);
            }
        }
        return epc;
    }

    /**
     * Sets a value, checked against the property definition when there is one. A null value
     * removes the property.
     */
    public synchronized void setProperty(String propertySet, String propertyName, Object value)
        throws PropertyValidationException
    {
        // Removal skips validation, so null can always be set, even where a definition would
        // reject it.
        if (value == null) {
            values.removeProperty(propertySet, propertyName);
            return;
        }
        // The value that validate returns is stored in place of the argument, so any conversion it
        // makes is what later reads see.
        Object checked = PropertyValues.validate(propertyName,
            getDefinition(propertySet, propertyName), value);
        values.setProperty(propertySet, propertyName, checked);
    }

    /**
     * Sets every value of the cache; values that fail validation are skipped.
     */
    public void setProperties(EntityPropertyCache epc) {
        // This method is not synchronized itself. Each setProperty call locks separately, so
        // another thread may see the cache part way through.
        if (epc == null) {
            return;
        }
        for (Iterator it = epc.getEntries(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            PropertyMapKey key = (PropertyMapKey) entry.getKey();
            try {
                // One failing property does not stop the rest. A null value in the source cache
                // removes that property here.
                setProperty(key.getPropertySetName(), key.getPropertyName(), entry.getValue());
            }
            catch (PropertyValidationException e) {
                // skipped, as for a registered profile
            }
        }
    }

    public synchronized Object removeProperty(String propertySet, String propertyName) {
        return values.removeProperty(propertySet, propertyName);
    }

    public synchronized String getSuccessor(String propertySet) {
        return successors.get(propertySet);
    }

    public synchronized void setSuccessor(String propertySet, String successor) {
        // A null successor is stored as a mapping to null, which getProperty treats the same as
        // having no successor.
        successors.put(propertySet, successor);
    }

    public synchronized void removeSuccessor(String propertySet) {
        successors.remove(propertySet);
    }

    /**
     * An anonymous profile always exists.
     */
    public void validateProfile() {
    }

    private static PropertyDefinition getDefinition(String propertySet, String propertyName) {
        // Definitions are looked up on each call, by the USER type and the property set name; a
        // missing set or property gives null.
        PropertySet ps = PropertySetDefinitions.getPropertySet(PROPERTY_SET_TYPE, propertySet);
        return ps == null ? null : ps.getPropertyDefinition(propertyName);
    }

    public String toString() {
        // Shows only the held values, not successors or defaults.
        return super.toString() + "[anonymous, values=" + values.getMap() + "]";
    }
}
