/*
 * Base type for portal tool actions: each subclass runs its work in doAction, using the
 * ResourceContext it is given.
 */
package com.bea.portal.tools.portal.actions;

import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;

/**
 *   Action class used by PortalControlFactory
 *   @exclude
 **/
public abstract class PortalControlAction implements ControlAction {

    public PortalControlAction () {
    }

    public abstract void doAction(ResourceContext context) throws Exception;
}
