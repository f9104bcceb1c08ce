/*
 * Lists and deletes the desktop templates of the portal selected in the admin tree. begin forwards
 * to getResources.do. getResources keeps a sortable, filterable page of templates in the
 * PagedResultService cache, keyed by the selected taxonomy. It reloads that page when nothing is
 * cached or the locale has changed, filters it by title with the form's query, and forwards to
 * browseTemplatesDesktop.jsp. deleteDesktopTemplates deletes every template path in the
 * "resourceIds" request parameter under the selected portal, optionally in cascade mode, and
 * clears the cached pages so the next listing is fetched fresh. Both actions end by forwarding to
 * getResources.do, so the list is redisplayed after a delete.
 */
package lorraZo.instances.templates.desktops.browse;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.manager.persistence.TemplateSearchCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Controller action class.
 */
@ResourceBundlePath(
        bundlePath = "wlp.tools.lorraZo.definitions.templates.desktops.browse.browseTemplatesDesktop")
@Jpf.Controller
public class BrowseTemplatesDesktopController extends BasePortal<PortalResourceForm> {

    /** Version Id for serialization */
    private static final long serialVersionUID = 1L;

    /* Controls */
    protected TemplateDefinitionControl templateDefinitionBean;
    /**
     * Used only by deleteDesktopTemplates to remove desktop definitions.
     */
    protected DesktopDefinitionControl desktopDefinitionBean;

    /* Debugger */
    private static final Debug DEBUG = Debug.getInstance(BrowseTemplatesDesktopController.class);

    /**
     * The @Jpf.Action annotation indicates a re-entrant point in the current controller.
     * The output of a single @Jpf.Action is presentation respresented by an html.
     * <p>
     * Initialization involves returning the outcome "success".
     * <p>
     * Note: The path specified by each {@link Jpf.Forward} annotation refers to
     * a markup representation of action's output.
     * 
     * @return {@link Forward} Outcome of the action
     */
    @Jpf.Action(
            forwards = {@Jpf.Forward(
                    name = "success",
                    path = "getResources.do")})
    public Forward begin() {
        // Sends control on to getResources.do, so the template list is built before the page is
        // shown.
        return createActionForward("success");
    }

    
    /**
     * This {@link Jpf.Action} implements the base class method for getting resources.
     * @param form PortalResourceForm
     * @return {@link Forward}
     * */
    @Override
    @Jpf.Action(
            forwards = {@Jpf.Forward(
                    name = "success",
                    path = "browseTemplatesDesktop.jsp")
            })
    public Forward getResources(PortalResourceForm form) {
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(getRequest(), false);
        // The selected taxonomy doubles as the cache key for the template list in both this action
        // and the delete action.
        String taxonomy = treeStateBean.getSelectedTaxonomy();

        HttpServletRequest outerRequest = getOuterRequest();

        PagedResultService prService = PagedResultService.Factory.getInstance();

        SortableFilterablePagedResult<?> templateList =
                (SortableFilterablePagedResult) prService.getPagedResult(outerRequest, taxonomy);

        // Default outcome, replaced only when the whole try block completes.
        Forward forward = createActionForward("error");

        try {
            Locale locale = getPortalLocale(outerRequest);

            String queryString = getQueryString(form);
            String filterMethod = getFilterMethod(form);

            // With no portal selected, portalPath stays null and is passed as null into the search
            // criteria.
            PortalPath pPath = PortalUtilities.getPortalPath(getSelectedResourceID());
            String portalPath = null;
            if (null != pPath) {
                portalPath = pPath.getPath();
            }

            ResourceContext context = getPortalResourceContext(locale, outerRequest);
            TemplateSearchCriteria criteria = getTemplateSearchCriteria(portalPath, false, false);

            // Cache miss: fetch the first page of pageSize templates and store it for later
            // requests.
            if (templateList == null) {
                templateList = templateDefinitionBean.getDesktopTemplates(pageSize, criteria, true, context);
                prService.setPagedResult(outerRequest, taxonomy, templateList);
            } else {
                Locale currentLocale = templateList.getFilterLocale();
                // Reloads when the request locale differs from the cached list's filter locale.
                // For example, a list cached with en and a request with fr triggers a reload; two
                // null locales keep the cached list.
                if (((locale == null) && (currentLocale != null)) || ((locale != null) && !locale.equals(currentLocale))) {
                    templateList = templateDefinitionBean.getDesktopTemplates(pageSize, criteria, true, context);
                    prService.setPagedResult(outerRequest, taxonomy, templateList);
                }
            }

            // Filtering runs only when the form supplies a query. A blank or whitespace-only query
            // switches the method to UNFILTERED, which clears an earlier filter, whatever method
            // the form chose.
            if ((templateList != null) && (queryString != null)) {
                FilterMethod fm = FilterMethod.valueOf(filterMethod);
                if (queryString.trim().equals("")) {
                    fm = FilterMethod.UNFILTERED;
                }
                // Matches the query against the template TITLE field using the request locale.
                templateList.reFilter(fm, queryString, "TITLE", locale);
            }

            forward = createActionForward("success");
            // Adds the available locales to the success forward for the page to offer.
            getAvailableLocales(getRequest(), forward);

        } catch (ToolsException e) {
            // On a ToolsException the forward stays "error", and the localized "desktopResource"
            // name is both logged and reported.
            String desktopResource =
                    ToolsFrameworkUtilities.getMessage("desktopResource", outerRequest,
                            BrowseTemplatesDesktopController.class);
            String key = PortalAdminToolsLogger.readDefinitionToolsException(desktopResource, e);
            ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    new Object[] {desktopResource});
        }

