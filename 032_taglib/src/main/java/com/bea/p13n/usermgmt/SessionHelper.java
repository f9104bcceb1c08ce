/*
 * Stores and finds the visitor's ProfileWrapper under one attribute name, looking first in the
 * request and then in its session. For personalization Requests it also looks in the
 * personalization session and the underlying web request. getProfile with create set to true falls
 * back to the logged-in user's stored profile, creating it if missing, or to a fresh anonymous
 * profile, and binds the result to the session. postCreateUser chains profile creation,
 * anonymous-profile copy, event dispatch and login in that order. A RemoteException from the
 * profile services is rethrown as the unchecked UserManagementException.
 */
package com.bea.p13n.usermgmt;

import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.tracking.events.UserRegistrationEvent;
import com.bea.p13n.usermgmt.profile.AnonymousProfileWrapper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;
import com.bea.p13n.usermgmt.taglib.AnonymousUserUpdateAction;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import weblogic.security.SubjectUtils;
import weblogic.servlet.security.ServletAuthentication;

/**
 * Keeps the profile of the visitor of a request: in the request (for that request only) or in
 * the session, under the attribute {@link #PROFILE_ATTRIBUTE}; and finishes the registration of
 * a new user.
 */
public final class SessionHelper {

    /** Name of the request and session attribute that holds the visitor's profile. */
    public static final String PROFILE_ATTRIBUTE = "BEA_personalization.ProfileWrapper";

    private static final Debug debug = Debug.getInstance(SessionHelper.class);

    private SessionHelper() {
    }

    /**
     * Returns the profile bound to the request, else the one bound to its session, else null.
     */
    public static ProfileWrapper getProfile(HttpServletRequest request) {
        // The request binding wins over the session binding, so putProfileInRequest can shadow the
        // session profile for one request.
        Object profile = request.getAttribute(PROFILE_ATTRIBUTE);
        if (profile == null) {
            // getSession(false) avoids creating a session just to look; with no session the result
            // stays null.
            HttpSession session = request.getSession(false);
            if (session != null) {
                profile = session.getAttribute(PROFILE_ATTRIBUTE);
            }
        }
        return (ProfileWrapper) profile;
    }

    /**
     * Returns the profile bound to a personalization request, else the one bound to its
     * personalization session, else (for a request made of a web request) the one bound to the
     * web request or its session, else null (also for no request: services called without one
     * pass null).
     */
    public static ProfileWrapper getProfile(Request request) {
        if (request == null) {
            return null;
        }
        Object profile = request.getAttribute(PROFILE_ATTRIBUTE);
        // Lookup order is the personalization request, then its personalization session, then, for
        // a live request, the web request and its web session. The first non-null value wins.
        Session session = request.getP13NSession();
        if (profile == null && session != null) {
            profile = session.getAttribute(PROFILE_ATTRIBUTE);
        }
        // Only when isLive is true is getRequest cast to HttpServletRequest and searched.
        if (profile == null && request.isLive()) {
            profile = getProfile((HttpServletRequest) request.getRequest());
        }
        return (ProfileWrapper) profile;
    }

    /**
     * Returns the name of the user of a personalization request: the user logged in (for a
     * request made of a web request), else the user of the profile bound to it (not an
     * anonymous one), else null.
     */
    public static String getUserId(Request request) {
        // For a non-live request the login check is skipped. An anonymous profile never yields a
        // user name, so an anonymous visitor gives null.
        String userId = request.isLive() ? getAuthenticatedUserId(request) : null;
        if (userId == null) {
            ProfileWrapper profile = getProfile(request);
            if (profile != null && !(profile instanceof AnonymousProfileWrapper)) {
                userId = profile.getUsername();
            }
        }
        return userId;
    }

    /**
     * Returns the profile bound to the request or its session. When there is none and create
     * is true, binds one to the session: the profile of the logged-in user (created when it
     * does not exist yet), or a new anonymous profile.
     */
    public static ProfileWrapper getProfile(HttpServletRequest request, boolean create) {
        // With create set to false this is the plain lookup and may return null.
        ProfileWrapper profile = getProfile(request);
        if (profile == null && create) {
            String userId = getAuthenticatedUserId(request);
            if (userId == null) {
                profile = ProfileFactory.createAnonymousProfile();
            }
            else {
                try {
                    profile = ProfileFactory.getProfile(userId, null);
                }
                catch (ProfileNotFoundException e) {
                    // A logged-in user without a stored profile gets one created here instead of
                    // causing a failure.
                    profile = createProfile(userId);
                }
                catch (RemoteException e) {
                    // The RemoteException becomes unchecked, so callers need no throws clause, but
                    // the failure still propagates.
                    throw new UserManagementException("Cannot get the profile of " + userId, e);
                }
            }
            // New profiles go to the session, not the request, so later requests of the same
            // session find them.
            putProfileInSession(request, profile);
        }
        return profile;
    }

