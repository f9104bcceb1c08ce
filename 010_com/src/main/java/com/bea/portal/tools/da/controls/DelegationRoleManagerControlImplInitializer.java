package com.bea.portal.tools.da.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * Initializer for the DelegationRoleManager control implementation.
 */
public class DelegationRoleManagerControlImplInitializer extends ImplInitializer
{
}
