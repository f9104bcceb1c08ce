/*
 * An empty Beehive ImplInitializer subclass; all its initialization comes from the inherited
 * class.
 */
package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class PortletDefinitionControlImplInitializer extends ImplInitializer 
{
}
