package lorraZo.definitions.pages.portlets.titleAndDescription;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.PortletInstanceControl;
import com.bea.portal.tools.portal.portlet.PortletInstanceFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This class overrides several of the methods defined in the base class to provide functionality
 * specific to a Portlet Instance.
 */
@Jpf.Controller(messageBundles = {
    @Jpf.MessageBundle(
            bundlePath = "wlp.tools.lorraZo.definitions.portlets.titleAndDescription.titleAndDescription")
})
public class TitleAndDescriptionController extends BasePortal<LocalizationResourceForm> {

    // Fixed serial version for this serializable page flow controller.
    private static final long serialVersionUID = 1L;

    /** Reference to the PortletInstanceControl bean for performing operations against Portlet Instances */
    private PortletInstanceControl portletControl;


    // -- Actions --

    /** <p>
     * <b>Action.</b> This method loads the Locales page for the selected portlet
     * instance, reusing the cached Paged Result of Locales when there is one.
     * It forwards to "error" when the instance's localization cannot be read. </p>
     *
     * <p><table>
     *   <tr align="left"><th>success (Forward) - Display Locales page</th></tr>
     *   <tr><td><b>Jsp:</b></td><td>page displaying the list of Locales: titleAndDescription.jsp</td></tr>
     * </table></p>
     *
     * @return Forward - Locales page
     */
    @Override
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "titleAndDescription.jsp",
           actionOutputs = @Jpf.ActionOutput(name="locales", type=PagedResult.class)
        )
        }
    )
    public Forward getResources(LocalizationResourceForm form) {
        HttpServletRequest request = getOuterRequest();
        // The selected taxonomy from this bean is used both as the cache key prefix and to find
        // the portlets folder.
        TreeStateBean tsb = TreeStateBean.getTreeStateBean(request, false);
        String selectedTaxonomy = tsb.getSelectedTaxonomy();
        // Stays -1 when no portlet instance is selected.
        int instanceIdAsInt = -1;

        // Create a PortletInstance Facade
        PortletInstanceFacade portletInstanceFacade = null;
        try {
            // When the selected resource is not a portlet instance, the trace is printed and the
            // facade stays null, so the id stays -1.
            portletInstanceFacade = getSelectedResource(PortletInstanceFacade.class);
        } catch (UnsupportedResourceTypeException urte) {
            urte.printStackTrace(System.err);
        }

        if(null != portletInstanceFacade) {
            PortletInstanceId instanceId = portletInstanceFacade.getPortletInstanceId();
            instanceIdAsInt = instanceId.getId();
        }

        // Both ids stay -1 unless the instance is found and read below. A value of -1 is what
        // sends the action to "error".
        int localizationLocaleId = -1;
        int localizationIntersectionIntId = -1;
        try {
            PortletInstance instance = portletControl.getPortletInstance(new PortletInstanceId(instanceIdAsInt), ResourceContext
                .createResourceContext(request, false));
            if (instance != null) {
                // Both ids come from the instance's own localization resource, which may still be
                // the one shared with its definition.
                localizationIntersectionIntId = instance.getLocalizationResource().getLocalizationIntersectionId().getId();
                localizationLocaleId = instance.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId()
                    .getId();
            }
        } catch (ToolsException te) {
            // The read failure is logged and kept on the request as "exception". The ids stay -1,
            // so the page falls through to "error".
            PortalAdminToolsLogger.readDefinitionToolsException(getMessageResources().getMessage(
                    "resourceName"), te);
            request.setAttribute("exception", te);
        }

        // The form is filled in even on the error path, so a redisplay keeps the type and ids.
        form.setType("PORTLET");
        form.setLocalizationIntersectionId(localizationIntersectionIntId);
        form.setLocalizationLocaleId(localizationLocaleId);
        // "error" is the default. It is replaced only when an intersection id was read and the
        // locales were fetched or found cached.
        Forward f = createActionForward("error");
        if (localizationIntersectionIntId > -1) {
            PagedResultService prService = PagedResultService.Factory.getInstance();
            // The locales are cached per tree node under the selected taxonomy plus "_L10N".
            PagedResult<?> results = prService.getPagedResult(request, selectedTaxonomy + "_L10N");

            try {
                // The service is queried only on a cache miss, and the result is stored for later
                // calls. Create and delete clear the portlets folder's cached paged results.
                if (results == null) {
                    results = l10nControl.getLocalizationResources(pageSize,
                            new LocalizationIntersectionId(localizationIntersectionIntId),
                            ResourceContext.createResourceContext(request, false));
                    prService.setPagedResult(request, selectedTaxonomy + "_L10N", results);
                }
                // The "locales" output name must match the ActionOutput declared on this action.
                f = createActionForward("success", form);
                f.addActionOutput("locales", results);
            } catch (ToolsException e) {
                // On failure the error is reported on the request and f stays "error".
                String resource = LocalizationHelper.getL10ResourceName(request);
                String[] params = new String[] { resource };
                String msg = PortalAdminToolsLogger.readDefinitionToolsException(resource, e);
                ToolsFrameworkUtilities.reportError(request, msg,
                        "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) params);
            }
        }
        return f;
    } // getResources

    // ------------------------------------------------------------------------

    /**
     * <p>
     * <b>Action.</b> This method forwards to the getResources action.
     * See {@link #getResources} code.
     * </p>
     * 
     * <p>
     * <table>
     * <tr>
     * <th>success (Forward) - Prepare the locales page</th>
     * </tr>
     * <tr>
     * <td><b>Jsp:</b></td>
     * <td>getResources action: {@link #getResources}</td>
     * </tr>
     * </table>
     * </p>
     * 
     * 
     * @jpf.forward name="success" path="getResources.do"
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name="success", path="getResources.do")
    })
    public Forward begin() {
        return createActionForward("success");
    }

    // ------------------------------------------------------------------------

    /**
     * <p>
     * <b>Action.</b> This method creates a LocalizationResource. When the
     * portlet instance still shares the localization of its definition, the
     * instance first gets a localization of its own. The cached Paged Results
     * of the portlets folder are then cleared.
     * </p>
     * 
     * <p>
     * <table>
     * <tr>
     * <th>success (Forward) - Return to the locales page after saving a new locale</th>
     * </tr>
     * <tr>
     * <td><b>Jsp:</b></td>
     * <td>getResources action: {@link #getResources}</td>
     * </tr>
     * </table>
     * </p>
     * 
     * @param form Form for the localization resource
     * 
     * @return Forward to Locales page
     * 
     * @jpf.forward name="success" path="getResources.do"
     * @jpf.forward name="validationFail" path="toggleDialog.do"
     */
    @Override
    @Jpf.Action(forwards = {
        @Jpf.Forward(name="success", path="getResources.do")
    }, validationErrorForward = @Jpf.Forward(name="validationFail", path="toggleDialog.do"))
    protected Forward createLocalizationResource(LocalizationResourceForm form) {
        HttpServletRequest request = getOuterRequest();
        TreeStateBean tsb = TreeStateBean.getTreeStateBean(request, false);
        String selectedTaxonomy = tsb.getSelectedTaxonomy();
        // Stays -1 when the selected resource is not a portlet instance.
        int instanceIdAsInt = -1;

        // Create a PortletInstance Facade
        PortletInstanceFacade portletInstanceFacade = null;
        try {
            portletInstanceFacade = getSelectedResource(PortletInstanceFacade.class);
        } catch (UnsupportedResourceTypeException urte) {
            urte.printStackTrace(System.err);
        }

        if(null != portletInstanceFacade) {
            PortletInstanceId instanceId = portletInstanceFacade.getPortletInstanceId();
            instanceIdAsInt = instanceId.getId();
        }

        // Used only in the error logs. It stays empty unless the shared-localization branch reads
        // the old title.
        String tmpTitle = "";

        try {
            ResourceContext context = ResourceContext.createResourceContext(request, false);
            PortletInstance ins = portletControl.getPortletInstance(new PortletInstanceId(instanceIdAsInt), context);
            PortletDefinition def = ins.getPortletDefinition();

            //if the localization id is the same as the portletDefinition's,
            //we need to create the localization resource for the instance.
            if (ins.getLocalizationIntersectionId().getId() == def.getLocalizationIntersectionId()
                .getId()) {
                // The current title is saved first because the placeholder below overwrites it.
                String oldTitle = ins.getLocalizationResource().getTitle();
                tmpTitle = oldTitle;
                // The placeholder title is saved to the instance. The updated instance's
                // localization resource then gets the old title back and is saved again.
                ins.setTitle("temp blank");
                PortletInstance newPortletInstance = portletControl.updatePortletInstance(ins, context);
                LocalizationResource lr = newPortletInstance.getLocalizationResource();
                lr.setTitle(oldTitle);
                l10nControl.updateLocalizationResource(lr, context);
                int localizationId = newPortletInstance.getLocalizationIntersectionId().getId();
                // The form now carries the instance's own intersection id, so the new locale is
                // added to the instance rather than to the definition it shared with.
                form.setLocalizationIntersectionId(localizationId);
            }
        } catch (NotEntitledException nee) {
            // Every failure in this block is logged and stored as "exception", but creation below
            // still runs with the form as it stands.
            PortalAdminToolsLogger.cuDefinitionNotEntitledException(getMessageResources()
                .getMessage("error.update.action"), getMessageResources().getMessage(
                "error.resource.type"), tmpTitle);
            request.setAttribute("exception", nee);
        } catch (MissingDataException mde) {
            PortalAdminToolsLogger.cuDefinitionMissingDataException(getMessageResources()
                .getMessage("error.update.action"), getMessageResources().getMessage(
                "error.resource.type"), tmpTitle);
            request.setAttribute("exception", mde);
        } catch (ObjectNotFoundException onfe) {
            PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(getMessageResources()
                .getMessage("error.update.action"), getMessageResources().getMessage(
                "error.resource.type"), tmpTitle);
            request.setAttribute("exception", onfe);
        } catch (ToolsException te) {
            PortalAdminToolsLogger.readDefinitionToolsException(getMessageResources().getMessage(
                "resourceName"), te);
            request.setAttribute("exception", te);
        }
        // This runs whether or not the step above succeeded.
        Forward f = LocalizationHelper.createL10NResource(form, l10nControl, getRequest());
        PagedResultService prService = PagedResultService.Factory.getInstance();
        // The portlets folder key is the taxonomy up to its last tab, so the taxonomy must contain
        // one. For example, "a\tb\tc" gives "a\tb".
        String portletsFolderTax = selectedTaxonomy.substring(0, selectedTaxonomy.lastIndexOf("\t"));
        // Cached paged results under the portlets folder are cleared so the lists are fetched
        // again after the change.
        prService.clearPagedResults(request, portletsFolderTax);
        return f;
    } // createLocalizationResource

    // ------------------------------------------------------------------------

    /**
     * <p>
     * <b>Action.</b> This method deletes a set of LocalizationResources and
     * then clears the cached Paged Results of the portlets folder. Used by
     * Paged Result&apos;s box to delete selected Locales.
     * </p>
     * 
     * <p>
     * <table>
     * <tr>
     * <th>success (Forward)</th>
     * </tr>
     * <tr>
     * <td><b>Jsp:</b></td>
     * 
     * <td>getResources action: {@link #getResources}</td>
     * </tr>
     * </table>
     * </p>
     * 
     * @return Forward to Locales page
     * 
     * @jpf.forward name="success" path="getResources.do"
     */
    @Override
    @Jpf.Action(forwards = {
        @Jpf.Forward(name="success", path="getResources.do")
    })
    protected Forward deleteLocalizationResource() {
        HttpServletRequest request = getOuterRequest();
        TreeStateBean tsb = TreeStateBean.getTreeStateBean(request, false);
        String selectedTaxonomy = tsb.getSelectedTaxonomy();    
        // The delete runs before the caches are cleared, so the next fetch sees the reduced list.
        Forward f = LocalizationHelper.deleteL10NResources(l10nControl, getRequest());
        PagedResultService prService = PagedResultService.Factory.getInstance();
        // This takes the same portlets folder key as in createLocalizationResource, and again
        // needs at least one tab in the taxonomy.
        String portletsFolderTax = selectedTaxonomy.substring(0, selectedTaxonomy.lastIndexOf("\t"));
        prService.clearPagedResults(request, portletsFolderTax);
        return f;
    } // deleteLocalizationResource

}
