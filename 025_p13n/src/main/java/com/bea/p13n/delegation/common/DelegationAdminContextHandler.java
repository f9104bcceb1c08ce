/*
 * Passes the paired name and value arrays to P13nContextHandler unchanged, giving
 * delegated-administration contexts a type of their own.
 */
package com.bea.p13n.delegation.common;

import com.bea.p13n.entitlements.service.P13nContextHandler;

/**
 * The context of a delegated administration decision, e.g. the entitlement
 * request of the web request of the administrator.
 */
public class DelegationAdminContextHandler extends P13nContextHandler {

    private static final long serialVersionUID = 1L;

    /**
     * @param names the value names
     * @param values the values, at the same positions as their names
     */
    public DelegationAdminContextHandler(String[] names, Object[] values) {
        super(names, values);
    }
}
