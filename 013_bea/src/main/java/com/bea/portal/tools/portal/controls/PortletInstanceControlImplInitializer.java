package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * <code>ControlImplementation</code> policy for <code>PortletInstanceControl</code>.
 *
 */
public class PortletInstanceControlImplInitializer extends ImplInitializer { }
