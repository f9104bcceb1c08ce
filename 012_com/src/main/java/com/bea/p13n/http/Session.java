/*
 * Fronts an HttpSession: while attached every attribute call goes to the web session, and the
 * first IllegalStateException, meaning the session was invalidated, detaches it for good so later
 * calls use the own attribute map. The id and creation time are copied when attaching, so they
 * outlive the web session. Serialization writes a detached copy holding the serializable
 * attributes, because the web session reference is transient.
 */
package com.bea.p13n.http;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

/**
 * The visitor's session as the personalization services see it: the
 * attributes of the web session (read through to it while the web request
 * lasts) or, without one, attributes of its own. It is itself an
 * HttpSession, so that it can be passed where one is expected. Its
 * properties (see {@link #getProperty}) are its attributes and a few values
 * of the session.
 */
@SuppressWarnings("deprecation")
public class Session implements HttpSession, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, and set to null once the web session is found invalidated; nothing reattaches it.
     */
    private transient HttpSession httpSession;
    /**
     * Used only while detached; it starts empty, so attributes held by a lost web session are not
     * carried over.
     */
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    /**
     * Null for a session made without a web session.
     */
    private String id;
    /**
     * Overwritten with the web session's value when attaching.
     */
    private long creationTime = System.currentTimeMillis();

    /**
     * Makes a session of its own, not tied to a web session.
     */
    public Session() {
    }

    /**
     * Makes the personalization view of a web session.
     * @param httpSession the web session
     */
    public Session(HttpSession httpSession) {
        // The web session must not be null, since getId is called on it at once.
        this.httpSession = httpSession;
        this.id = httpSession.getId();
        this.creationTime = httpSession.getCreationTime();
    }

    /**
     * Returns the personalization view of the request's web session, or null
     * when the request has none (none is created).
     * @param request the web request
     * @return Session
     */
    public static Session createP13NSession(HttpServletRequest request) {
        // getSession(false) means asking never creates a web session.
        HttpSession s = request == null ? null : request.getSession(false);
        return s == null ? null : new Session(s);
    }

    /** Returns the web session, or null when there is none (any more). */
    public HttpSession getHttpSession() {
        return httpSession;
    }

    /** Returns the id of the web session, or null. */
    public String getId() {
        return id;
    }

    public Object getAttribute(String name) {
        if (httpSession != null) {
            try {
                return httpSession.getAttribute(name);
            } catch (IllegalStateException invalidated) {
                // Detach and answer from the own map instead.
                httpSession = null;
            }
        }
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        if (httpSession != null) {
            try {
                httpSession.setAttribute(name, value);
                return;
            } catch (IllegalStateException invalidated) {
                // A write to a lost session lands in the own map, so it stays readable through
                // this object.
                httpSession = null;
            }
        }
        attributes.put(name, value);
    }

    public void removeAttribute(String name) {
        if (httpSession != null) {
            try {
                httpSession.removeAttribute(name);
                return;
            } catch (IllegalStateException invalidated) {
                // Detach, then remove from the own map, which may hold the name if it was set
                // after an earlier detach.
                httpSession = null;
            }
        }
        attributes.remove(name);
    }

    @SuppressWarnings("unchecked")
    public Enumeration getAttributeNames() {
        if (httpSession != null) {
            try {
                // While attached the web session's enumeration is returned as it is.
                return httpSession.getAttributeNames();
            } catch (IllegalStateException invalidated) {
                httpSession = null;
            }
        }
        return Collections.enumeration(attributes.keySet());
    }

    /**
     * Returns a property of the session: "Session ID", "Creation Time",
     * "Last Accessed Time", "Max Inactive Interval", else the attribute of
     * the name. The property set is not looked at.
     * @param propertySet the property set, may be null
     * @param propertyName the property
     * @return Object, or null
     */
    public Object getProperty(String propertySet, String propertyName) {
        if (propertyName == null) {
            return null;
        }
        // Session ID and Creation Time come from the cached fields, so they answer even after
        // detaching.
        if ("Session ID".equals(propertyName)) {
            return id;
        }
        if ("Creation Time".equals(propertyName)) {
            return new Long(creationTime);
        }
        // When detached, or when the web session proves invalidated, these two names fall through
        // to an attribute of the same name.
        if (httpSession != null) {
            try {
                if ("Last Accessed Time".equals(propertyName)) {
                    return new Long(httpSession.getLastAccessedTime());
                }
                if ("Max Inactive Interval".equals(propertyName)) {
                    return new Integer(httpSession.getMaxInactiveInterval());
                }
            } catch (IllegalStateException invalidated) {
                httpSession = null;
            }
        }
        return getAttribute(propertyName);
    }

    /**
     * The serialized form keeps the attributes that can be serialized.
     */
    private Object writeReplace() {
        // The copy has no web session, so once read back it is detached: getLastAccessedTime gives
        // the creation time and getMaxInactiveInterval gives -1.
        Session copy = new Session();
        copy.id = id;
        copy.creationTime = creationTime;
        // While attached the values are read from the web session and snapshotted into the copy's
        // own map; values that are not Serializable are dropped.
        for (Enumeration e = getAttributeNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            Object value = getAttribute(name);
            if (value instanceof Serializable) {
                copy.attributes.put(name, value);
            }
        }
        return copy;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public long getLastAccessedTime() {
        if (httpSession != null) {
            try {
                return httpSession.getLastAccessedTime();
            } catch (IllegalStateException invalidated) {
                httpSession = null;
            }
        }
        // Detached, the creation time is the only access time known.
        return creationTime;
    }

    public ServletContext getServletContext() {
        return httpSession == null ? null : httpSession.getServletContext();
    }

    public void setMaxInactiveInterval(int interval) {
        // Has no effect when detached.
        if (httpSession != null) {
            httpSession.setMaxInactiveInterval(interval);
        }
    }

    public int getMaxInactiveInterval() {
        // Detached sessions report -1, the servlet value for a session that never times out.
        return httpSession == null ? -1 : httpSession.getMaxInactiveInterval();
    }

    public HttpSessionContext getSessionContext() {
        return null;
    }

    public Object getValue(String name) {
        return getAttribute(name);
    }

    public String[] getValueNames() {
        java.util.List names = Collections.list(getAttributeNames());
        // Collects the current names, from the web session or the own map, into an array.
        return (String[]) names.toArray(new String[names.size()]);
    }

    public void putValue(String name, Object value) {
        setAttribute(name, value);
    }

    public void removeValue(String name) {
        removeAttribute(name);
    }

    /** Invalidates the web session, if any, and drops the own attributes. */
    public void invalidate() {
        // An already invalidated web session is ignored; either way the reference is dropped and
        // the own map cleared, while id and creation time stay.
        if (httpSession != null) {
            try {
                httpSession.invalidate();
            } catch (IllegalStateException invalidated) {
                // gone already
            }
            httpSession = null;
        }
        attributes.clear();
    }

    public boolean isNew() {
        if (httpSession != null) {
            try {
                return httpSession.isNew();
            } catch (IllegalStateException invalidated) {
                httpSession = null;
            }
        }
        // A detached session is never new.
        return false;
    }

    public String toString() {
        return "Session[" + id + "]";
    }
}
