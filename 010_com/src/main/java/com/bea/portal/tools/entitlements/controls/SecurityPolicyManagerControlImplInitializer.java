/*
 * Provides the implementation initializer for SecurityPolicyManagerControlImpl by inheriting
 * ImplInitializer's behaviour unchanged.
 */
package com.bea.portal.tools.entitlements.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class SecurityPolicyManagerControlImplInitializer
        extends ImplInitializer {

    public SecurityPolicyManagerControlImplInitializer ()
    {
        super();
    }
}
