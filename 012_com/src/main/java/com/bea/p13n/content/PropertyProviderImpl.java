/*
 * Answers property lookups from four sources captured at construction: a user profile, the
 * request, the session and an event. getProperty dispatches on the property set type, ignoring
 * case. It returns null when the matching source is absent or the profile lookup fails, and throws
 * only for an unknown type.
 */
package com.bea.p13n.content;

import com.bea.p13n.events.Event;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

public class PropertyProviderImpl
implements PropertyProvider
{
    private ProfileWrapper user;
    private Request request;
    private Session session;
    private Event event;

    public PropertyProviderImpl()
    {}

    /**
     * Uses the profile SessionHelper finds for the request first. Only if there is none and userId
     * is given is the profile loaded by id, with a remote failure or null result reported as
     * ProfileNotFoundException. With neither, user stays null and user properties resolve to null.
     */
    public PropertyProviderImpl(String userId, Request request,
        Session session, Event event)
    throws ProfileNotFoundException
    {
        this.request = request;
        this.session = session;
        this.event = event;

        user = SessionHelper.getProfile(request);
        if (user == null && userId != null) {
            try {
                user = ProfileFactory.getProfile(userId, null);
            }
            catch (RemoteException e) {
                throw new ProfileNotFoundException("User '" + userId + "' not found");
            }
            if (user == null)
                throw new ProfileNotFoundException("User '" + userId + "' not found");
        }
    }

    /**
     * Takes the profile as given, which may be null.
     */
    public PropertyProviderImpl(ProfileWrapper userWrapper, Request request,
        Session session, Event event)
    {
        this.request = request;
        this.session = session;
        this.event = event;

        user = userWrapper;
    }

    public Object getProperty(String propertySetType,
        String propertySet, String propertyName)
    throws IllegalArgumentException
    {
        // Profile errors are swallowed, so a missing or unreachable profile reads as a null
        // property rather than failing the lookup.
        if ("user".equalsIgnoreCase(propertySetType)) {
            try {
                if (user == null)
                    return null;
                return user.getProperty(propertySet, propertyName);
            }
            catch (ProfileNotFoundException ignore) {
                return null;
            }
            catch (RemoteException ignore) {
                return null;
            }
        }

        if ("request".equalsIgnoreCase(propertySetType)) {
            if (request != null)
                return request.getProperty(propertySet, propertyName);
            return null;
        }

        if ("session".equalsIgnoreCase(propertySetType)) {
            if (session != null)
                return session.getProperty(propertySet, propertyName);
            return null;
        }

        if ("event".equalsIgnoreCase(propertySetType)) {
            if (event != null)
                return event.getProperty(propertySet, propertyName);
            return null;
        }

        // Reached for any other type, including a null one.
        throw new IllegalArgumentException("Unsupported property set type '"
            + propertySetType + "'");
    }
}
