package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.netuix.application.view.PortletView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.ResourceManager;

import java.rmi.RemoteException;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation( isTransient = true )
public class PortletInstanceControlImpl extends ResourceManager implements PortletInstanceControl {

    /** 
     * Get the PortletView that corresponds to a given PortletInstanceId.
     * @param id PortletInstanceId of a PortletInstance
     * @param context The context for the calling application.
     * @return PortletView corresponding to the given argument <code>id</code>
     */
    public PortletView getPortletView(PortletInstanceId id, ResourceContext context) 
        throws ToolsException {

                 // The context is validated first because the later checks take the context as an
                 // argument.
                 checkResourceContext(context);

                 checkId(context, id, "PortletInstanceId");

                 try {
                     // A RemoteException from the manager is rethrown as ToolsException, so
                     // callers see only the declared exceptions.
                     return getPortalCustomizationManager().getPortletView( getCustomizationContext(context), id);
                 } catch (RemoteException re) {
                     throw new ToolsException(re);
                 } 
     }


    /** 
     * Get PortletInstance that corresponds to a given PortletInstanceId.
     * @param id PortletInstanceId of a PortletInstance
     * @param context The context for the calling application.
     * @return PortletInstance corresponding to the given argument <code>id</code>
     */
    public PortletInstance getPortletInstance(PortletInstanceId id,  ResourceContext context )  
        throws ToolsException {
                
                checkResourceContext(context);
                
                checkId(context, id, "PortletInstanceId");
                
                try {
                    return getPortalCustomizationManager().getPortletInstance( getCustomizationContext(context), id);
                } catch (RemoteException re) {
                    throw new ToolsException(re);
                } 
    }
    
    /** 
     * Update the theme for a portlet instance. When both portalPath and desktopPath
     * are given, the update is made for that desktop.
     * @param portletId PortletInstanceId of a PortletInstance
     * @return the updated PortletInstance
     */
    public PortletInstance updateTheme(ThemeDefinitionId themeId, PortletInstanceId portletId, String webAppName,
                                     PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)  
        throws ToolsException, NotEntitledException, ObjectNotFoundException {

                 checkResourceContext(context);
                
                 checkId(context, portletId, "PortletInstanceId");

                 // One customization context serves both the read and the update, so both calls
                 // see the same context.
                 CustomizationContext cc = getCustomizationContext(context); 

                 try {
                     // The theme is set on the fetched instance, and the change is passed on
                     // through one of the update calls below, whose result is returned.
                     PortletInstance pi  = getPortalCustomizationManager().getPortletInstance(cc, portletId);
                     pi.setThemeDefinitionId(themeId);
                     
                     // If either path is null, the update is made without a desktop, and
                     // webAppName is not used at all.
                     if (portalPath == null || desktopPath == null)
                         return getPortalCustomizationManager().updatePortletInstance(cc, pi);
                     
                     // Only when both paths are present is the desktop identified, from the web
                     // application name plus both paths.
                     DesktopDefinitionId dId = new DesktopDefinitionId(webAppName, portalPath, desktopPath);
                         
                     return getPortalCustomizationManager().updatePortletInstance( cc, dId, pi );
                
                 } catch (RemoteException re) {
                     throw new ToolsException(re);
                 } 
    }

    /** 
     * Update a given PortletInstance.
     * @param portletInstance PortletInstance object
     * @param context The context for the calling application.
     * @return the updated PortletInstance
     */
    public PortletInstance updatePortletInstance(PortletInstance portletInstance, ResourceContext context)
        throws ToolsException, NotEntitledException, ObjectNotFoundException {

                 checkResourceContext(context);
                
                 // The instance must not be null. Only the context and this argument are checked
                 // before the update.
                 checkArgumentNotNull(context, portletInstance, "PortletInstance");
                 
                 PortletInstance pi = null;

                 try {
                     pi = getPortalCustomizationManager().updatePortletInstance( getCustomizationContext(context), portletInstance );
                 } catch (RemoteException re) {
                     throw new ToolsException(re);
                 }

                 // pi is only reached after a successful update, so it holds the manager's result.
                 return pi;

    }

