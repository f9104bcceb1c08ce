/*
 * Builds one EntitlementRequest per web request and stores it as a request attribute, so every
 * later call for the same request reuses that object and its attributes. Context handlers wrap
 * such a request under one predicate name, and the setContextAttribute overloads write into it.
 * All members are static and the constructor is private, so the class is never instantiated.
 */
package com.bea.p13n.entitlements.common;

import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;

import weblogic.security.Security;
import weblogic.security.SubjectUtils;
import weblogic.servlet.security.ServletAuthentication;

/**
 * Makes the {@link EntitlementRequest} of a web request and the context
 * handler that carries it into entitlement decisions.
 */
public class EntitlementHelper {

    /**
     * Debug output below is produced only while debug.ON is set.
     */
    private static final Debug debug = Debug.getInstance(EntitlementHelper.class);

    /** Name under which a context handler carries the entitlement request. */
    public static final String ENTITLEMENT_REQUEST_PREDICATE =
        "com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest";

    /** Request attribute holding the entitlement request of the web request. */
    public static final String ENTITLEMENT_REQUEST_ATTRIBUTE =
        "com.bea.p13n.entitlements.common.EntitlementRequest";

    private EntitlementHelper() {
    }

    /**
     * Returns the entitlement request of a web request, made on first use and
     * kept for the rest of the request: the user logged in on the request's
     * session, else the user the thread runs as.
     * @param request the web request
     * @return EntitlementRequest
     * @throws EntitlementsException if there is no request
     */
    public static EntitlementRequest createEntitlementRequest(HttpServletRequest request)
        throws EntitlementsException
    {
        // A null request is rejected here with EntitlementsException, which is unchecked, before
        // any attribute is read.
        if (request == null) {
            throw new EntitlementsException("No request to make an entitlement request of");
        }
        return entitlementRequestOf(request);
    }

    private static EntitlementRequest entitlementRequestOf(HttpServletRequest request) {
        // The cached object is recognised by instanceof, so an attribute of another type under
        // this name is ignored and then overwritten below.
        Object cached = request.getAttribute(ENTITLEMENT_REQUEST_ATTRIBUTE);
        if (cached instanceof EntitlementRequest) {
            return (EntitlementRequest) cached;
        }
        // The name comes from the subject authenticated on the servlet request. Only when that
        // yields null does the thread's current subject supply it.
        String user = SubjectUtils.getUsername(ServletAuthentication.getSubject(request));
        if (user == null) {
            user = SubjectUtils.getUsername(Security.getCurrentSubject());
        }
        // Stored on the request before it is returned, so attributes set through one call are seen
        // by every later call for the same web request.
        EntitlementRequest entitlementRequest = new EntitlementRequest(user, request);
        request.setAttribute(ENTITLEMENT_REQUEST_ATTRIBUTE, entitlementRequest);
        if (debug.ON) {
            debug.out("Made " + entitlementRequest);
        }
        return entitlementRequest;
    }

    /**
     * Returns a context handler carrying an entitlement request.
     * @param entitlementRequest the entitlement request
     * @return P13nContextHandler
     */
    public static P13nContextHandler createP13nContextHandler(EntitlementRequest entitlementRequest) {
        // The name and value arrays are parallel: index 0 pairs ENTITLEMENT_REQUEST_PREDICATE with
        // the entitlement request.
        return new P13nContextHandler(new String[] {ENTITLEMENT_REQUEST_PREDICATE},
                                      new Object[] {entitlementRequest});
    }

    /**
     * Returns a context handler carrying the entitlement request of a web request.
     * @param request the web request
     * @return P13nContextHandler
     */
    public static P13nContextHandler createP13nContextHandler(HttpServletRequest request) {
        // Goes through the same per-request cache, so this handler shares its attributes with the
        // object that createEntitlementRequest returns.
        return createP13nContextHandler(entitlementRequestOf(request));
    }

    /**
     * Returns a context handler carrying an entitlement request for a user,
     * outside of any web request.
     * @param userName the user, or null for an anonymous user
     * @return P13nContextHandler
     */
    public static P13nContextHandler createP13nContextHandler(String userName) {
        // Makes a new request with no servlet request on every call, so attributes set on the
        // request behind one handler made here are not seen by another.
        return createP13nContextHandler(new EntitlementRequest(userName, null));
    }

    /**
     * Sets (null: removes) an attribute of an entitlement request.
     * @param entitlementRequest the entitlement request
     * @param scope the scope, see {@link EntitlementRequest}
     * @param name the attribute name
     * @param value the value
     */
    public static void setContextAttribute(EntitlementRequest entitlementRequest, int scope,
                                           String name, Object value) {
        entitlementRequest.setAttribute(scope, name, value);
    }

    /**
     * Sets (null: removes) an attribute of the entitlement request of a web request.
     * @param request the web request
     * @param scope the scope, see {@link EntitlementRequest}
     * @param name the attribute name
     * @param value the value
     */
    public static void setContextAttribute(HttpServletRequest request, int scope,
                                           String name, Object value) {
        // Writes into the cached request of this web request, first creating and storing that
        // request if none exists yet.
        entitlementRequestOf(request).setAttribute(scope, name, value);
    }
}
