/*
 * Empty Beehive initializer for the facade implementation, inheriting all ImplInitializer
 * behavior.
 */
package com.bea.portal.tools.ugm.providers.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class DelegatedProviderManagerControlFacadeImplInitializer extends ImplInitializer
{
}
