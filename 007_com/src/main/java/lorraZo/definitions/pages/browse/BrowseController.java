/*
 * Page flow controller for browsing, creating and deleting the public page definitions of the
 * current web application. begin, createNewPage and deletePages all forward to getResources, which
 * takes a paged result from PagedResultService under the selected facade's taxonomy and rebuilds
 * it when absent or built for another locale. It then applies the form's text filter and adds
 * layouts, themes and system locales as action outputs. Creation is delegated to SharedActions,
 * while deletion turns every posted ID into one delete action and runs the batch through the
 * portal control, clearing the cached paged results on success. Layout and theme maps are fetched
 * once per controller instance and then reused.
 */
package lorraZo.definitions.pages.browse;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.forms.PageResourceForm;
import com.bea.jsptools.portal.helpers.PageHelper;
import com.bea.jsptools.portal.helpers.SharedActions;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.search.PageSearchCriteria;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.actions.PageDefinitionAction;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.page.PageDefinitionsFacade;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Validation requires the form's title, and createNewPage sends a failed validation to
 * toggleDialog.do.
 */
@ResourceBundlePath(bundlePath="wlp.tools.lorraZo.definitions.pages.browse.BrowseController")
@Jpf.Controller(
    messageBundles={
        @Jpf.MessageBundle(bundlePath="com.bea.jsptools.util.Validation")
    },
    validatableBeans={
        @Jpf.ValidatableBean(
            type=PageResourceForm.class,
            validatableProperties={
                @Jpf.ValidatableProperty(
                    propertyName="title",
                    displayNameKey="titleRequired.displayName",
                    validateRequired=@Jpf.ValidateRequired(
                        enabled=true,
                        messageKey="error.required"
                    )
                )
            }
        )
    }
)
public class BrowseController extends BasePortal<PageResourceForm> {
    private static final long serialVersionUID = 1L;

    //------------------------------------------------------------------------------------------------------------
    // Constants
    //------------------------------------------------------------------------------------------------------------
    public static final String DIALOG_ID_CREATE_PAGE = "createPageDialog";

    //------------------------------------------------------------------------------------------------------------
    // Controls
    //------------------------------------------------------------------------------------------------------------
    protected PortalControl portalControl;
    protected PageDefinitionControl pageControl;
    protected LayoutDefinitionControl layoutControl;
    protected LookAndFeelDefinitionControl themeControl;


    // Null means not loaded yet; the getters below fill these on first use and nothing here resets
    // them, so later changes to layouts or themes do not show while this controller instance
    // lives.
    private Map<Integer, String> availableLayouts = null;
    private Map<Integer, String> availableThemes = null;

    //------------------------------------------------------------------------------------------------------------
    // Page FlowMethods
    //------------------------------------------------------------------------------------------------------------
    /**
     * Loads the public page definitions of the current web application, applying the form's filter.
     *
     * @param form the page resource form holding the query and filter method
     * @return the forward to the result page, or an error forward
     */
    @Override
    @Jpf.Action(
       forwards={
           // SUCCESS
           @Jpf.Forward(
               name="success",
               path="getPublicPageDefinitionsResult.jsp",
               actionOutputs={
                   @Jpf.ActionOutput(
                       name="availableLayouts",
                       type=Map.class
                   ),
                   @Jpf.ActionOutput(
                       name="availableThemes",
                       type=Map.class
                   ),
                   @Jpf.ActionOutput(
                       name="sysLocales",
                       type=Map.class
                   )
               }
           )
       }
   )

