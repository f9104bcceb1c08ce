/*
 * Backs a dialog for changing a desktop's look and feel: doGetResources loads the desktop view and
 * the available look-and-feel definitions and opens the dialog, and doChangeColors applies the
 * chosen look and feel and closes it. Both take a ResourceContext carrying the request and the
 * visitor mode. Lookup failures store the exception on the request as visitorException, while
 * update failures are logged and reported as a localized error. Each method returns a page flow
 * Forward named success or error.
 */
package com.bea.welbetia.helpers;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.DesktopView;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.DesktopInstanceControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;
import com.bea.welbetia.forms.ColorsForm;

import global.internal.AbstractBaseController;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

@ResourceBundlePath(bundlePath = "com.bea.welbetia.helpers.ColorsHelper")
public class ColorsHelper {
    private static final Debug DEBUG = Debug.getInstance(ColorsHelper.class);
    
    /**
     * Returns an error forward unless both lookups succeed; on success the forward carries the
     * desktop view as desktop and the first page of look and feels, at most resultSize, as lafs.
     */
    public static Forward doGetResources(DesktopInstanceControl desktopControl, LookAndFeelDefinitionControl lafControl, 
            String webApp, String portalPath, String desktopPath, ResourceContext context, int resultSize) {
        
        DesktopView desktop = null;
        PagedResult lafs = null;
        // Starts as error so that a caught exception from either lookup leaves the error forward
        // in place.
        Forward forward = AbstractBaseController.createActionForward("error");
        HttpServletRequest request = context.getRequest();
        
        try {
            desktop = desktopControl.getDesktopView(webApp, PortalPath.createPortalPath(portalPath), DesktopPath.createDesktopPath(desktopPath),
                    context);
            lafs = lafControl.getLookAndFeelDefinitions(resultSize, new WebAppSearchCriteria(webApp), context);
            
            forward = AbstractBaseController.createActionForward("success");
            forward.addActionOutput("desktop", desktop);

            Iterator page = null;
            DEBUG.out("visitor mode for lafs get: ", Utilities.isVisitorModeForRead(request));
    
            // An empty iterator is output when none are found, rather than leaving lafs null on
            // this path.
            if (lafs != null && lafs.hasNextPage()) {
                DEBUG.out("Look and feels found.");
                page = lafs.nextPage();
            }
            else {
                DEBUG.out("Look and feels not found.");
                page = Collections.EMPTY_LIST.iterator();
            }
            
            forward.addActionOutput("lafs", page);            

            // The dialog is opened only after all outputs are added; doChangeColors closes it
            // after a successful update.
            Utilities.openDialog(request);
        } 
        catch (UnsupportedEncodingException e) {
        	PortalWelbeTiaLogger.reportDecodingError(e);
        	// Stores the exception under visitorException on the request for code handling the
        	// error forward.
        	request.setAttribute("visitorException", e);
        } 
        catch (ToolsException e) {
        	String desktopResource = ToolsFrameworkUtilities.getMessage("desktopResource", request, ColorsHelper.class);
        	// Logs the failure under the localized desktop resource name and keeps the error
        	// forward.
        	PortalWelbeTiaLogger.readResourceToolsException(desktopResource, e);
        	
        	request.setAttribute("visitorException", e);
        }
        
        return forward;
    }
    
    /**
     * Applies the look and feel chosen in the form to the current desktop. The forward is success
     * even when an update exception is caught; errors reach the user only through
     * Utilities.reportError, and closeDialog is not called in that case.
     */
    public static Forward doChangeColors(DesktopInstanceControl desktopControl, DesktopDefinitionControl desktopDefControl,
            ColorsForm form, DesktopInstanceId id, ResourceContext context) {
        HttpServletRequest request = context.getRequest();
        Forward forward = AbstractBaseController.createActionForward("success");
        int lafId = form.getLafId();
        // The desktop title is used only to identify the desktop in log messages when an update
        // fails.
        String title = form.getDesktopTitle();
        
        try {
            LookAndFeelDefinitionId lafDefId = new LookAndFeelDefinitionId(lafId);
            DEBUG.out("updating look and feel with id: ", lafId);

            // In visitor mode only the given desktop instance changes; otherwise the desktop
            // definition named by the visitor state bean's web app, portal path and desktop path
            // is updated.
            if (context.getVisitorMode()) {
                desktopControl.updateLookAndFeelInDesktopInstance(lafDefId, id, context);
            }
            else {
                VisitorStateBean bean = Utilities.getVisitorStateBean(request);
                desktopDefControl.updateLookAndFeelInDesktopDefinition(lafDefId, bean.getWebApp(), 
                    PortalPath.createPortalPath(bean.getPortalPath()), DesktopPath.createDesktopPath(bean.getDesktopPath()),
                    context);
            }
            
            Utilities.closeDialog(request);
        } 
        catch (ToolsException e) {
        	// Each catch logs the failing action, the localized desktop resource name and the
        	// form's desktop title through its own logger method, then reports the same localized
        	// updateColorsError message.
        	ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request, ColorsHelper.class);
        	String updateAction = resourceBundle.getString("updateAction");
        	String desktopResource = resourceBundle.getString("desktopResource");
        	PortalWelbeTiaLogger.cuResourceToolsException(updateAction, desktopResource, title, e); 
        	String errorMsg = resourceBundle.getString("updateColorsError");
        	Utilities.reportError(errorMsg, e, request);
        }
        catch (NotEntitledException e) {
        	ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request, ColorsHelper.class);
        	String updateAction = resourceBundle.getString("updateAction");
        	String desktopResource = resourceBundle.getString("desktopResource");
        	PortalWelbeTiaLogger.cuResourceNotEntitledException(updateAction, desktopResource, title, e);
        	String errorMsg = resourceBundle.getString("updateColorsError");
        	Utilities.reportError(errorMsg, e, request);

        }
        catch (ObjectNotFoundException e) {
        	ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request, ColorsHelper.class);
        	String updateAction = resourceBundle.getString("updateAction");
        	String desktopResource = resourceBundle.getString("desktopResource");
        	PortalWelbeTiaLogger.cuResourceObjectNotFoundException(updateAction, desktopResource, title, e);
        	String errorMsg = resourceBundle.getString("updateColorsError");
        	Utilities.reportError(errorMsg, e, request);
        }
   
        return forward;
    }

}
