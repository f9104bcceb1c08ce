/*
 * Declares an ImplInitializer subclass with no members, so all behavior is inherited.
 */
package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class LayoutDefinitionControlImplInitializer extends ImplInitializer
{
}
