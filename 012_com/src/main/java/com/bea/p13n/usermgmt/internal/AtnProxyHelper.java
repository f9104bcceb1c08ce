/*
 * Resolves an authentication provider description, either by the given name or as the default
 * provider, and wraps it in a new AtnManagerProxy on every call; nothing is cached between calls.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.usermgmt.UserManagementException;

/**
 * Gives the proxy that manages the users and groups of an authentication provider.
 */
public final class AtnProxyHelper {

    private AtnProxyHelper() {
    }

    /**
     * Returns the proxy of the named authentication provider; a null or empty name gives the
     * default provider.
     *
     * @throws UserManagementException there is no provider of that name
     */
    public static AtnManagerProxy getAtnProxy(String atnProviderName) {
        AtnProviderDescription description;
        if (atnProviderName == null || atnProviderName.length() == 0) {
            description = AtnSecurityMgmtHelper.getDefaultProvider();
        }
        else {
            description = AtnSecurityMgmtHelper.findProviderByName(atnProviderName);
        }
        // This branch is also reached when no default provider exists; the message then ends in
        // "null" or in nothing, for example "No authentication provider named " when the name is
        // empty.
        if (description == null) {
            throw new UserManagementException("No authentication provider named "
                + atnProviderName);
        }
        return new AtnManagerProxy(description);
    }
}
