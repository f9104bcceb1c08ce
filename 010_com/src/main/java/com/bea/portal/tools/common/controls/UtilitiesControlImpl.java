/*
 * Implements the utilities control by asking the shared BeanManager for a new portal definition
 * manager and forwarding the customization context to it.
 */
package com.bea.portal.tools.common.controls;

import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManager;
import com.bea.portal.tools.common.BeanManager;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

@org.apache.beehive.controls.api.bean.ControlImplementation(isTransient=true)
public class UtilitiesControlImpl implements UtilitiesControl, java.io.Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Lookup and creation failures are wrapped in ToolsException. RemoteException is wrapped here
	 * too, even though the interface also declares it.
	 */
	private PortalDefinitionManager getPortalDefinitionManager() throws ToolsException{
		try {
			return BeanManager.getInstance().getPortalDefinitionManager();
		} catch (RemoteException e) {
			throw new ToolsException(e);
		} catch (NamingException e) {
			throw new ToolsException(e);
		} catch (CreateException e) {
			throw new ToolsException(e);
		}
	}
	
    public String[] getPortalWebApps(CustomizationContext customizationContext) throws RemoteException, ToolsException {
		// A fresh manager is created on every call.
		PortalDefinitionManager portalDefMgr = getPortalDefinitionManager();
    	return portalDefMgr.getPortalWebApps(customizationContext);
    }
}
