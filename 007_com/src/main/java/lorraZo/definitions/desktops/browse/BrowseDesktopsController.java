/*
 * Lists and deletes the desktop definitions of the portal selected in the admin tree. getResources
 * shows any messages passed in the request, then loads a paged result of normal desktops for that
 * portal and forwards to the JSP. The paged result is cached in PagedResultService under the
 * selected taxonomy key, and is fetched again when the cache is empty or the locale has changed.
 * deleteDesktops deletes each posted path, reports failures, and hands undeleted paths to a
 * cascade dialog when one is in use. It then clears that cache and forwards to getResources.do,
 * which reloads the list; begin also just forwards there.
 */
package lorraZo.definitions.desktops.browse;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.DesktopDefinitionForm;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.util.DesktopType;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Controller of the desktop definition functionality.
 *
 */
@Jpf.Controller(
    messageBundles = { @Jpf.MessageBundle(
        bundlePath = "com.bea.jsptools.util.Validation")},
    validatableBeans = { @Jpf.ValidatableBean(
        type = DesktopDefinitionForm.class,
        validatableProperties =
        {
            @Jpf.ValidatableProperty(
                propertyName = "title",
                displayNameKey = "titleRequired.displayName",
                validateRequired = @Jpf.ValidateRequired(enabled = true,
                    messageKey = "error.required")
                ),
            @Jpf.ValidatableProperty(
                propertyName = "desktopPath",
                displayNameKey = "partialUrlRequired",
                validateRequired = @Jpf.ValidateRequired(enabled = true,
                    messageKey = "error.required")
                )
        }
        )
})
@ResourceBundlePath(bundlePath =
    "wlp.tools.lorraZo.definitions.desktops.browse.BrowseDesktopsController")
public class BrowseDesktopsController extends BasePortal<DesktopDefinitionForm>
{
    /**
     * Unique Serial ID for a serializable class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Attribute key for a dialog.
     */
    public static final String CREATE_DIV_ID = "createDialog";

    /**
     * Attribute key for an error message.
     */
    public static final String ERROR_MSG_KEY = "error_msgs";

    /**
     * Attribute key for a success message.
     */
    public static final String SUCCESS_MSG_KEY = "success_msgs";

    /**
     * Array of input fields to validate
     */
    public static final String[] VALIDATED_PROPS =
    {
            "title", "desktopPath"
    };

    /**
     * The Debug bean uses to control commands for debugging.
     */
    private final static Debug DEBUG = Debug.getInstance(BrowseDesktopsController.class);

    /**
     * The <code>BookDefinitionControl</code> is the doorway into the backend of the application.
     * All portal backend operations are facilitated by an instance of this class.
     */
    protected BookDefinitionControl bookControl;

    /**
     * An instance of the <code>DesktopDefinitionControl</code> class to handle desktop definitions.
     */
    private DesktopDefinitionControl desktopBean;

