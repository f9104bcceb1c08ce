/*
 * Page flow controller that lists the localization resources, such as titles and descriptions, of
 * the selected portal. getResources reads the portal definition to find its localization
 * intersection and locale ids, and stores them on the form. When an intersection id was found, it
 * fetches the paged localization resources through the inherited l10nControl. The result is cached
 * in PagedResultService under the selected taxonomy plus "_L10N", so later calls reuse it. begin
 * forwards to getResources.
 */
package lorraZo.definitions.portals.titleAndDescription;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalFacade;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.portals.titleAndDescription.titleAndDescription")
@Jpf.Controller
public class TitleAndDescriptionController extends BasePortal<LocalizationResourceForm>
{
    private static final long serialVersionUID = 1L;

    /**
     * This represents the portalDefinition control which is used to initialize
     *  the portal definition 
     */
    protected PortalDefinitionControl portalDefinition;
    
    /**
     * Loads the localization resources of the selected portal, using the
     * cached paged result for the taxonomy when present.
     * 
     * @param form form
     */
    @Override
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(name = "success", path = "titleAndDescription.jsp", 
                actionOutputs = @Jpf.ActionOutput(name="locales", type=PagedResult.class)),
              }
    )
    public Forward getResources(LocalizationResourceForm form)
    {
        HttpServletRequest req = getOuterRequest();
        // The bean is dereferenced at once, so a tree state must already exist for this request.
        TreeStateBean bean = TreeStateBean.getTreeStateBean(req, false);
        
        String portalPath = "";
        // -1 marks an id that was not found; it makes the check before the fetch fail and keeps
        // the error forward.
        int intersectionId = -1, localeId = -1;
        String taxonomy = bean.getSelectedTaxonomy();
	 
        PortalFacade resource = null;
        try
        {
            resource = getSelectedResource(PortalFacade.class);
        }
        catch (UnsupportedResourceTypeException e)
        {
            e.printStackTrace(System.err);
        }
        
        if(null != resource)
        {
            // With no portal selected the path stays empty, and the lookup below still runs with
            // an empty path.
            portalPath = resource.getPortalPath().getPath();
        }
        PortalDefinition def = null;
        try
        {
            def = portalDefinition.getPortalDefinition(Utilities.getCurrentWebApp(getSession()),
                new PortalPath(portalPath), 
                ResourceContext.createResourceContext(req, false));
            if(def != null)
            {
                // Both ids come from the definition's localization resource; if def is null they
                // stay -1.
                intersectionId = def.getLocalizationResource().getLocalizationIntersectionId().getId();
                localeId = def.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId().getId();
            }
        }
        catch (ToolsException e)
        {
            // Read failures are logged and stored as the request's "exception" attribute; the ids
            // stay -1, so the error forward is returned.
            PortalAdminToolsLogger.readDefinitionToolsException(getPortalResourceName(req), e);
            req.setAttribute("exception", e);
        }
        catch (ObjectNotFoundException e)
        {
            PortalAdminToolsLogger.readDefinitionObjectNotFoundException(getPortalResourceName(req), e);
            req.setAttribute("exception", e);
        }

        // The form is filled even when the read failed, in which case both ids are -1.
        form.setType("PORTAL CATEGORY");
        form.setLocalizationIntersectionId(intersectionId);
        form.setLocalizationLocaleId(localeId);
	  
        Forward forward = createActionForward("error");
        // Only a found intersection id (0 or more) leads to the fetch; for example, a failed read
        // leaves -1 and the error forward.
        if (intersectionId > -1)
        {
            PagedResultService prService = PagedResultService.Factory.getInstance();
            // For taxonomy "abc" the key is "abc_L10N"; a null taxonomy gives "null_L10N". A
            // cached result under the key is used as is, without calling the control.
            PagedResult<?> pi = prService.getPagedResult(req, taxonomy + "_L10N");
            try
            {
                if (pi == null)
                {
                    pi = this.l10nControl.getLocalizationResources(this.pageSize,
                       new LocalizationIntersectionId(intersectionId),
                               ResourceContext.createResourceContext(req, false));
                    // Caches the first fetch so later requests under the same taxonomy skip the
                    // control call.
                    prService.setPagedResult(req, taxonomy + "_L10N", pi);
                }
                forward = createActionForward("success", form);
                forward.addActionOutput("locales",pi);
            }
            catch (ToolsException e)
            {
                // A fetch failure is reported under the localization resource's name, and the
                // error forward is kept.
                String[] token = {LocalizationHelper.getL10ResourceName(req)};
                String message = PortalAdminToolsLogger.readDefinitionToolsException(
                    token[0], e);
                ToolsFrameworkUtilities.reportError(req, message, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])token);
            }
        }
        return forward;
    }

    private String getPortalResourceName(HttpServletRequest req)
    {
        // Looks up "portalResourceName" in this controller's bundle for the current request.
        return ToolsFrameworkUtilities.getMessage(
            "portalResourceName", req, TitleAndDescriptionController.class);
    }

    /**
     * Entry action; forwards to getResources.
     * @return forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin()
    {
        // Starts the flow at getResources.do, which needs a portal to be selected and a tree state
        // to exist.
        return createActionForward("success");
    }
}
