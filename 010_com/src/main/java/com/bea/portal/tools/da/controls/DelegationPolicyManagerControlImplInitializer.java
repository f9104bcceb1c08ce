package com.bea.portal.tools.da.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * Initializer for the control implementation.
 */
public class DelegationPolicyManagerControlImplInitializer extends ImplInitializer
{
}
