package com.bea.portal.tools.serviceadmin.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * Initializer for CredentialVaultControl.
 */
public class CredentialVaultControlImplInitializer extends ImplInitializer
{
}
