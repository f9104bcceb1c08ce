/*
 * Empty subclass of the Beehive ImplInitializer with no behavior of its own.
 */
package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class PortalControlImplInitializer extends ImplInitializer{

}