    /** 
     * Update a given PortletInstance for a desktop.
     * @param portletInstance PortletInstance object
     * @param desktopDefinitionId DesktopDefinitionId of the desktop
     * @param context The context for the calling application.
     * @return the updated PortletInstance
     */
    public PortletInstance updatePortletInstance(PortletInstance portletInstance, 
                                                 DesktopDefinitionId desktopDefinitionId,
                                                 ResourceContext context)
        throws ToolsException, NotEntitledException, ObjectNotFoundException {

                 checkResourceContext(context);
                 
                 checkArgumentNotNull(context, portletInstance, "PortletInstance");
                 
                 // Both the instance and the desktop id must be present before the update is
                 // attempted.
                 checkArgumentNotNull(context, desktopDefinitionId, "DesktopDefiniionId");

                 PortletInstance pi = null;

                 try {
                     // The manager takes the desktop id before the instance, which is the reverse
                     // of this method's parameter order.
                     pi = getPortalCustomizationManager().updatePortletInstance( getCustomizationContext(context), desktopDefinitionId, portletInstance );
                 } catch (RemoteException re) {
                     throw new ToolsException(re);
                 }

                 return pi;
    }


    /**
     * Get portletInstanceId of the predecessor of a portlet instance.
     * @param id The PortletInstanceId for the portlet instance for which the predecessor is desired.
     * @param context The context for the calling application.
     * @return PortletInstanceId of the predecessor of the portlet instance specified by id.
     */
    public PortletInstanceId getPredecessor( PortletInstanceId id, ResourceContext context ) 
        throws ToolsException, ObjectNotFoundException {

                 checkResourceContext(context);
                 
                 checkId(context, id, "PortletInstanceId");
                 try {
                     // The result is the manager's answer for this id in the caller's
                     // customization context.
                     return getPortalCustomizationManager().getPredecessor( getCustomizationContext(context), id);
                 } catch (RemoteException re) {
                     throw new ToolsException(re);
                 }

    }

    /**
     * Get PortletInstanceId's of the successors to a specified PortletInstance. 
     * @param id PortletInstanceId of the PortletInstance for which successors are desired.
     * @param context The context for the calling application.
     * @return An array of PortletInstanceId's, one for each successor instance.
     */
    public PortletInstanceId[] getSuccessors(PortletInstanceId id, ResourceContext context)
        throws ToolsException, ObjectNotFoundException {

                 checkResourceContext(context);
                
                 checkId(context, id, "PortletInstanceId");

                 try {
                     // This returns the manager's successor ids for the given instance.
                     return getPortalCustomizationManager().getSuccessors( getCustomizationContext(context), id);
                 } catch (RemoteException re) {
                     throw new ToolsException(re);
                 } 
    }

    /**
     * Get the PortletInstanceId's of all the successors after the specified
     * Portlet instance.
     * @param id PortletInstanceId of the PortletInstance from which successors are desired.
     * @param context The context for the calling application.
     * @return an array of PortletInstanceId
     */
    public PortletInstanceId[] getAllSuccessors(PortletInstanceId id, ResourceContext context) 
        throws ToolsException, ObjectNotFoundException {

                 checkResourceContext(context);
                
                 checkId(context, id, "PortletInstanceId");

                 try {
                     // This differs from getSuccessors only in which manager method is called.
                     return getPortalCustomizationManager().getAllSuccessors( getCustomizationContext(context), id);
                 } catch (RemoteException re) {
                     throw new ToolsException(re);
                 } 
    }

    /** 
     * Create a successor to the given PortletInstance.
     * @param desktopDefinitionId DesktopDefinitionId of the desktop
     * @param id PortletInstanceId of a PortletInstance
     * @param context The context for the calling application.
     * @return The PortletInstanceId of the successor created for the PortletInstance corresponding to id.
     */
    public PortletInstanceId createSuccessor(DesktopDefinitionId desktopDefinitionId,
                                         PortletInstanceId id, 
                                         ResourceContext context) 
        throws ToolsException, NotEntitledException, ObjectNotFoundException {

                 checkResourceContext(context);

                 checkId(context, id, "PortletInstanceId");
                 
                 // The id is checked before the desktop id, so when both are null, the id is the
                 // one reported.
                 checkArgumentNotNull(context, desktopDefinitionId, "DesktopDefinitionId");

                 try {
                     // The manager expects the desktop id first and the portlet instance id
                     // second.
                     return getPortalCustomizationManager().createSuccessor( getCustomizationContext(context), desktopDefinitionId, id);
                 } catch (RemoteException re) {
                     throw new ToolsException(re);
                 } 
    }

     
     
     /**
      * The manager is fetched from the PortalBeanManager singleton on every call. Lookup failures
      * of all three kinds become ToolsException, which the callers' RemoteException handlers do
      * not catch.
      */
     protected PortalCustomizationManager getPortalCustomizationManager() throws ToolsException {
         try {
             return PortalBeanManager.getInstance().getPortalCustomizationManager();
         } catch (java.rmi.RemoteException re) {
             throw new ToolsException(re);
         } catch (javax.naming.NamingException ne) {
             throw new ToolsException(ne);
         } catch (javax.ejb.CreateException ce) {
             throw new ToolsException(ce);
         }

    }

}
