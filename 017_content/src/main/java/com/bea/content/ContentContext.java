/*
 * Carries the request and the named parameters of one content manager call, and supplies the
 * entitlement context handler that security checks use. A handler stored as a parameter always
 * takes precedence. Otherwise one is built once from the request by the configured security
 * delegate and kept until the request is replaced. The request and the built handler are
 * transient, so a deserialized context keeps only its parameters. It then builds its handler with
 * no entitlement request.
 */
package com.bea.content;

import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.internal.ContentContextHelper;
import com.bea.content.federated.internal.ContentSecurityDelegate;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The context of a call to the content manager: the servlet request it is made in (may be null
 * outside a request) and named parameters (page size, sort and filter criteria, the role the
 * security checks are made for...).
 */
public class ContentContext implements IContentContext, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Transient: after deserialization this is null, and getP13nContextHandler then builds a
     * handler with no entitlement request.
     */
    private transient HttpServletRequest request;
    private Map<String, Object> parameters = new HashMap<String, Object>();
    /**
     * Cache for the handler built from the request; setRequest clears it so the next call rebuilds
     * it for the new request.
     */
    private transient P13nContextHandler contextHandler;

    public ContentContext() {
    }

    public ContentContext(HttpServletRequest request) {
        this.request = request;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
        // The cached handler was built for the old request, so it is dropped here.
        this.contextHandler = null;
    }

    public Object getParameter(String key) {
        return parameters.get(key);
    }

    /**
     * Sets a parameter; a null value removes it.
     */
    public void setParameter(String key, Object value) {
        // Setting null removes the key, so getParameter returns null both for a key never set and
        // for one set to null.
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
    }

    public Object removeParameter(String key) {
        return parameters.remove(key);
    }

    public Map<String, Object> getParameters() {
        // This is the live map, not a copy: changes made to it change this context.
        return parameters;
    }

    /**
     * A new context with the same request and a copy of the parameters.
     */
    public ContentContext copy() {
        // The new context shares the request and the parameter values (the map is copied, its
        // values are not), and starts without a cached handler.
        ContentContext c = new ContentContext(request);
        c.parameters.putAll(parameters);
        return c;
    }

    /**
     * The entitlement context handler: the one set as parameter
     * {@link ContentContextHelper#CONTEXT_HANDLER_KEY}, else one built for this context's
     * request by the configured content security delegate (once per context).
     */
    public P13nContextHandler getP13nContextHandler() {
        // An explicitly supplied handler wins and is never cached, so removing the parameter
        // brings back the built one.
        Object given = parameters.get(ContentContextHelper.CONTEXT_HANDLER_KEY);
        if (given instanceof P13nContextHandler) {
            return (P13nContextHandler) given;
        }
        if (contextHandler == null) {
            ContentSecurityDelegate delegate = ContentSecurityHelper.getSecurityDelegate();
            EntitlementRequest entitlementRequest = null;
            // Without a request the delegate is given a null entitlement request.
            if (request != null) {
                try {
                    entitlementRequest = delegate.createEntitlementRequest(request);
                } catch (EntitlementsException e) {
                    // The checked entitlements failure is wrapped because this getter declares no
                    // checked exceptions.
                    throw new RepositoryRuntimeException(e);
                }
            }
            contextHandler = delegate.createP13nContextHandler(entitlementRequest);
        }
        return contextHandler;
    }

    @Override
    public String toString() {
        // Only whether a request is present is printed, not the request itself.
        return "ContentContext[request=" + (request != null) + ",params=" + parameters + "]";
    }
}
