package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.resource.GlobalRoleResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.ApplicationHelper;

import javax.security.auth.Subject;

import weblogic.security.Security;
import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Helpers of the entitlement management code: the application the
 * entitlements belong to and questions about the calling subject.
 */
public class SecurityHelper {

    /** The global role of the administrators. */
    public static final String ADMIN_ROLE = "Admin";

    private SecurityHelper() {
    }

    /**
     * Returns the name of the application the entitlements belong to (not versioned).
     * @return String
     */
    public static String getApplicationName() {
        return ApplicationHelper.getNonVersionedAppName();
    }

    /**
     * Returns the server's view of a subject.
     * @param subject a subject
     * @return AuthenticatedSubject
     */
    public static AuthenticatedSubject getAuthenticatedSubject(Subject subject) {
        return AuthenticatedSubject.getFromSubject(subject);
    }

    /**
     * Tells whether a subject is in the global {@link #ADMIN_ROLE} role.
     * @param subject the subject; null for the one the current thread runs as
     * @param contextHandler the context of the decision, or null
     * @return boolean
     */
    public static boolean isAdminRole(AuthenticatedSubject subject, P13nContextHandler contextHandler) {
        Subject s = subject == null ? Security.getCurrentSubject() : subject.getSubject();
        return Authorization.isUserInRole(ADMIN_ROLE, Authorization.getRoles(s,
            new GlobalRoleResource(getApplicationName(), null, null, null), contextHandler));
    }

    /**
     * Tells whether the subject the current thread runs as is an administrator.
     * @return boolean
     */
    public static boolean isPrivilegedCaller() {
        return isAdminRole(null, null);
    }
}