    public Forward getResources(PageResourceForm form) {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();

        // Without a selected page-definitions facade there is no taxonomy to key the cache, so the
        // action stops with invalidResourceType before any lookup.
        PageDefinitionsFacade selectedPageDefinitionsFacade =
                getSelectedResource(PageDefinitionsFacade.class);
        if (selectedPageDefinitionsFacade == null) {
            return createActionForward("invalidResourceType");
        }

        // Starts as the error forward and stays so when the taxonomy lookup fails or a
        // ToolsException skips the success assignment; either way the exception is left in the
        // request attribute "exception".
        Forward forward = createActionForward("error");

        String taxonomy = null;
        try {
            // The taxonomy is the key under which the paged result is stored in and read from
            // PagedResultService.
            taxonomy = getTaxonomy(selectedPageDefinitionsFacade);
        } catch (Exception e) {
            request.setAttribute("exception", e);
            return forward;
        }

        PagedResultService prService = PagedResultService.Factory.getInstance();

        // A null result is treated as not yet loaded and is built just below.
        SortableFilterablePagedResult<?> getPublicPageDefinitionsResult =
                (SortableFilterablePagedResult<?>) prService.getPagedResult(request, taxonomy);

        try {
            String webApp = Utilities.getCurrentWebApp(getSession());
            Locale locale = getPortalLocale(outerRequest);
            String queryString = getQueryString(form);
            String filterMethod = getFilterMethod(form);

            ResourceContext context = getPortalResourceContext(locale, outerRequest);
            // The public definitions of the web app are loaded with the inherited pageSize and
            // stored under the taxonomy, so later requests reuse them.
            if (getPublicPageDefinitionsResult == null) {
                getPublicPageDefinitionsResult = pageControl.getPageDefinitions(pageSize,
                        new PageSearchCriteria(webApp, true), context);

                prService.setPagedResult(request, taxonomy, getPublicPageDefinitionsResult);

            } else {
                // if underlying locale is different refresh
                Locale currentLocale = getPublicPageDefinitionsResult.getFilterLocale();
                // Rebuilds when the portal locale differs from the one the cached result was
                // filtered with, counting null on either side as a change. Example: cached fr,
                // request en, so it reloads; cached null and request null, so it keeps the cache.
                if ((locale == null && currentLocale != null) ||
                    (locale != null && !locale.equals(currentLocale))) {
                    getPublicPageDefinitionsResult = pageControl.getPageDefinitions(pageSize,
                            new PageSearchCriteria(webApp, true), context);
                    prService.setPagedResult(request, taxonomy, getPublicPageDefinitionsResult);
                }

            }

            // Filtering happens only when the form supplies a query string. A blank or
            // whitespace-only query such as "   " forces UNFILTERED whatever method the form
            // chose, which clears any earlier filter.
            if (getPublicPageDefinitionsResult != null && queryString != null) {
                FilterMethod fm = FilterMethod.valueOf(filterMethod);
                // If there's no query filter, then clear the filter
                if (queryString.trim().equals("")) {
                    fm = FilterMethod.UNFILTERED;
                }
                determineRefilter(getPublicPageDefinitionsResult, fm, queryString, locale);
            }
            // The success forward carries the form, and the layout and theme outputs come from the
            // lazy caches, so only the first load per controller queries their controls.
            forward = createActionForward("success", form);
            getAvailableLocales(getRequest(), forward);
            forward.addActionOutput("availableLayouts", getAvailableLayouts());
            forward.addActionOutput("availableThemes", getAvailableThemes());

        } catch (ToolsException e) {
            String pageResource = ToolsFrameworkUtilities.getMessage("pageResName",
                    request, BrowseController.class);
            PortalAdminToolsLogger.readDefinitionToolsException(pageResource, e);
            request.setAttribute("exception", e);
        }
        return forward;
    }

