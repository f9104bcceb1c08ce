/*
 * Static helpers built on AtnManagerProxy. The hierarchy helpers take a proxy from the caller, so
 * its capability checks apply and OperationNotSupportedException passes through. The existence
 * helpers build a fresh proxy for each provider in AtnSecurityMgmtHelper's list, skip providers
 * whose reader flag is off, and swallow capability failures. They therefore return false rather
 * than throw when no provider can answer.
 */
package com.bea.p13n.security.management.authentication.internal;

import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Group hierarchy and existence questions answered through the authentication provider
 * proxies.
 */
public final class AtnProviderUtilities {

    private AtnProviderUtilities() {
    }

    /**
     * Returns the groups the group is a direct member of.
     */
    public static List<String> getParentGroupNames(AtnManagerProxy proxy, String groupName)
        throws OperationNotSupportedException
    {
        return proxy.getParentGroupNames(groupName);
    }

    /**
     * Returns the groups that are not a member of any group.
     */
    public static List<String> getTopLevelGroupNames(AtnManagerProxy proxy)
        throws OperationNotSupportedException
    {
        List<String> topLevel = new ArrayList<String>();
        // A group is top level when its parent list is empty, and one parent lookup is made per
        // group. For example, groups A, B and C with B inside A give [A, C].
        for (String group : proxy.getAllGroupNames()) {
            if (proxy.getParentGroupNames(group).isEmpty()) {
                topLevel.add(group);
            }
        }
        return topLevel;
    }

    /**
     * Whether any provider that can read users knows the user.
     */
    public static boolean userExistsAnyProvider(String username) {
        for (AtnProviderDescription d : AtnSecurityMgmtHelper.getProviders()) {
            try {
                // The flag is tested first, so a provider without a user reader is never wrapped
                // or asked; the first provider that knows the user ends the search.
                if (d.isUserReaderImplemented() && new AtnManagerProxy(d).userExists(username)) {
                    return true;
                }
            }
            catch (OperationNotSupportedException e) {
                // this provider cannot answer; ask the next one
            }
        }
        return false;
    }

    /**
     * Whether any provider that can read groups knows the group.
     */
    public static boolean groupExistsAnyProvider(String groupName) {
        for (AtnProviderDescription d : AtnSecurityMgmtHelper.getProviders()) {
            try {
                // Same scheme as userExistsAnyProvider, driven by the group reader flag.
                if (d.isGroupReaderImplemented() && new AtnManagerProxy(d).groupExists(groupName)) {
                    return true;
                }
            }
            catch (OperationNotSupportedException e) {
                // this provider cannot answer; ask the next one
            }
        }
        return false;
    }
}
