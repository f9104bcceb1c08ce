/*
 * Empty subclass of Beehive's ImplInitializer; every initialization step comes from the inherited
 * class.
 */
package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class DesktopDefinitionControlImplInitializer extends ImplInitializer {

	
	
}
