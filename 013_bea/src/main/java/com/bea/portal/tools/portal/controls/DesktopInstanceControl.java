package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.view.DesktopView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Controls to manipulate an instance of a desktop
 */
@ControlInterface ()
public interface DesktopInstanceControl {
	
	
	/**
	 * Retrieves the DesktopView of the given PortalPath and DesktopPath in the webApp.
	 */
	public DesktopView getDesktopView(
		String		webApp, 
		PortalPath	portalPath, 
		DesktopPath	desktopPath, 
		ResourceContext context) 
		throws ToolsException;
	
	
	/**
	 * Updates the LookAndFeel for the DesktopInstance.
	 */
	public void updateLookAndFeelInDesktopInstance(
		LookAndFeelDefinitionId lafId, 
		DesktopInstanceId desktopId, 
		ResourceContext context) 
		throws ToolsException, NotEntitledException, ObjectNotFoundException;
	
}
