/*
 * Creates ContentContext objects of the kind named by a string. The kind is first checked by
 * validateContextTypeValue, and an admin context is then given the delegated admin role through
 * ContentSecurityHelper. Visitor contexts are returned as the constructor builds them.
 */
package com.bea.content.federated.internal;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;

import javax.servlet.http.HttpServletRequest;

/**
 * Makes content contexts of a kind: <code>visitor</code> (access checked against visitor
 * entitlements) or <code>admin</code> (against delegated administration policies).
 */
public class ContentContextHelper {

    public static final String VISITOR = "visitor";
    public static final String ADMIN = "admin";

    /**
     * Content context parameter: a P13nContextHandler to use for the access checks of the
     * context instead of one made from its request.
     */
    public static final String CONTEXT_HANDLER_KEY = "com.bea.content.federated.CONTEXT_HANDLER";

    private ContentContextHelper() {
    }

    /**
     * The kind, checked: null or blank gives visitor; a kind that is not known fails.
     */
    public static String validateContextTypeValue(String type) throws RepositoryException {
        // Null, empty or all-blank input gives visitor. Other input is trimmed, so " admin "
        // becomes "admin", but the comparison is case-sensitive, so "Admin" fails.
        if (type == null || type.trim().length() == 0) {
            return VISITOR;
        }
        String t = type.trim();
        if (!VISITOR.equals(t) && !ADMIN.equals(t)) {
            // The message quotes the value as given, untrimmed.
            throw new RepositoryException("Unknown content context type '" + type + "'; use " + VISITOR + " or " + ADMIN);
        }
        return t;
    }

    public static ContentContext getContentContext(String type) throws RepositoryException {
        // Builds the context with a null request.
        return getContentContext(type, null);
    }

    public static ContentContext getContentContext(String type, HttpServletRequest request) throws RepositoryException {
        ContentContext context = new ContentContext(request);
        // Validation runs before the role is set, so an unknown kind fails before any role change.
        if (ADMIN.equals(validateContextTypeValue(type))) {
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(context);
        }
        return context;
    }

    /**
     * A visitor context of the request.
     */
    public static ContentContext getDefaultContentContext(HttpServletRequest request) {
        // Skips kind validation, so this overload never throws.
        return new ContentContext(request);
    }
}