    /**
     * Binds the profile to the request only.
     */
    public static void putProfileInRequest(HttpServletRequest request, ProfileWrapper profile) {
        request.setAttribute(PROFILE_ATTRIBUTE, profile);
    }

    /**
     * Binds the profile to the session (created when needed); a profile bound to the request
     * alone is dropped.
     */
    public static void putProfileInSession(HttpServletRequest request, ProfileWrapper profile) {
        // Clearing the request attribute first matters because getProfile reads the request before
        // the session; a stale request profile would otherwise hide the new session one.
        request.removeAttribute(PROFILE_ATTRIBUTE);
        request.getSession(true).setAttribute(PROFILE_ATTRIBUTE, profile);
    }

    /**
     * Binds the profile as the visitor's profile for the rest of the session.
     */
    public static void bindProfile(HttpServletRequest request, ProfileWrapper profile) {
        putProfileInSession(request, profile);
    }

    /**
     * Removes the profile from the request and its session.
     */
    public static void removeProfile(HttpServletRequest request) {
        // Both places are cleared, so getProfile(request) returns null until a profile is bound
        // again.
        request.removeAttribute(PROFILE_ATTRIBUTE);
        HttpSession session = request.getSession(false);
        if (session != null) {
            session.removeAttribute(PROFILE_ATTRIBUTE);
        }
    }

    /**
     * Returns the name of the user logged in on the request's session (or, failing that, the
     * user the current thread runs as, or the container's remote user), or null.
     */
    public static String getAuthenticatedUserId(HttpServletRequest request) {
        Subject subject = ServletAuthentication.getSubject(request);
        // Tries three sources in order: the servlet session's subject, the thread's current
        // subject, then the container's remote user. The first non-null name wins.
        String userId = SubjectUtils.getUsername(subject);
        if (userId == null) {
            userId = SubjectUtils.getUsername(Authentication.getCurrentSubject());
        }
        if (userId == null) {
            userId = request.getRemoteUser();
        }
        return userId;
    }

    /**
     * Finishes the registration of a user just created in the realm: creates its profile,
     * copies the values of the session's anonymous profile to it (saveAnonymous), announces the
     * registration (fireEvent), and logs the user in with its profile bound to the session
     * (login).
     *
     * @throws LoginException the user cannot be logged in
     */
    public static void postCreateUser(HttpServletRequest request, String username,
        String password, boolean saveAnonymous, boolean fireEvent, boolean login)
        throws LoginException
    {
        // The profile is created before anything else, so it exists even if a later step throws.
        ProfileWrapper profile = createProfile(username);
        ProfileWrapper current = getProfile(request);
        // The copy happens only when the session holds an anonymous profile. Any exception from
        // the copy is wrapped as UserManagementException, which stops the event and login steps.
        if (saveAnonymous && current instanceof AnonymousProfileWrapper) {
            try {
                new AnonymousUserUpdateAction(current, username).run();
            }
            catch (Exception e) {
                throw new UserManagementException("Cannot copy the anonymous profile to "
                    + username, e);
            }
        }
        if (fireEvent) {
            if (debug.ON) debug.out("User registered: " + username);
            TrackingEventHelper.dispatchEvent(new UserRegistrationEvent(request, username));
        }
        if (login) {
            // Login runs before binding: if Authentication.login throws LoginException, the new
            // profile is not put in the session and the old binding stays.
            Authentication.login(username, password, request);
            putProfileInSession(request, profile);
        }
    }

    /**
     * Shared by getProfile and postCreateUser. It wraps RemoteException in UserManagementException
     * and keeps the cause.
     */
    private static ProfileWrapper createProfile(String username) {
        try {
            return ProfileHelper.getInstance().createUserProfile(username);
        }
        catch (RemoteException e) {
            throw new UserManagementException("Cannot create the profile of " + username, e);
        }
    }
}
