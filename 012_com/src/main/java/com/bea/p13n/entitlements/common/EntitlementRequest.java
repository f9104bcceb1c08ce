/*
 * Holds the user name, creation time and servlet request of one decision, plus attributes the
 * caller sets, grouped by an int scope. Attributes live in a map from scope to a name/value map,
 * and each inner map is created on its first write. Every attribute method is synchronized on the
 * instance.
 */
package com.bea.p13n.entitlements.common;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * What an entitlement decision may look at besides the user: the user's name,
 * the time of the request, the request it is made in and attributes the
 * caller sets for the decision, each in a scope.
 */
public class EntitlementRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Scope of attributes that hold for the whole session. */
    public static final int SESSION_SCOPE = 0;

    /** Scope of attributes that hold for one request. */
    public static final int REQUEST_SCOPE = 1;

    /** Scope of attributes that hold for the whole application. */
    public static final int APPLICATION_SCOPE = 2;

    private final String userName;
    private final long time;
    /**
     * Transient, so a deserialized copy returns null from getHttpServletRequest while keeping its
     * user, time and attributes.
     */
    private transient HttpServletRequest request;
    /**
     * Keyed by Integer.valueOf(scope); any int is accepted as a scope, not only the three
     * constants.
     */
    private final Map<Integer, Map<String, Object>> attributes =
        new HashMap<Integer, Map<String, Object>>();

    /**
     * @param userName the name of the user the decision is for, or null for an anonymous user
     * @param request the request the decision is made in, or null
     */
    public EntitlementRequest(String userName, HttpServletRequest request) {
        this.userName = userName;
        this.request = request;
        // Read once here, so getTime reports when this object was made, not when the time is asked
        // for.
        this.time = System.currentTimeMillis();
    }

    /** Returns the name of the user, or null for an anonymous user. */
    public String getUserName() {
        return userName;
    }

    /** Returns the time the request was made, in milliseconds since 1970. */
    public long getTime() {
        return time;
    }

    /** Returns the request the decision is made in, or null. */
    public HttpServletRequest getHttpServletRequest() {
        return request;
    }

    /**
     * Sets (null: removes) an attribute of a scope.
     * @param scope {@link #SESSION_SCOPE}, {@link #REQUEST_SCOPE} or {@link #APPLICATION_SCOPE}
     * @param name the attribute name
     * @param value the value
     */
    public synchronized void setAttribute(int scope, String name, Object value) {
        // Runs even when value is null, so removing a name from a scope that was never written
        // leaves an empty map for that scope.
        Map<String, Object> scoped = attributes.get(Integer.valueOf(scope));
        if (scoped == null) {
            scoped = new HashMap<String, Object>();
            attributes.put(Integer.valueOf(scope), scoped);
        }
        if (value == null) {
            scoped.remove(name);
        } else {
            scoped.put(name, value);
        }
    }

    /**
     * Returns an attribute of a scope, or null.
     */
    public synchronized Object getAttribute(int scope, String name) {
        Map<String, Object> scoped = attributes.get(Integer.valueOf(scope));
        // A scope that was never written and an attribute that was set to null both give null.
        return scoped == null ? null : scoped.get(name);
    }

    /**
     * Returns the attributes of a scope (a copy).
     */
    public synchronized Map<String, Object> getAttributes(int scope) {
        Map<String, Object> scoped = attributes.get(Integer.valueOf(scope));
        // For an unwritten scope this returns Collections.emptyMap, which rejects changes.
        // Otherwise it returns a HashMap copy that callers may change without affecting this
        // request.
        return scoped == null ? Collections.<String, Object>emptyMap()
                              : new HashMap<String, Object>(scoped);
    }

    public String toString() {
        return "EntitlementRequest[user=" + userName + ", attributes=" + attributes + "]";
    }
}