        return forward;

    }
    
    
    /**
     * Deletes the desktop templates named by the request's resource ids.
     * @param form PortalResourceForm
     * @return Forward
     * 
     */
    @Jpf.Action(
            forwards = {@Jpf.Forward(
                    name = "success",
                    path = "getResources.do")})
    protected Forward deleteDesktopTemplates(PortalResourceForm form) {
        HttpServletRequest outerRequest = getOuterRequest();

        TreeStateBean bean = TreeStateBean.getTreeStateBean(outerRequest, Boolean.FALSE);
        String taxonomy = bean.getSelectedTaxonomy();

        PortalPath pPath = PortalUtilities.getPortalPath(getSelectedResourceID());
        // Deletion needs a selected portal; the check below returns early without it.
        String portalPath = (null != pPath) ? pPath.getPath() : null;

        PagedResultService prService = PagedResultService.Factory.getInstance();
        // Null when the request has no "resourceIds" parameter, in which case nothing is deleted.
        String[] paths = outerRequest.getParameterValues("resourceIds");

        if (DEBUG.isOn()) {
            if (paths != null) {
                DEBUG.out("Template paths to delete.", Arrays.asList(paths));
            } else {
                DEBUG.out("No templates to delete.");
            }
        }

        // -- handle cascade delete mode --
        String cascadeMode = outerRequest.getParameter("cascadeDelete");
        // Cascade stays false unless the parameter parses as true; Boolean.parseBoolean accepts
        // "true" in any letter case and treats any other value as false.
        boolean cascade = false;
        if (cascadeMode != null) {
            cascade = Boolean.parseBoolean(cascadeMode);
        }

        // With no portal selected, nothing is deleted and the cached pages are kept.
        if ((portalPath == null) || portalPath.trim().equals("")) {
            return createActionForward("success", form);
        }

        try {
            if (paths != null) {
                for (int i = 0; i < paths.length; i++) {
                    String path = paths[i];

                    // With debug on and cascade off, the exception is thrown before the first
                    // delete so the cascade dialog path can be exercised; with cascade on,
                    // deletion proceeds.
                    if (DEBUG.isOn()) {
                        DEBUG.out("Debug mode throwing ObjectInUseException to test cascade delete mode.");
                        if (!cascade) {
                            throw new ObjectInUseException();
                        }
                    }

                    // Paths are deleted in request order. Any exception leaves the loop, so later
                    // paths are not attempted, and neither the success message is added nor the
                    // cache cleared.
                    desktopDefinitionBean.deleteDesktopDefinition(Utilities.getCurrentWebApp(getSession()),
                            new PortalPath(portalPath), new DesktopPath(path), cascade,
                            ResourceContext.createResourceContext(outerRequest, false));
                }
                // The success message receives the number of paths; three paths fill its first
                // placeholder with 3.
                String message =
                        MessageFormat.format(
                                ToolsFrameworkUtilities.getMessage("deletedDesktopSuccess", outerRequest,
                                        BrowseTemplatesDesktopController.class), paths.length);
                Utilities.addSuccessMessage(outerRequest, message);
            }

            // Clearing the cached pages makes the getResources.do forward fetch a fresh list. This
            // also runs when no paths were sent.
            prService.clearPagedResults(outerRequest, taxonomy);

        } catch (ToolsException e) {
            String[] tokens =
                    new String[] {ToolsFrameworkUtilities.getMessage("desktopResource", outerRequest,
                            BrowseTemplatesDesktopController.class)};
            String key = PortalAdminToolsLogger.deleteDefinitionToolsException(tokens[0], e);
            ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    (Object[]) tokens);
        } catch (NotEntitledException e) {
            String[] tokens =
                    new String[] {ToolsFrameworkUtilities.getMessage("desktopResource", outerRequest,
                            BrowseTemplatesDesktopController.class)};
            String key = PortalAdminToolsLogger.deleteDefinitionNotEntitledException(tokens[0]);
            ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    (Object[]) tokens);
        } catch (ObjectInUseException e) {
            // These attributes let the page show the cascade delete dialog with the same ids, so
            // the user can retry with cascade on; the cache is not cleared here.
            outerRequest.setAttribute("toggleDialog", "cascadeDeleteDialog");
            outerRequest.setAttribute("resourceIds", paths);
        } catch (ObjectNotFoundException e) {
            // Tokens are the resource name, the form title and the delete action name; the logger
            // takes them in the order action, resource, title.
            String[] tokens =
                    new String[] {
                            ToolsFrameworkUtilities.getMessage("desktopResource", outerRequest,
                                    BrowseTemplatesDesktopController.class), form.getTitle(),
                            ToolsFrameworkUtilities.getMessage("deleteAction", outerRequest,
                                    BrowseTemplatesDesktopController.class)};
            String key =
                    PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[2], tokens[0], tokens[1]);
            ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    (Object[]) tokens);
        }
        // Every path out of this action forwards to getResources.do, whether or not anything was
        // deleted.
        return createActionForward("success", form);
    }
}
