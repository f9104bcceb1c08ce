/*
 * Declares the resource for the layouts collection, keyed by LayoutsID, with no members of its
 * own.
 */
package com.bea.portal.tools.portal.layout;

import com.bea.portal.tools.resource.ResourceFacade;

public interface LayoutsFacade extends ResourceFacade<LayoutsID> {

}
