/*
 * Static helpers for the entitlement management code: they name the application, reach the policy
 * store and answer questions about the calling subject. An administrator check resolves the
 * subject, computes its roles on the application's global role resource and looks for Admin.
 * Anonymous is the only static visitor role; its name is reserved, and it is created in a web
 * application, holding the everyone group, when missing.
 */
package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.resource.GlobalRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.http.Request;
import com.bea.p13n.management.ApplicationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

import weblogic.security.Security;
import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Helpers of the entitlement management code: the application the
 * entitlements belong to and questions about the calling subject.
 */
public class SecurityHelper {

    /** The global role of the administrators. */
    public static final String ADMIN_ROLE = "Admin";

    /** The resource the visitor roles of a web application are kept on. */
    public static final String ROLE_POLICY_POOL = "com_bea_p13n_role_policy_pool";

    /** The resource the visitor roles of the whole application are kept on. */
    public static final String APPL_ROLE_POLICY_POOL = "com_bea_p13n_appl_role_policy_pool";

    /** The policy user of visitor policies. */
    public static final int VISITOR_POLICY_USER = 1;

    /** The group every subject is in, anonymous ones too. */
    public static final String EVERYONE_GROUP = "everyone";

    /**
     * The visitor roles every web application has: Anonymous, which every
     * visitor (logged in or not) is in.
     */
    private static final List<String> STATIC_VISITOR_ROLES =
        Collections.unmodifiableList(Arrays.asList(new String[] {"Anonymous"}));

    private SecurityHelper() {
    }

    /**
     * Returns the name of the application the entitlements belong to (not versioned).
     * @return String
     */
    public static String getApplicationName() {
        // Used as the application of the global role resource checked below and of the visitor
        // roles created below.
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
        // A null subject means the one the current thread runs as, which is how isPrivilegedCaller
        // asks.
        Subject s = subject == null ? Security.getCurrentSubject() : subject.getSubject();
        // Roles are computed on the application-wide global role resource, with no web application
        // or resource, and the context handler is passed through unchanged.
        return Authorization.isUserInRole(ADMIN_ROLE, Authorization.getRoles(s,
            new GlobalRoleResource(getApplicationName(), null, null, null), contextHandler));
    }

    /**
     * Returns the names of the visitor roles every web application has.
     * @return List of String
     */
    public static List<String> getStaticVisitorRoles() {
        // The list is unmodifiable, so callers share it and any attempt to change it throws
        // UnsupportedOperationException.
        return STATIC_VISITOR_ROLES;
    }

    /**
     * Tells whether a role name is kept for a visitor role every web
     * application has, so that no other role may have it.
     * @param roleName the name
     * @return boolean
     */
    public static boolean isReservedRoleName(String roleName) {
        // Null is never reserved, and List.contains matches case-sensitively, so "anonymous" is
        // allowed while "Anonymous" is not.
        return roleName != null && STATIC_VISITOR_ROLES.contains(roleName);
    }

    /**
     * Creates the visitor roles every web application has in a web application,
     * those it lacks. Anonymous holds the group {@link #EVERYONE_GROUP}.
     * @param webApp the web application
     */
    public static void createStaticVisitorRoles(String webApp) {
        for (String role : STATIC_VISITOR_ROLES) {
            // A fresh group list for each role, holding only everyone, so every visitor is a
            // member.
            List<String> groups = new ArrayList<String>();
            groups.add(EVERYONE_GROUP);
            RolePolicyItem item = new RolePolicyItem(getApplicationName(), webApp, role,
                P13nResource.HIERARCHY_ROLE_SCOPE, null, groups, null, null);
            // Stored on the role policy pool resource, so the key is this application, the web
            // application, the pool and the role name.
            item.setResourceId(ROLE_POLICY_POOL);
            item.setPolicyUser(VISITOR_POLICY_USER);
            item.setDescription(role);
            // Replace is false, so a role already stored there is kept as it is and only missing
            // roles are written; repeated calls change nothing.
            PolicyStore.getInstance().putRolePolicy(item, false);
        }
    }

    /**
     * Tells whether a request is a request of the web container (not a
     * request made up without one), whose session may be used.
     * @param request the request
     * @return boolean
     */
    public static boolean isValidWlsRequest(HttpServletRequest request) {
        // Null is rejected; any other request passes unless it is a Request that reports it is not
        // live.
        return request != null && !(request instanceof Request && !((Request) request).isLive());
    }

    /**
     * Returns the store of the policies.
     * @return PolicyStore
     */
    public static PolicyStore getPersistenceManager() {
        return PolicyStore.getInstance();
    }

    /**
     * Tells whether the subject the current thread runs as is an administrator.
     * @return boolean
     */
    public static boolean isPrivilegedCaller() {
        // Passes no subject and no context handler, so the current thread's subject is checked for
        // the global Admin role.
        return isAdminRole(null, null);
    }
}
