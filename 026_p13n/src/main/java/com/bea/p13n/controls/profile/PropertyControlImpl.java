/*
 * Carries out the property operations of the control by delegating each call to the given
 * ProfileWrapper. Every public method first rejects a null wrapper through checkProfile, then
 * calls the wrapper and turns a RemoteException into a P13nControlException that keeps the
 * original as its cause. setProperties is built on setProperty and writes one entry at a time. The
 * class keeps no fields, so each call depends only on its arguments.
 */
package com.bea.p13n.controls.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation(isTransient = true)
public class PropertyControlImpl implements PropertyControl
{
    public EntityPropertyCache getProperties(ProfileWrapper pw) throws ProfileNotFoundException, P13nControlException
    {
        // check profile
        checkProfile(pw);
        try
        {
            // The three read methods each pick a different getProperties overload on the wrapper:
            // no argument, a property set name, or a set of keys.
            return pw.getProperties();
        }
        catch (RemoteException re)
        {
            throw new P13nControlException("Remote exception trying to get properties "+
                    " for user " + pw.getUsername(), re);
        }

    }

    public EntityPropertyCache getPropertiesFromSet(ProfileWrapper pw, String propertySetName)
        throws ProfileNotFoundException, P13nControlException
    {
        // check profile
        checkProfile(pw);
        try
        {
            return pw.getProperties(propertySetName);
        }
        catch (RemoteException re)
        {
            throw new P13nControlException("Remote exception trying to get properties " +
                    " for user " + pw.getUsername() + " propertySet " + propertySetName, re);
        }

    }

    public EntityPropertyCache getPropertiesFromKeys(ProfileWrapper pw, Set propertyMapKeys)
        throws ProfileNotFoundException,P13nControlException
    {
        // check profile
        checkProfile(pw);
        try
        {
            return pw.getProperties(propertyMapKeys);
        }
        catch (RemoteException re)
        {
            throw new P13nControlException("Remote exception trying to get properties " +
                " for user " + pw.getUsername(), re);
        }
    }

    public Object getProperty(ProfileWrapper pw, String propertySet, String property) throws ProfileNotFoundException, P13nControlException
    {
        // check profile
        checkProfile(pw);
        try
        {
            return pw.getProperty(propertySet, property);
        }
        catch (RemoteException re)
        {
            throw new P13nControlException("Remote exception trying to get properties " +
                " for user " + pw.getUsername() + ", property set " + propertySet +
                ", property " + property, re);
        }

    }

    public void setProperties(ProfileWrapper pw, EntityPropertyCache cache)
        throws ProfileNotFoundException, PropertyValidationException, P13nControlException
    {
        // check profile
        checkProfile(pw);

        // An empty cache sets nothing; a null cache throws NullPointerException here, after the
        // wrapper check has passed.
        if (!cache.isEmpty())
        {
            Map map = cache.getMap();
            Iterator ir = map.entrySet().iterator();
            while (ir.hasNext())
            {
                Map.Entry entry = (Map.Entry)ir.next();
                // Keys are cast to PropertyMapKey, so a cache map holding any other key type fails
                // with ClassCastException; each key supplies the set and property names for one
                // setProperty call.
                PropertyMapKey key = (PropertyMapKey)entry.getKey();
                // Each entry is written separately and repeats the null check; if one write
                // throws, the entries already written stay set and the remaining ones are skipped.
                setProperty(pw, key.getPropertySetName(), key.getPropertyName(), entry.getValue());
            }
        }
    }

    public void setProperty(ProfileWrapper pw, String propertySet, String property, Object value)
        throws ProfileNotFoundException, PropertyValidationException, P13nControlException
    {
        // check profile
        checkProfile(pw);
        try
        {
            pw.setProperty(propertySet, property, value);
        }
        catch ( RemoteException re )
        {
            throw new P13nControlException("Remote exception trying to set property " +
                " for user " + pw.getUsername() + ", property set " + propertySet +
                ", property " + property + (value != null? value.toString(): "NULL"), re);
        }
    }

    public Object removeProperty(ProfileWrapper wrapper, String propertySetName, String propertyName)
        throws ProfileNotFoundException, P13nControlException
    {
        checkProfile(wrapper);

        try
        {
            return wrapper.removeProperty(propertySetName, propertyName);
        }
        catch ( RemoteException e )
        {
            // Unlike the other methods, this message carries the exception text rather than the
            // user and property names.
            throw new P13nControlException("Cannot remove property because " + e.toString(), e);
        }
    }

    /**
     * Only the wrapper is validated; set and property names reach the wrapper unchecked.
     * IllegalArgumentException is unchecked, so it does not appear in the throws clauses.
     */
    private void checkProfile(ProfileWrapper pw) {
        if (pw == null)
            throw new IllegalArgumentException("profile wrapper cannot be null");
    }
}
