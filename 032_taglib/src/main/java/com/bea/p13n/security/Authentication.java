/*
 * Static helpers over the server's security realm. login, logout and authenticate report bad
 * credentials as FailedLoginException. getUserPrincipal finds the user among a subject's
 * principals, and both isAnonymous methods build on that or on the server's anonymous name.
 * generateNewSessionIDIfRequired moves session attributes to a new session so a session id from
 * before a login is not carried past it.
 */
package com.bea.p13n.security;

import com.bea.p13n.util.debug.Debug;

import java.security.Principal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import weblogic.security.Realm;
import weblogic.security.Security;
import weblogic.security.spi.WLSUser;
import weblogic.servlet.security.ServletAuthentication;

/**
 * Logs users in and out of the web application and answers who the current user is, through
 * the server's security realm.
 */
public final class Authentication {

    /** Name the server gives the principal of an anonymous caller. */
    public static final String ANONYMOUS_NAME = "<anonymous>";

    private static final Debug debug = Debug.getInstance(Authentication.class);

    private Authentication() {
    }

    /**
     * Logs the user in for the request's session.
     *
     * @throws LoginException the user name and password do not authenticate
     */
    public static void login(String username, String password, HttpServletRequest request)
        throws LoginException
    {
        // Null credentials are rejected before reaching the realm.
        if (username == null || password == null) {
            throw new FailedLoginException("A user name and a password are needed");
        }
        int result = ServletAuthentication.login(username, password, request);
        // Any result other than AUTHENTICATED counts as a failure and becomes the same exception.
        if (result != ServletAuthentication.AUTHENTICATED) {
            throw new FailedLoginException("Authentication failed for user " + username);
        }
        // Checking debug.ON first avoids building the message when debugging is off.
        if (debug.ON) debug.out("Logged in " + username);
    }

    /**
     * Logs the user in for the request's session.
     *
     * @throws LoginException the user name and password do not authenticate
     */
    public static void login(String username, String password, HttpServletRequest request,
        HttpServletResponse response) throws LoginException
    {
        // Delegates to the request-only login.
        login(username, password, request);
    }

    /**
     * Logs the user of the request out and invalidates the session.
     */
    public static void logout(HttpServletRequest request) {
        logout(request, true);
    }

    /**
     * Logs the user of the request out; invalidates the session when asked to.
     */
    public static void logout(HttpServletRequest request, boolean invalidateSessions) {
        // Logs out first, then invalidates the request's sessions if asked.
        ServletAuthentication.logout(request);
        if (invalidateSessions) {
            ServletAuthentication.invalidateAll(request);
        }
    }

    /**
     * Checks a user name and password, without logging in.
     *
     * @return the subject of the user
     * @throws LoginException the user name and password do not authenticate
     */
    public static Subject authenticate(String username, String password) throws LoginException {
        Subject subject = Realm.getRealm().authenticate(username, password);
        // The realm returns null for bad credentials, which becomes a FailedLoginException here.
        if (subject == null) {
            throw new FailedLoginException("Authentication failed for user " + username);
        }
        return subject;
    }

    /**
     * Returns the subject the current thread runs as (an anonymous subject when nobody is
     * logged in).
     */
    public static Subject getCurrentSubject() {
        return Security.getCurrentSubject();
    }

    /**
     * Returns the user principal of a subject, or null for an anonymous subject.
     */
    public static Principal getUserPrincipal(Subject subject) {
        if (subject == null) {
            return null;
        }
        // Returns the first WLSUser principal and skips every other principal type; a subject
        // without one counts as anonymous.
        for (Iterator it = subject.getPrincipals().iterator(); it.hasNext();) {
            Principal p = (Principal) it.next();
            if (p instanceof WLSUser) {
                return p;
            }
        }
        return null;
    }

    public static boolean isAnonymous(Subject subject) {
        return getUserPrincipal(subject) == null;
    }

    public static boolean isAnonymous(Principal principal) {
        // A null principal, a principal with a null name, or one named ANONYMOUS_NAME all count as
        // anonymous.
        return principal == null || principal.getName() == null
            || ANONYMOUS_NAME.equals(principal.getName());
    }

    /**
     * Gives a request that has a session a new session (with a new id) holding the same
     * attributes, so that the id of a session from before a login is not used after it.
     */
    public static void generateNewSessionIDIfRequired(HttpServletRequest request) {
        // getSession(false) avoids creating a session for a request that has none, in which case
        // there is nothing to renew.
        HttpSession session = request.getSession(false);
        if (session == null) {
            return;
        }
        // Attributes are copied before invalidate(), because invalidation drops them together with
        // the old session.
        Map<String, Object> attributes = new HashMap<String, Object>();
        for (Enumeration e = session.getAttributeNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            attributes.put(name, session.getAttribute(name));
        }
        session.invalidate();
        // After invalidation, getSession(true) creates a new session with a new id, which then
        // receives the copied attributes.
        HttpSession fresh = request.getSession(true);
        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            fresh.setAttribute(entry.getKey(), entry.getValue());
        }
    }
}
