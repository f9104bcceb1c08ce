/*
 * Provides the shared base for the entitlement JSP tags. It offers two helpers. One wraps an
 * entitlement request in a P13nContextHandler for authorization checks. The other builds a
 * CustomizationContext whose visitor mode is read from the request. It also holds an optional
 * read-only attribute for subclasses.
 */
package com.bea.welbetia.tags;

import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.welbetia.Utilities;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base class for Entitlement tags
 */
abstract public class EntitlementTag extends TagSupport {

    private  Boolean readOnly;

    public  Boolean getReadOnly() {
        return readOnly;
    }

    public  void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Returns null when the request is null. Otherwise it returns a handler holding the request as
     * its single context object.
     */
    protected P13nContextHandler getP13nContextHandler (
            EntitlementRequest request) {
        P13nContextHandler ctxHandler = null;
        if (request != null) {
            // The handler pairs this one name with the request at the same index in objs, so the
            // two arrays must stay the same length and order.
            String[] objNames = {"com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest"};
            Object[] objs = {request};
            ctxHandler = new P13nContextHandler(objNames, objs);
        }
        return ctxHandler;
    }

    /**
     * Creates a CustomizationContext for the supplied HttpServletRequest,
     * with its visitor mode taken from the request.
     *
     * @param request The <code>HttpServletRequest</code> to create the
     *                CustomizationContext for.
     */
    protected CustomizationContext getCustomizationContext(HttpServletRequest request)
        throws JspException, EntitlementsException {
        CustomizationContext customizationContext = new CustomizationContext(request);
        // Visitor mode comes from Utilities.isVisitorMode, so the context reflects whether the
        // current request is in visitor mode.
        customizationContext.setVisitorMode(Utilities.isVisitorMode(request));
        return customizationContext;
    }
}
