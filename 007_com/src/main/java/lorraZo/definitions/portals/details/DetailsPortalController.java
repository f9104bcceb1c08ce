/*
 * Page flow controller that shows one selected portal definition and lets its URI be changed.
 * getResources reads the selected portal's definition through portalControl and builds an ordered
 * map of its location attributes: path, content URI and, when one can be built, access URL. It
 * also lists that portal's normal desktops through desktopControl and wraps them with a desktop
 * URN builder for the page. updatePortalUri rereads the same definition and saves a copy that
 * carries the form's URI. It then forwards to getResources, as begin also does. Failures are
 * logged through the admin tools logger and either reported on the request or stored as its
 * "exception" attribute.
 */
package lorraZo.definitions.portals.details;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.jsptools.portal.forms.UpdatePortalUri;
import com.bea.jsptools.portal.urn.PortalUrnBuilderFactory;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.UrnSortableFilterablePagedResultWrapper;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.util.DesktopType;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalFacade;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;
import com.bea.portlet.DesktopURL;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.portals.details.DetailsPortalController")
@Jpf.Controller
public class DetailsPortalController
    extends BasePortal
{
    private static final long serialVersionUID = 1L;

    /**
     * PortalControl instance to work with Portal Resources
     */
    private PortalDefinitionControl portalControl;

    /**
     * Desktop Control instance to work with Desktop Resources
     */
    private DesktopDefinitionControl desktopControl;


    /**
     * Updates the Portal Uri.
     * 
     * @param uriForm form carrying the new portal uri
     * @return Forward
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "getResources.do")
    })
    public Forward updatePortalUri(UpdatePortalUri uriForm)
    {
        HttpServletRequest req = getOuterRequest();
        PortalFacade portalResource = null;
        try
        {
            // Resolves the resource currently selected in the tools, typed as a portal facade.
            portalResource = getSelectedResource(PortalFacade.class);
        }
        catch (UnsupportedResourceTypeException e)
        {
            // An unsupported selection only prints the trace and leaves portalResource null, so
            // the update below is skipped with no message, yet the action still forwards to
            // success.
            e.printStackTrace(System.err);
        }
        ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(req, DetailsPortalController.class);
        // All three must be non-null; otherwise nothing is read or saved and no message is added.
        if (uriForm != null && uriForm.getPortalUri() != null && portalResource != null)
        {
            PortalDefinition def = null;
            PortalDefinition newDef = null;
            try
            {
                // Reads the stored definition again rather than relying on the form, so every
                // field except the URI is copied from the current data.
                def = this.portalControl.getPortalDefinition(Utilities.getCurrentWebApp(getSession()),
                    portalResource.getPortalPath(), 
                    ResourceContext.createResourceContext(req, false));
                // The new definition keeps the old web app, path and localization resource; only
                // the fourth argument comes from the form.
                newDef = new PortalDefinition(def.getWebAppName(), 
                    def.getPortalPath(), 
                    def.getLocalizationResource(), uriForm.getPortalUri());
            }
            catch (ToolsException e)
            {
                // A read failure leaves newDef null, which skips the update step; the report's
                // only argument is the bundle's "desktopResource" label.
                String token = PortalAdminToolsLogger.readDefinitionToolsException(
                    getReadErrorToken(bundle)[0], e);
                ToolsFrameworkUtilities.reportError(req, token, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])getReadErrorToken(bundle));
            }
            catch (ObjectNotFoundException e)
            {
                String token = PortalAdminToolsLogger.readDefinitionObjectNotFoundException(
                    getReadErrorToken(bundle)[0], e);
                ToolsFrameworkUtilities.reportError(req, token, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])getReadErrorToken(bundle));
            }

            // newDef is non-null only when the read above succeeded, so a failed read never leads
            // to a save.
            if (newDef != null)
            {
                try
                {
                    portalControl.updatePortalDefinition(Utilities.getCurrentWebApp(getSession()),
                        portalResource.getPortalPath(), newDef,
                        ResourceContext.createResourceContext(req, false));
                    // The success message is added only when the update call returns without
                    // throwing.
                    Utilities.addSuccessMessage(req, bundle.getString("updatedUri"));
                }
                catch (ToolsException e)
                {
                    // Each update failure builds the same three-part token, logs it through the
                    // matching logger method, and reports the message with the token as its
                    // arguments.
                    String[] token = getCreateUpdateToken(bundle, newDef.getLocalizationResource().getTitle());
                    String message = PortalAdminToolsLogger.cuDefinitionToolsException(token[0], token[1], token[2], e);
                    ToolsFrameworkUtilities.reportError(req, message, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])token);
                }
                catch (ObjectInUseException e)
                {
                    String[] token = getCreateUpdateToken(bundle, newDef.getLocalizationResource().getTitle());
                    String message = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(token[0], token[1], token[2]);
                    ToolsFrameworkUtilities.reportError(req, message, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])token);
                }
                catch (NotEntitledException e)
                {
                    String[] token = getCreateUpdateToken(bundle, newDef.getLocalizationResource().getTitle());
                    String message = PortalAdminToolsLogger.cuDefinitionNotEntitledException(token[0], token[1], token[2]);
                    ToolsFrameworkUtilities.reportError(req, message, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])token);
                }
                catch (MissingDataException e)
                {
                    String[] token = getCreateUpdateToken(bundle, newDef.getLocalizationResource().getTitle());
                    String message = PortalAdminToolsLogger.cuDefinitionMissingDataException(token[0], token[1], token[2]);
                    Utilities.reportError(req, message, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])token);
                }
                catch (ObjectNotFoundException e)
                {
                    String[] token = getCreateUpdateToken(bundle, newDef.getLocalizationResource().getTitle());
                    String message = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(token[0], token[1], token[2]);
                    ToolsFrameworkUtilities.reportError(req, message, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])token);
                }
            }
        }
        // Forwards to getResources.do whatever the outcome, so the details page is rebuilt from
        // the stored data after each attempt.
        return createActionForward("success");
    }

    /**
     * One-element array: callers use element 0 as the logger argument and pass the whole array as
     * report arguments.
     */
    private String[] getReadErrorToken(ResourceBundle bundle)
    {
        String[] token = { bundle.getString("desktopResource") };
        return token;
    }

    /**
     * Order matters because callers read token[0] to token[2]; for a title "Home" the result is
     * the "updateAction" text, the "desktopResource" text, then "Home".
     */
    private String[] getCreateUpdateToken(ResourceBundle bundle, 
        String title)
    {
        String[] token = { bundle.getString("updateAction"), 
                bundle.getString("desktopResource"), title };
        return token;
    }

    /**
     * Loads the selected portal definition, its location attributes, access url
     * and its desktops for the details page.
	 * 
	 * @param form the portal resource form
     */
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(name = "success", path="detailsPortal.jsp", actionOutputs = 
            { 
                @Jpf.ActionOutput(name="portalDef",  type=PortalDefinition.class),
                @Jpf.ActionOutput(name="locationAttributeEntries", type=Map.class),
                @Jpf.ActionOutput(name="url", type=String.class),
                @Jpf.ActionOutput(name="desktops", type=PagedResult.class)
            }),
        }
    )
    @Override
    public Forward getResources(PortalResourceForm form)
    {
        HttpServletRequest request = getRequest();
        ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, DetailsPortalController.class);
        // Stays the error forward unless a definition is found; each failure path below keeps it.
        Forward forward = createActionForward("error");
        
        PortalFacade resource = null;
        try
        {
            resource = getSelectedResource(PortalFacade.class);
        }
        catch (UnsupportedResourceTypeException e)
        {
            // An unsupported selection leaves resource null, so the error forward is returned with
            // no "exception" attribute set.
            e.printStackTrace(System.err);
        }
        
        if(null != resource)
        {
            try 
            {
                PortalDefinition def = this.portalControl.getPortalDefinition(
                    Utilities.getCurrentWebApp(getSession()), 
                    resource.getPortalPath(), 
                    ResourceContext.createResourceContext(request, false));
                // A null definition is not thrown: a NullPointerException carrying the bundle's
                // "portalDefNull" text is stored as the request's "exception" attribute instead.
                if(def != null)
                {
                    // The search is limited to the current web app, normal desktops and this one
                    // portal path, so only the portal's own desktops are listed.
                    DesktopSearchCriteria dsc = 
                        new DesktopSearchCriteria(Utilities.getCurrentWebApp(getSession()));
					
                    dsc.setDesktopType(DesktopType.DesktopTypeValue.NORMAL);
                    dsc.setPortalPaths(new PortalPath[]{def.getPortalPath()});
                    
                    // Fetches one page of at most the inherited pageSize desktops.
                    PagedResult<?> pi = this.desktopControl.getDesktopDefinitions(pageSize, dsc,
                        ResourceContext.createResourceContext(getRequest(), false));
                    
                    String portalPathLbl = bundle.getString("portalPath");
                    String portalUri = bundle.getString("portalUri");
                    String urlToAccess = bundle.getString("urlToAccess");
                    
                    String portalPath = def.getPortalPath().getPath();
                    // buildPortalUrl may return null; that case is handled below.
                    DesktopURL url = buildPortalUrl(Utilities.getCurrentWebApp(getSession()),
                            portalPath, getRequest());
                    
                    // Insertion order keeps the page showing path, URI, then URL; keys are
                    // localized labels, so two labels with the same text would overwrite one
                    // another.
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    map.put(portalPathLbl, portalPath);
                    map.put(portalUri, def.getContentUri());
                    if(url != null)
                    {
                        map.put(urlToAccess, url.toString());
                    }
                    
                    forward = createActionForward("success");
                    // With no URL the output is an empty string, and the map has no access URL
                    // entry.
                    forward.addActionOutput("url", url == null ? "" : url.toString());
                    forward.addActionOutput("locationAttributeEntries", map);
                    forward.addActionOutput("portalDef", def);

                    ResourceUrnBuilder builder = PortalUrnBuilderFactory.getDesktopUrnBuilder();
                    // The cast requires the desktop control to return a
                    // SortableFilterablePagedResult; any other paged result type would throw
                    // ClassCastException here.
                    UrnSortableFilterablePagedResultWrapper urnWrapper =
                        new UrnSortableFilterablePagedResultWrapper(
                            (SortableFilterablePagedResult)pi, builder);

                    forward.addActionOutput("desktops", urnWrapper);
                }
                else
                {
                    String msg = bundle.getString("portalDefNull");
                    getRequest().setAttribute("exception", new NullPointerException(msg));
                }
            }
            catch (ToolsException e)
            {
                // Unlike updatePortalUri, the logged message is dropped; the exception goes to the
                // error page through the request attribute.
                PortalAdminToolsLogger.readDefinitionToolsException(
                        bundle.getString("portalResource"), e);
                getRequest().setAttribute("exception", e);
            }
            catch (ObjectNotFoundException e)
            {
                PortalAdminToolsLogger.readDefinitionObjectNotFoundException(
                        bundle.getString("portalResource"), e);
                getRequest().setAttribute("exception", e);
            } 
        }
        return forward;
    }


    /**
     * Entry action; forwards to getResources.
     * @return forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin()
    {
        // Starts the flow at getResources.do, which needs a portal to be selected already.
        return createActionForward("success");
    }

}
