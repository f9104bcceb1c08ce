/*
 * Static helpers that decide whether to attempt automatic login and that read portal security
 * settings from the web application's servlet init parameters. Each setting is read from the
 * ServletContext on its first call and cached in a static field. A sentinel, null or -1, marks a
 * setting that has not been loaded yet. Later calls return the cached value whatever request is
 * passed, so the request matters only for locating the context on that first load. Numeric
 * settings fall back to built-in defaults when the parameter is missing or is not an integer.
 */
package com.bea.portal.appflow.processor.security;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalSession;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class Security {

    /**
     * Stays null until autoLoginEnabled first reads PORTAL_AUTO_LOGIN.
     */
    private static Boolean webAppAutoLogin = null;
    /**
     * -1 means not yet loaded. A configured value of -1 cannot be told apart from this sentinel,
     * so it is parsed again on every call.
     */
    private static int minPasswordLen = -1;
    private static int maxPasswordLen = -1;
    private static int minUsernameLen = -1;
    private static int maxUsernameLen = -1;
    private static int autoLoginCookieTimeout = -1;
    private static String defaultUserGroup = null;
    /**
     * This field has no default, so it stays null and is reloaded on each call until a non-empty
     * parameter is found.
     */
    private static String defaultUserProfileType = null;

    private static Debug debug = Debug.getInstance(Security.class);
    
    /**
     * Returns true only when no remote user is set, autologin is enabled for the web app, and the
     * portal session's doAutoLogin flag is true. A request that already carries a remote user
     * returns false without touching the session.
     */
    public static boolean autoLoginSet(HttpServletRequest request) {
        boolean retVal = true;

        if (debug.ON) {
            debug.out("principal: " + request.getUserPrincipal());
            debug.out("remoteUser: " + request.getRemoteUser());
        }

        if (request.getRemoteUser() != null) {
            retVal = false;
        } else if (!autoLoginEnabled(request)) {
            retVal = false;
        } else {
            // A portal session is obtained only when both earlier checks pass.
            PortalSession portalSession = PortalAppflowFactory.createPortalSession(request);
            retVal = portalSession.getDoAutoLogin();
        }
        if (debug.ON) debug.out("Try to autologin the user: " + retVal);
        return retVal;
    }

    public static boolean autoLoginEnabled(HttpServletRequest request) {

        if (webAppAutoLogin == null) {
            ServletContext context = ApplicationHelper.getServletContext(request);
            // Boolean.valueOf gives true only for "true", ignoring case; a missing parameter
            // (null) or any other text disables autologin.
            webAppAutoLogin = Boolean.valueOf(context.getInitParameter("PORTAL_AUTO_LOGIN"));
            if (debug.ON) debug.out("Portal auto login set to: " + webAppAutoLogin);
        }
        return webAppAutoLogin.booleanValue();
    }
    
    /**
     * Defaults to 4 when PORTAL_MIN_PASSWORD_LEN is missing or unparsable; parseInt(null) throws
     * NumberFormatException, which the catch turns into 4. Nothing checks this value against the
     * maximum.
     */
    public static int getMinPasswordLen(HttpServletRequest request) {
        if (minPasswordLen == -1) {
            minPasswordLen = 4; //default length
            ServletContext context = ApplicationHelper.getServletContext(request);
            String value = context.getInitParameter("PORTAL_MIN_PASSWORD_LEN");
            try {
               minPasswordLen = Integer.parseInt(value);
            } catch (Exception e) {
               minPasswordLen = 4;
            }
            if (debug.ON) debug.out("Portal min password length set to : " + minPasswordLen);
        }
        return minPasswordLen;
    }

    /**
     * Same lazy pattern with a default of 20, for example when the parameter is "abc".
     */
    public static int getMaxPasswordLen(HttpServletRequest request) {
        if (maxPasswordLen == -1) {
            maxPasswordLen = 20; //default length
            ServletContext context = ApplicationHelper.getServletContext(request);
            String value = context.getInitParameter("PORTAL_MAX_PASSWORD_LEN");
            try {
               maxPasswordLen = Integer.parseInt(value);
            } catch (Exception e) {
               maxPasswordLen = 20;
            }
            if (debug.ON) debug.out("Portal max password length set to : " + maxPasswordLen);
        }
        return maxPasswordLen;
    }

    /**
     * Same lazy pattern for usernames, reading PORTAL_MIN_USERNAME_LEN with a default of 4.
     */
    public static int getMinUsernameLen(HttpServletRequest request) {
        if (minUsernameLen == -1) {
            minUsernameLen = 4; //default length
            ServletContext context = ApplicationHelper.getServletContext(request);
            String value = context.getInitParameter("PORTAL_MIN_USERNAME_LEN");
            try {
               minUsernameLen = Integer.parseInt(value);
            } catch (Exception e) {
               minUsernameLen = 4;
            }
            if (debug.ON) debug.out("Portal min username length set to : " + minUsernameLen);
        }
        return minUsernameLen;
    }

    /**
     * Same lazy pattern, reading PORTAL_MAX_USERNAME_LEN with a default of 20.
     */
    public static int getMaxUsernameLen(HttpServletRequest request) {
        if (maxUsernameLen == -1) {
            maxUsernameLen = 20; //default length
            ServletContext context = ApplicationHelper.getServletContext(request);
            String value = context.getInitParameter("PORTAL_MAX_USERNAME_LEN");
            try {
               maxUsernameLen = Integer.parseInt(value);
            } catch (Exception e) {
               maxUsernameLen = 20;
            }
            if (debug.ON) debug.out("Portal max username length set to : " + maxUsernameLen);
        }
        return maxUsernameLen;
    }

    /**
     * The default is 60*60*24 = 86400, used when PORTAL_AUTOLOGIN_COOKIE_TIMEOUT is missing or not
     * an integer.
     */
    public static int getAutoLoginCookieTimeout(HttpServletRequest request) {
        if (autoLoginCookieTimeout == -1) {
            autoLoginCookieTimeout = 60*60*24; //default timeout (1 day)
            ServletContext context = ApplicationHelper.getServletContext(request);
            String value = context.getInitParameter("PORTAL_AUTOLOGIN_COOKIE_TIMEOUT");
            try {
               autoLoginCookieTimeout = Integer.parseInt(value);
            } catch (Exception e) {
               autoLoginCookieTimeout = 60*60*24;
            }
            if (debug.ON) debug.out("Portal autologin cookie timout set to : " + autoLoginCookieTimeout);
        }
        return autoLoginCookieTimeout;
    }

    /**
     * The default is the everyone group. Any non-empty parameter replaces it after trimming, so a
     * value of only spaces, such as "  ", passes the length check and becomes the empty string.
     */
    public static String getDefaultUserGroup(HttpServletRequest request) {
        if (defaultUserGroup == null) {
            defaultUserGroup = UserManagerConstants.EVERYONE_USERGROUP_NAME;
            ServletContext context = ApplicationHelper.getServletContext(request);
            String value = context.getInitParameter("PORTAL_DEFAULT_USER_GROUP");
            if (value != null && value.length() > 0) defaultUserGroup = value.trim();
            if (debug.ON) debug.out("Default portal user group set to: " + defaultUserGroup);
        }
        return defaultUserGroup;
    }

    /**
     * When the parameter is missing or empty the method returns null, and the context is consulted
     * again on the next call.
     */
    public static String getDefaultUserProfileType(HttpServletRequest request) {
        if (defaultUserProfileType == null) {
            ServletContext context = ApplicationHelper.getServletContext(request);
            String value = context.getInitParameter("DEFAULT_USER_PROFILE_TYPE");
            if (value != null && value.length() > 0) defaultUserProfileType = value.trim();
            if (debug.ON) debug.out("Default portal user profile type set to: " + defaultUserProfileType);
        }
        return defaultUserProfileType;
    }
}
