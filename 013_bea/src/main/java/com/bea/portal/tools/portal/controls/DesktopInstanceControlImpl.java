/*
 * Carries out desktop operations for the control. Each operation first validates the
 * ResourceContext and then each argument with ResourceManager's check methods. It then builds a
 * CustomizationContext from the ResourceContext and delegates the work to a
 * PortalCustomizationManager obtained through the PortalBeanManager singleton. Remote, naming and
 * creation failures are wrapped in ToolsException.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.instance.DesktopInstance;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.netuix.application.view.DesktopView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.ResourceManager;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Implementation of the DesktopInstanceControl control.
 */
@ControlImplementation (isTransient=true)
public class DesktopInstanceControlImpl extends ResourceManager
    implements DesktopInstanceControl {


  // Gets the manager again on every call; no instance is kept in a field. Each of the three
  // checked lookup exceptions becomes a ToolsException.
  protected PortalCustomizationManager getPortalCustomizationManager() throws ToolsException {
    try {
      return PortalBeanManager.getInstance().getPortalCustomizationManager();
    } catch (RemoteException e) {
      throw new ToolsException(e);
    } catch (NamingException e) {
      throw new ToolsException(e);
    } catch (CreateException e) {
      throw new ToolsException(e);
    }
  }

  


  public DesktopView getDesktopView(
                                    String webApp, 
                                    PortalPath portalPath, 
                                    DesktopPath desktopPath, 
                                    ResourceContext context)
      throws ToolsException {

    // All validation runs before any remote call, and the context is checked first because every
    // later check receives it.
    checkResourceContext(context);
    checkWebApp(context,webApp);
    checkPortalPath(context, portalPath);
    checkDesktopPath(context, desktopPath);

    CustomizationContext cc = getCustomizationContext(context);

    try {
      // Only RemoteException is caught here; a ToolsException thrown by
      // getPortalCustomizationManager propagates unchanged.
      return getPortalCustomizationManager().getDesktopView(cc,
                                                          webApp,
                                                          portalPath,
                                                          desktopPath);
    } catch (RemoteException e) {
      throw new ToolsException(e);
    }

    
}

	public void updateLookAndFeelInDesktopInstance(
	                            LookAndFeelDefinitionId lafId,
	                            DesktopInstanceId desktopId,
	                            ResourceContext context)
	    throws ToolsException, NotEntitledException, ObjectNotFoundException {
	  
	    checkResourceContext(context); 
	    // Each id is checked with a label that names its expected type.
	    checkId(context, lafId, "LookAndFeelDefinitionId");
	    checkId(context, desktopId, "DesktopInstanceId");
	    
	    CustomizationContext cc = getCustomizationContext(context);
	
	    try {
	      // Read-modify-write: the method loads the instance, changes only its look-and-feel id
	      // and writes it back. NotEntitledException and ObjectNotFoundException from these calls
	      // are not caught and reach the caller unchanged.
	      DesktopInstance di = getPortalCustomizationManager().getDesktopInstance(cc, desktopId);
	      di.setLookAndFeelDefinitionId(lafId);
	      
	      // Stores the modified instance under the same CustomizationContext; this is a second
	      // manager lookup through PortalBeanManager.
	      getPortalCustomizationManager().updateDesktopInstance(cc, di);
	    } catch (RemoteException e) {
	      throw new ToolsException(e);
	    }
	
	    
	}

}
