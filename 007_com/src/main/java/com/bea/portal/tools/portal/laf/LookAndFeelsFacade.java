/*
 * Marks the resource facade for the look-and-feel collection, keyed by LookAndFeelsID.
 */
package com.bea.portal.tools.portal.laf;

import com.bea.portal.tools.resource.ResourceFacade;

public interface LookAndFeelsFacade extends ResourceFacade<LookAndFeelsID> {
}
