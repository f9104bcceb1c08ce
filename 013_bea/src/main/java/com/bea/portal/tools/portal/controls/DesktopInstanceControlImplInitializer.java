package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/*
 * The portal ControlImplementationInitializer.
 *
 */
public class DesktopInstanceControlImplInitializer extends ImplInitializer {

}
