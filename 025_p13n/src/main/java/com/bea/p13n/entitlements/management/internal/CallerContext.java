/*
 * Carries the caller's P13nContextHandler to the policy delegates; the handler is set once in the
 * constructor and returned unchanged.
 */
package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.service.P13nContextHandler;

/**
 * The context of a caller of the policy delegates: the entitlement context of its request.
 */
public class CallerContext {

    private final P13nContextHandler contextHandler;

    public CallerContext(P13nContextHandler contextHandler) {
        this.contextHandler = contextHandler;
    }

    public P13nContextHandler getContextHandler() {
        return contextHandler;
    }
}
