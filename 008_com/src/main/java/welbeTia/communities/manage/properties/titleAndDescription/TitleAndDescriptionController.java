/*
 * Page-flow controller that shows and edits a managed community's title and description. begin
 * attaches the community definition to the JSP as the "communityDefinition" action output.
 * updateTitleAndDescriptionAction reads the new values from the outer request and loads the
 * community definition through visitorControl. It writes the values to the community, then copies
 * them into the linked desktop's localization resource. Write failures are logged with localized
 * action and resource names, stored as the "visitorException" request attribute, and send the flow
 * to the error page.
 */
package welbeTia.communities.manage.properties.titleAndDescription;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.exception.CommunityCallbackException;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.LocalizationControl;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import welbeTia.communities.manage.properties.PropertiesController;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * The three private helpers at the end pass this class to ToolsFrameworkUtilities.getMessage to
 * look up their message keys; loginRequired=true makes the page flow demand an authenticated user.
 */
@ResourceBundlePath(bundlePath = "wlp.visitor.welbeTia.communities.manage.properties.titleAndDescription.titleAndDescriptionController")
@Jpf.Controller(
	    loginRequired=true
	)
public class TitleAndDescriptionController extends PropertiesController
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Parameter name for the title
     */
    public static final String PARAM_TITLE = "title";

    /**
     * Parameter name for the description
     */
    public static final String PARAM_DESCRIPTION = "description";

    /**
     * Parameter key to let the tag handler know we are in edit mode.
     */
    public static final String PARAM_EDIT_MODE = "titleAndDescriptionEditMode";

    

    /**
     * The title and description template
     */
    static final String PAGE_TITLE_AND_DESCRIPTION = "titleAndDescription.jsp";

    /**
     * Action outputs
     */
    public static final String ACTION_OUTPUT_COMMUNITY_DEF = "communityDefinition";

    
    /**
     * Action that prepares model for pageflow
     */
    @Jpf.Action(
            forwards= 
            {
                @Jpf.Forward(name="success",
                             path=PAGE_TITLE_AND_DESCRIPTION,
                             actionOutputs={@Jpf.ActionOutput(name=ACTION_OUTPUT_COMMUNITY_DEF, type=CommunityDefinition.class)
                         }),
                @Jpf.Forward(name="error", path="/welbeTia/errors/error.jsp") 
            }
        )
    public Forward begin()
    {
        // The "success" forward renders titleAndDescription.jsp, and its annotation declares the
        // communityDefinition output as a CommunityDefinition.
        Forward f = createActionForward("success");
        CommunityDefinition def = getCommunityDefinition();
        f.addActionOutput(ACTION_OUTPUT_COMMUNITY_DEF, def);
        return f;
    }

    
    /**
     * Update the title and description in the CommunityDefinition and the desktop.
     * <p>If the title is invalid the request will have the attribute
     * invalidTitle set.
     */
    @Jpf.Action(
            forwards= 
            {
                @Jpf.Forward(name="success",
                             path=PAGE_TITLE_AND_DESCRIPTION,
                	 		 actionOutputs={@Jpf.ActionOutput(name=ACTION_OUTPUT_COMMUNITY_DEF,
                	 				 							type=CommunityDefinition.class)
                	 		 				}),
                @Jpf.Forward(name="error", path="/welbeTia/errors/error.jsp") 
            }
        )
    
    
    public Forward updateTitleAndDescriptionAction()
    {
        // getRequest() can be a scoped wrapper, so parameters are read from the unwrapped outer
        // request, and invalidTitle and visitorException are also set there for the page to check.
        HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
        String title = request.getParameter(PARAM_TITLE);
        // Built before validation and replaced by the "error" forward only when error ends up
        // true.
        Forward f = createActionForward("success");

        // Only failures while writing set this; a blank title or a failed read leave it false, so
        // the form is shown again.
        boolean error = false;
        // Whitespace counts as blank: a title of "   " trims to "" and only flags invalidTitle,
        // with nothing written; the description is never validated and may be null.
        if (title == null || title.trim().equals(""))
        {
            request.setAttribute("invalidTitle", Boolean.TRUE);
        }
        else
        {
            String description = request.getParameter(PARAM_DESCRIPTION);

            // The community is addressed by the web app plus the portal and desktop paths held in
            // the visitor state bean for the community being managed.
            String webApp = Utilities.getWebApp(request);
	    	VisitorStateBean bean = Utilities.getVisitorStateBeanForManageCommunity(request);
	    	
	    		CommunityURI uri = new CommunityURI(webApp,
	                    new PortalPath(bean.getPortalPath()),
	                    new DesktopPath(bean.getDesktopPath()));
	    		
            // Stays null when the read throws RemoteException; the update is then skipped without
            // setting error, so the success page is shown with visitorException set.
            CommunityDefinition def = null;
            try
            {
                def = visitorControl.getCommunityDefinition(uri,
                     request);
            }
            catch (RemoteException re)
            {
                // Localized name used only as a label in the log message.
                String communityResource = getCommunityResourceName();
                PortalWelbeTiaLogger.readResourceRemoteException(
                    communityResource, re);
                request.setAttribute("visitorException", re);
            }

            if (def != null)
            {
                try
                {
                    // The community is written first and the desktop second; if this call throws,
                    // the desktop is left unchanged, but a later desktop failure does not undo the
                    // community change.
                    visitorControl.setTitleAndDescription(
                            def.getCommunityDefinitionId(), title, description,
                         request);

                    // also update the desktop def
                    DesktopDefinitionId ddId = def.getDesktopDefinitionId();
                    // The desktop update has its own try so its failures are logged with the
                    // desktop resource name, not the community one.
                    try
                    {
                        // should update desktop, localization resource
                        updateCommunityDesktopTitleAndDescription(ddId, title, description);
                    }
                    catch (NotEntitledException nee)
                    {
                        String desktopResource = getDesktopResourceName();
                        String action = getUpdateActionString();
                        PortalWelbeTiaLogger.cuResourceNotEntitledException(
                            action, desktopResource, title,
                            nee);
                        request.setAttribute("visitorException", nee);
                        error = true;
                    }
                    catch (ObjectNotFoundException onfe)
                    {
                        String desktopResource = getDesktopResourceName();
                        String action = getUpdateActionString();
                        PortalWelbeTiaLogger.cuResourceObjectNotFoundException(
                            action, desktopResource, title,
                            onfe);
                        request.setAttribute("visitorException", onfe);
                        error = true;
                    }
                    catch (MissingDataException mde)
                    {
                        // MissingDataException and ToolsException from the desktop update are
                        // recorded on the request but not logged.
                        request.setAttribute("visitorException", mde);
                        error = true;
                    }
                    catch (ToolsException te)
                    {
                        request.setAttribute("visitorException", te);
                        error = true;
                    }
                }
                catch (RemoteException re)
                {
                    // From here on, each catch logs with the community resource name because the
                    // failure came from setTitleAndDescription.
                    String communityResource = getCommunityResourceName();
                    String action = getUpdateActionString();
                    PortalWelbeTiaLogger.cuResourceRemoteException(action,
                        communityResource, title, re);
                    error = true;
                    request.setAttribute("visitorException", re);
                }
                catch (ObjectNotFoundException onfe)
                {
                    String communityResource = getCommunityResourceName();
                    String action = getUpdateActionString();
                    PortalWelbeTiaLogger.cuResourceObjectNotFoundException(
                        action, communityResource, title, onfe);
                    request.setAttribute("visitorException", onfe);
                    error = true;
                }
                catch (NotEntitledException nee)
                {
                    String communityResource = getCommunityResourceName();
                    String action = getUpdateActionString();
                    PortalWelbeTiaLogger.cuResourceNotEntitledException(
                        action, communityResource, title, nee);
                    request.setAttribute("visitorException", nee);
                    error = true;
                }
                catch (IllegalOperationException ioe)
                {
                    // IllegalOperationException and ObjectInUseException are logged through the
                    // same cuResourceRemoteException message used for a RemoteException.
                    String communityResource = getCommunityResourceName();
                    String action = getUpdateActionString();
                    PortalWelbeTiaLogger.cuResourceRemoteException(action,
                        communityResource, title, ioe);
                    error = true;
                    request.setAttribute("visitorException", ioe);
                }
                catch (ObjectInUseException oiue)
                {
                    String communityResource = getCommunityResourceName();
                    String action = getUpdateActionString();
                    PortalWelbeTiaLogger.cuResourceRemoteException(action,
                        communityResource, title, oiue);
                    error = true;
                    request.setAttribute("visitorException", oiue);
                }
                catch (CommunityCallbackException cce)
                {
                    String communityResource = getCommunityResourceName();
                    String action = getUpdateActionString();
                    // A failure raised by a community callback during the update has its own log
                    // message.
                    PortalWelbeTiaLogger.cuCommunityCallbackException(
                        action, communityResource, title, cce);
                    error = true;
                    request.setAttribute("visitorException", cce);
                }
            }

        }
        // Error forwards carry no action output; the error page has only the visitorException
        // attribute to work from.
        if (error)
        {
            f = createActionForward("error");
        }
        else
        {
            // Fetched again instead of reusing def, which is out of scope here and is null when
            // the title was blank or the read failed.
            CommunityDefinition def = getCommunityDefinition();
            f.addActionOutput(ACTION_OUTPUT_COMMUNITY_DEF, def);
        }

        return f;

    }
    
    /**
     * Update's a desktop title and description.
     * 
     * @param ddId
     *            is the id of desktop to update, cannot be <code>null</code>.
     * @throws NotEntitledException
     * @throws ObjectNotFoundException
     * @throws ToolsException
     * @throws MissingDataException
     */
    private void updateCommunityDesktopTitleAndDescription(final DesktopDefinitionId ddId, final String title,
            final String description)
        throws NotEntitledException, ObjectNotFoundException,
            ToolsException, MissingDataException
    {
        // One context, built from the request and the visitor-mode flag for community management,
        // is used both to read the desktop and to save its localization.
        ResourceContext context = ResourceContext.createResourceContext(getRequest(),
                Utilities.isVisitorModeForManageCommunity(getRequest()));
        DesktopDefinition desktopDef = desktopControl.getDesktopDefinition(ddId,
            context);

        // The resource is changed in place and set back on desktopDef, but the desktop definition
        // is not saved here; updateLocalizationResource is the call that stores the new title and
        // description.
        LocalizationResource lResource = desktopDef.getLocalizationResource();
        lResource.setTitle(title);
        lResource.setDescription(description);
        desktopDef.setLocalizationResource(lResource);
        localizationControl.updateLocalizationResource(
            lResource, context);
    }

    /**
     * Used only to save the desktop localization; this class reads it but never assigns it.
     */
    protected LocalizationControl localizationControl;

   
     
    /**
     * Localized verb for the update action, looked up for the current request and passed to each
     * cu* log call.
     */
    private String getUpdateActionString()
    {
        String action = ToolsFrameworkUtilities.getMessage("updateAction",
            getRequest(), this.getClass());
        return action;
    }

    /**
     * Localized label naming the community as the resource that failed in log messages.
     */
    private String getCommunityResourceName()
    {
        String communityResource = ToolsFrameworkUtilities.getMessage(
            "communityResource", getRequest(), this.getClass());
        return communityResource;
    }

    /**
     * Localized label naming the desktop as the resource when the desktop localization update
     * fails.
     */
    private String getDesktopResourceName()
    {
        String desktopResource = ToolsFrameworkUtilities.getMessage(
            "desktopResource", getRequest(), this.getClass());
        return desktopResource;
    }
}
