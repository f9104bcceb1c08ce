/*
 * Declares the control operation that returns portal web application names for a customization
 * context; it may fail remotely or with a tools error.
 */
package com.bea.portal.tools.common.controls;

import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.rmi.RemoteException;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface()
public interface UtilitiesControl {
    public String[] getPortalWebApps(CustomizationContext context) throws RemoteException, ToolsException;
}