    /**
     * Loads the desktop definitions of the selected portal.
     *
     * @param form                   the DesktopDefinitionForm object.
     * @return the forward
     */
    @Override
    @Jpf.Action(
        forwards = { @Jpf.Forward(
            name = "success",
            path = "getDesktopDefinitions.jsp")
        }
    )
    public Forward getResources(DesktopDefinitionForm form)
    {
        // display any success messages coming from pages to which we have forwarded
        HttpServletRequest outerRequest = this.getOuterRequest();
        // Messages arrive as repeated request parameters, so several success texts from a
        // redirecting page are each shown; a missing parameter yields null and is skipped.
        String[] success_msgs = outerRequest.getParameterValues(SUCCESS_MSG_KEY);
        if (success_msgs != null)
            for (String s : success_msgs)
                Utilities.addSuccessMessage(outerRequest, s);

        // display any error messages coming from pages to which we have forwarded
        String[] error_msgs = outerRequest.getParameterValues(ERROR_MSG_KEY);
        if (error_msgs != null)
            for (String s : error_msgs)
                Utilities.addErrorMessage(outerRequest, s);

        // The tree state bean supplies the selected taxonomy, which serves both as the source of
        // the portal path and as the session cache key for the paged result.
        TreeStateBean bean = TreeStateBean.getTreeStateBean(outerRequest, false);
        String taxonomy = bean.getSelectedTaxonomy();
        PagedResultService prService = PagedResultService.Factory.getInstance();

        assert (bean != null) : "Failed to get the required tree state bean.";

        String portalPath = PortalUtilities.getPortalPath(bean.getSelectedTaxonomy());
        // Gives the page the create dialog's id and the two field names that the form validation
        // annotations mark as required.
        outerRequest.setAttribute("dialogId", CREATE_DIV_ID);
        outerRequest.setAttribute("validatedParams", VALIDATED_PROPS);

        // Defaults to the error forward; it is replaced only when the portal path is non-blank and
        // loading completes without a ToolsException.
        Forward forward = this.createActionForward("error");
        if ((portalPath != null) && !portalPath.trim().equals(""))
        {
            try
            {
                Locale locale = this.getPortalLocale(outerRequest);
                String queryString = BasePortal.getQueryString(form);
                String filterMethod = BasePortal.getFilterMethod(form);

                // A cached result from an earlier request may already exist for this taxonomy;
                // null means nothing is cached yet.
                SortableFilterablePagedResult<?> desktopDefs =
                    (SortableFilterablePagedResult<?>) prService.getPagedResult(outerRequest, taxonomy);
                ResourceContext context = this.getPortalResourceContext(locale, outerRequest);

                // The criteria limit the search to the current web application, to NORMAL desktops
                // and to the single selected portal path.
                DesktopSearchCriteria criteria =
                    new DesktopSearchCriteria(Utilities.getCurrentWebApp(this.getSession()));
                criteria.setDesktopType(DesktopType.DesktopTypeValue.NORMAL);
                criteria.setPortalPaths(new PortalPath[]
                    {
                        PortalPath.createPortalPath(portalPath)
                    });
                if (desktopDefs == null)
                {
                    // First load for this taxonomy: fetches with a page size of 10 and caches the
                    // result for later requests.
                    desktopDefs = this.desktopBean.getDesktopDefinitions(10, criteria, context);
                    prService.setPagedResult(outerRequest, taxonomy, desktopDefs);
                }
                else
                {
                    // The cached result remembers the locale it was filtered with, so the check
                    // below compares it with the locale requested now.
                    Locale currentLocale = desktopDefs.getFilterLocale();

                    // if the user switched locales, we need to query for a new
                    // set of desktop definitions to get the localized values
                    if ((locale == null && currentLocale != null)
                            || (locale != null && !locale.equals(currentLocale)))
                    {
                        // Refetching covers both cases where the locales differ, for example
                        // cached en versus requested fr, or a cached locale versus a null request
                        // locale; when both are null the cached data is kept.
                        desktopDefs = this.desktopBean.getDesktopDefinitions(10, criteria, context);
                        prService.setPagedResult(outerRequest, taxonomy, desktopDefs);
                    }
                }

                // set defaults
                if ((desktopDefs != null) && (queryString != null))
                {
                    // A null query string skips this block entirely, while a blank or
                    // whitespace-only query forces UNFILTERED whatever filter method the form
                    // named.
                    FilterMethod fm = FilterMethod.valueOf(filterMethod);
                    if (queryString.trim().equals(""))
                    {
                        fm = FilterMethod.UNFILTERED;
                    }
                    /* reapply last filter in case data came from cache */
                    determineRefilter(desktopDefs, fm, queryString, locale);
                }

                forward = this.createActionForward("success", form);
                this.getAvailableLocales(getRequest(), forward);
            }
            catch (ToolsException e)
            {
                // On failure the forward stays "error" and the exception is stored as a request
                // attribute for the error view.
                String desktopResource =
                    ToolsFrameworkUtilities.getMessage("desktopResource", outerRequest, BrowseDesktopsController.class);
                PortalAdminToolsLogger.readDefinitionToolsException(desktopResource, e);
                outerRequest.setAttribute("exception", e);
            }
        }
        return forward;
    }

