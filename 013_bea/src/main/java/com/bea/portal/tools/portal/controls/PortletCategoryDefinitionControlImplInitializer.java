/*
 * Empty ImplInitializer subclass that adds no initialization of its own.
 */
package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class PortletCategoryDefinitionControlImplInitializer extends ImplInitializer
{
}