    @Jpf.Action(
            validationErrorForward = @Jpf.Forward(name = "validationFail", path = "toggleDialog.do"),
            forwards = {
                    @Jpf.Forward(name = "success", path = "getResources.do")
            }
    )
    public Forward createNewPage(PageResourceForm form) {
        HttpServletRequest outerRequest = getOuterRequest();
        // The locale is resolved from the form's localization locale ID against the outer request
        // and given to SharedActions together with the page control.
        Locale l = getLocale(form.getLocalizationLocaleId(), outerRequest);
        Forward forward = SharedActions.createNewPage(form, l,
                pageControl, getRequest());
        // Set after the change, as deletePages does after a successful delete, before the forward
        // returns to getResources.
        setRefilterOverride();
        return forward;
    }

    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "success", path = "getResources.do")
            }
    )
    protected Forward deletePages(PageResourceForm form) {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        PagedResultService prService = PagedResultService.Factory.getInstance();
        ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request, BrowseController.class);
        // The localized page resource name is the single token passed to every error report in
        // this action.
        String pageResource = resourceBundle.getString("pageResName");
        String[] tokens = new String[] {
            pageResource
        };
        // parseBoolean gives true only for "true" in any case, so a missing or other value means a
        // plain delete.
        Boolean cascadeDelete = Boolean.parseBoolean(outerRequest.getParameter("cascadeDelete"));
        // With no resourceIds parameter nothing is deleted or reported, and the action just
        // forwards to getResources.
        String[] requestParam = outerRequest.getParameterValues("resourceIds");
        
        if (requestParam != null) {
            // Sized to every posted value; slots for values that fail to parse stay 0, but no
            // action is added for them.
            int[] resourceIds = new int[requestParam.length];
            
            try {
                ArrayList<ControlAction> actions = new ArrayList<ControlAction>();
                boolean failedIds = false;
                if (requestParam != null) {
                    // A value that fails to parse is logged and flagged, and the loop carries on
                    // so every bad value gets logged.
                    for (int index = 0; index < requestParam.length; index++) {
                        try { 
                            resourceIds[index] = Integer.parseInt(requestParam[index]);
                            actions.add(PageDefinitionAction.deletePageDefinition(pageControl,
                                                                                  new PageDefinitionId(resourceIds[index]),
                                                                                  cascadeDelete.booleanValue()));
                        } catch (NumberFormatException nfex) {
                            PortalAdminToolsLogger.numberFormatException(requestParam[index], nfex);
                            failedIds = true;
                        }
                    }
                }
                // One bad ID cancels the whole batch, so even the valid ones are not deleted.
                // Example: IDs "12" and "x" leave page 12 in place and show only the failedIds
                // message.
                if (failedIds) {
                    // The resource ids should always be valid integers.
                    String errorMsg = resourceBundle.getString("failedIds");
                    Utilities.addErrorMessage(outerRequest, errorMsg);
                } else {
                    // All delete actions run in a single executeActions call under a context bound
                    // to the current web app.
                    ResourceContext context = ResourceContext.createResourceContext(request,false);
                    context.setWebApp(Utilities.getCurrentWebApp(getSession()));
                    portalControl.executeActions(actions, context);
                    
                    // Dropping the cached paged results makes the following getResources reload
                    // the list instead of showing deleted pages.
                    prService.clearPagedResults(outerRequest);
                    String messageTemplate = resourceBundle.getString("deletePageSuccess");
                    // The count is the number of posted IDs, passed as a string so MessageFormat
                    // inserts it unchanged; an Integer would be formatted with locale grouping,
                    // turning 1000 into "1,000".
                    String message = MessageFormat.format(messageTemplate, Integer.toString(requestParam.length));
                    setRefilterOverride();
                    Utilities.addSuccessMessage(outerRequest, message);
                }            
            } catch (NamingException e) {
                String key = PortalAdminToolsLogger.deleteDefinitionNamingException(tokens[0]);
                ToolsFrameworkUtilities.reportError(outerRequest, key,
                        "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                        (Object[]) tokens);
            } catch (CreateException e) {
                String key = PortalAdminToolsLogger.deleteDefinitionCreateException(tokens[0]);
                ToolsFrameworkUtilities.reportError(outerRequest, key,
                        "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                        (Object[]) tokens);
            } catch (EntitlementsException e) {
                String key = PortalAdminToolsLogger.deleteDefinitionEntitlementsException(tokens[0]);
                ToolsFrameworkUtilities.reportError(outerRequest, key,
                        "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                        (Object[]) tokens);
            } catch (RemoteException e) {
                String key = PortalAdminToolsLogger.deleteDefinitionRemoteException(tokens[0]);
                ToolsFrameworkUtilities.reportError(outerRequest, key,
                        "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                        (Object[]) tokens);
            } catch (ObjectInUseException e) {
                // page still in use, so show the cascade delete dialog
                outerRequest.setAttribute("toggleDialog", "cascadeDeleteDialog");
                // The posted ID strings are handed back unchanged so the cascade dialog can send
                // the same IDs again.
                outerRequest.setAttribute("resourceIds", requestParam);
            } catch (NotEntitledException e) {
                String key = PortalAdminToolsLogger.deleteDefinitionNotEntitledException(tokens[0]);
                ToolsFrameworkUtilities.reportError(outerRequest, key,
                        "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                        (Object[]) tokens);
            } catch (ObjectNotFoundException e) {
                String key = PortalAdminToolsLogger.deleteDefinitionObjectNotFoundException(tokens[0]);
                ToolsFrameworkUtilities.reportError(outerRequest, key,
                        "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                        (Object[]) tokens);
            } catch (Exception e) {
                // The catch-all logs with an empty first argument but still reports using the page
                // resource token.
                String key = PortalAdminToolsLogger.portalAdminError("", e);
                ToolsFrameworkUtilities.reportError(outerRequest, key,
                        "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                        (Object[]) tokens);
                
            }
        }

        // The same success forward to getResources is returned whatever the outcome; success or
        // error messages travel on the outer request.
        return createActionForward("success", form);
    }

    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "success", path = "getResources.do")
            }
    )
    public Forward begin() {
        return createActionForward("success");
    }

    public Map<Integer, String> getAvailableThemes() {
        // The theme map is loaded once with a resource context built from the request and kept for
        // later calls.
        if (availableThemes == null)
            availableThemes = PageHelper.getAvailableThemes(themeControl, Utilities.getCurrentWebApp(getSession()),
                    ResourceContext.createResourceContext(getRequest(), false));

        return availableThemes;
    }

    public Map<Integer, String> getAvailableLayouts() {
        // Unlike getResources, which uses the portal locale, layouts are loaded with the inner
        // request's own locale.
        if (availableLayouts == null)
            availableLayouts = PageHelper.getAvailableLayouts(layoutControl,
                    Utilities.getCurrentWebApp(getSession()),
                    getRequest().getLocale(), getRequest());
        return availableLayouts;
    }

    public boolean isLayoutsEmpty() {
        // Reports empty when the cached layout map has no entries, loading the map first if it has
        // not been loaded.
        return (getAvailableLayouts().size() <= 0);
    }

    public boolean isThemesEmpty() {
        return (getAvailableThemes().size() <= 0);
    }
}
