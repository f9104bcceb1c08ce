/*
 * Resolves property references against four sources held per instance: the visitor profile, the
 * request, the session and the event. getProperty picks the source by the set type name and
 * returns null whenever that source is absent or the profile lookup fails. Instances for a servlet
 * request come from a factory that is created once, from a class named by a system property.
 */
package com.bea.content.expression;

import com.bea.p13n.events.Event;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

/**
 * A property provider reading the visitor's profile, the request, the session and the event.
 */
public class DefaultBasePropertyProvider implements PropertyProvider {

    /**
     * The system property key is the factory interface's own class name.
     */
    private static final String FACTORY_PROPERTY = DefaultPropertyProviderFactory.class.getName();
    private static final String DEFAULT_FACTORY = "com.bea.content.expression.DefaultPropertyProviderFactoryImpl";

    /**
     * Shared by all callers and written only inside the synchronized getFactory.
     */
    private static DefaultPropertyProviderFactory factory;

    private ProfileWrapper user;
    private Request request;
    private Session session;
    private Event event;

    public DefaultBasePropertyProvider(ProfileWrapper user, Request request, Session session, Event event) {
        this.user = user;
        this.request = request;
        this.session = session;
        this.event = event;
    }

    /**
     * The provider of a request, from the configured factory.
     */
    public static DefaultBasePropertyProvider getInstance(HttpServletRequest request) {
        return getFactory().getInstance(request);
    }

    private static synchronized DefaultPropertyProviderFactory getFactory() {
        // Created on first use. If the class cannot be loaded or instantiated, an
        // IllegalStateException is thrown and the field stays null, so the next call tries again.
        if (factory == null) {
            String className = System.getProperty(FACTORY_PROPERTY, DEFAULT_FACTORY);
            try {
                factory = (DefaultPropertyProviderFactory) Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create the property provider factory " + className, e);
            }
        }
        return factory;
    }

    public ProfileWrapper getUser() {
        return user;
    }

    public void setUser(ProfileWrapper user) {
        this.user = user;
    }

    public Request getRequest() {
        return request;
    }

    public Session getSession() {
        return session;
    }

    public Event getEvent() {
        return event;
    }

    public Object getProperty(String propertySetType, String propertySet, String propertyName) {
        // Set type names match ignoring case, so "User" and "USER" both read the profile.
        if ("user".equalsIgnoreCase(propertySetType)) {
            if (user == null) {
                return null;
            }
            try {
                return user.getProperty(propertySet, propertyName);
            } catch (ProfileNotFoundException e) {
                return null;
            } catch (RemoteException e) {
                return null;
            }
        }
        if ("request".equalsIgnoreCase(propertySetType)) {
            return request == null ? null : request.getProperty(propertySet, propertyName);
        }
        if ("session".equalsIgnoreCase(propertySetType)) {
            return session == null ? null : session.getProperty(propertySet, propertyName);
        }
        if ("event".equalsIgnoreCase(propertySetType)) {
            // Event attributes have no property set, so only the name is used.
            return event == null ? null : event.getAttribute(propertyName);
        }
        throw new IllegalArgumentException("Unsupported property set type '" + propertySetType + "'");
    }
}