    /**
     * Action method to delete desktop definitions.
     *
     * @param form                   the desktop definition form object.
     * @return the forward object.
     */
    @Jpf.Action(
        forwards = { @Jpf.Forward(
            name = "success",
            path = "getResources.do")
        }
    )
    public Forward deleteDesktops(DesktopDefinitionForm form)
    {
        // Unlike getResources, this action always returns the success forward; failures are
        // reported through request messages and attributes, which the reloaded list then shows.
        HttpServletRequest outerRequest = this.getOuterRequest();
        TreeStateBean bean = TreeStateBean.getTreeStateBean(outerRequest, false);
        String taxonomy = bean.getSelectedTaxonomy();
        String portalPath = PortalUtilities.getPortalPath(bean.getSelectedTaxonomy());
        PagedResultService prService = PagedResultService.Factory.getInstance();
        Forward forward = this.createActionForward("success", form);
        String[] paths = outerRequest.getParameterValues("resourceIds");
        // remainingPaths starts as a copy of every posted path and shrinks as each delete
        // succeeds. It ends up holding the paths still to be handed to the cascade dialog.
        List<String> remainingPaths = new ArrayList<String>(paths == null ? 0 : paths.length);

        // paths not yet deleted, handed back to the cascade delete dialog
        if (paths != null)
        {
            for (int i = 0; i < paths.length; i++)
            {
                remainingPaths.add(paths[i]);
            }
        }

        // A missing cascadeDelete parameter means a non-cascading delete; any value other than
        // "true" (case ignored) also yields false.
        String cascadeMode = outerRequest.getParameter("cascadeDelete");
        boolean cascade = false;
        if (cascadeMode != null)
        {
            cascade = Boolean.parseBoolean(cascadeMode);
        }

        // A blank portal path skips deletion and the cache clear, and the success forward is still
        // returned.
        if ((portalPath != null) && !portalPath.trim().equals(""))
        {
            ResourceBundle resourceBundle =
                ToolsFrameworkUtilities.getResourceBundle(outerRequest, BrowseDesktopsController.class);
            try
            {
                if (paths != null)
                {
                    for (int i = 0; i < paths.length; i++)
                    {
                        String path = paths[i];

                        // For Debug Mode only -- simulates a cascade delete
                        if (DEBUG.isOn())
                        {
                            // With debugging on, a non-cascading request throws before its first
                            // delete, so every posted path goes to the cascade dialog. A cascading
                            // request goes on to real deletes.
                            DEBUG.out("Debug mode throwing ObjectInUseException to test cascade delete mode.");
                            if (!cascade)
                            {
                                throw new ObjectInUseException();
                            }
                        }

                        // Each path is deleted in order; the first exception stops the loop, and
                        // later paths are left untouched.
                        this.desktopBean.deleteDesktopDefinition(Utilities.getCurrentWebApp(this.getSession()),
                            new PortalPath(portalPath), new DesktopPath(path), cascade,
                            ResourceContext.createResourceContext(outerRequest, false));
                        // Removing only after a successful delete keeps the list exact. For posted
                        // paths a, b, c, if a is deleted and b is in use, the dialog receives b
                        // and c.
                        remainingPaths.remove(path);
                    }
                    // Added only after every posted path was deleted; an empty array deletes
                    // nothing but still reports success, while a null array adds no message.
                    String message = resourceBundle.getString("deletedDesktopSuccess");
                    Utilities.addSuccessMessage(outerRequest, message);
                }
            }
            catch (ToolsException e)
            {
                String desktopResource = resourceBundle.getString("desktopResource");
                String[] tokens =
                {
                    desktopResource
                };
                // Deletion failures are logged under the localized desktop resource name, and the
                // returned key is reported with that same name as its only token.
                String key = PortalAdminToolsLogger.deleteDefinitionToolsException(tokens[0], e);
                ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    (Object[]) tokens);
            }
            catch (NotEntitledException e)
            {
                String desktopResource = resourceBundle.getString("desktopResource");
                String[] tokens =
                {
                    desktopResource
                };
                String key = PortalAdminToolsLogger.deleteDefinitionNotEntitledException(tokens[0]);
                ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    (Object[]) tokens);
            }
            catch (ObjectInUseException e)
            {
                // An in-use desktop does not count as an error: the page is told to open the
                // cascade delete dialog and is given the paths that are still undeleted.
                outerRequest.setAttribute("toggleDialog", "cascadeDeleteDialog");
                outerRequest.setAttribute("resourceIds", remainingPaths.toArray(new String[]
                    {}));
            }
            catch (ObjectNotFoundException e)
            {
                // The not-found message takes the delete action label, the resource label and the
                // form's title as its three tokens, in that order.
                String desktopResource = resourceBundle.getString("desktopResource");
                String deleteAction = resourceBundle.getString("deleteAction");
                String[] tokens =
                {
                        deleteAction, desktopResource, form.getTitle()
                };
                String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
                ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    (Object[]) tokens);
            }
            finally
            {
                // clear the session cached desktop definitions since we have deleted one
                prService.clearPagedResults(outerRequest, taxonomy);
            }
        }

        return forward;
    }

    /**
     * Forwards to the getResources action.
     *
     * @return the forward
     */
    @Jpf.Action(
        forwards = { @Jpf.Forward(
            name = "success",
            path = "getResources.do")
        }
    )
    public Forward begin()
    {
        // Entry action of the page flow; it shows the desktop list by way of getResources.do.
        return this.createActionForward("success");
    }
}
