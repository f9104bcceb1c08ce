/*
 * Runs the view and edit screens for the placeholder selected in the tree. Each action first gets
 * that placeholder from the inherited getCurrentPlaceholder, which reads the tab-separated
 * selected taxonomy from the TreeStateBean, and goes to the noDetails page when it gets null. The
 * view action also sets up the queries paged result cache for the selection. The two update
 * actions copy the bound form values onto the found model, save it through
 * PlaceholderManagerControl, refresh the cached placeholders page and post a success or failure
 * message. Only the details update, which can rename, rewrites the tree selection.
 */
package im.placeholders.details;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.interaction.placeholders.PlaceholderTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.placeholder.model.PlaceholderModel;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.im.ToolQueryDefinitionModel;
import com.bea.portal.tools.im.controls.placeholders.PlaceholderManagerControl;
import com.bea.portal.tools.pageflow.form.Form;

import global.internal.AbstractBaseController;

import im.placeholders.BasePlaceholder;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * PlaceholderDetailsController manages the detail viewing of a selected <code>PlaceholderModel</code>
 * object.
 */
@ResourceBundlePath(bundlePath=PlaceholderDetailsController.I18N_FILE)
@Jpf.Controller
public class PlaceholderDetailsController extends BasePlaceholder {

    /**
     * For serialization. See {@link java.io.Serializable java.io.Serializable} for more details.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Resource bundle path for the PlaceholderDetailsController.
     */
    public static final String I18N_FILE =
        "wlp.tools.im.placeholders.details.PlaceholderDetails";

    /**
     * Shows the details of the currently selected placeholder in
     * placeholderDetails.jsp, or noplaceholderDetails.jsp if there is none.
     */
    @Override
    @Jpf.Action(forwards = {@Jpf.Forward(name = "success",
                                          path = "placeholderDetails.jsp",
                                          actionOutputs={@Jpf.ActionOutput(
                                              name="placeholder",
                                              type=PlaceholderModel.class
                                              )}),
                                @Jpf.Forward(name = "noDetails",
                                             path = "noplaceholderDetails.jsp")
    })
    protected Forward view() {
        HttpServletRequest request = getRequest();
        AbstractBaseController.InternalForward forward = createActionForward("success");

        PlaceholderModel placeholder = null;
        PlaceholderManagerControl placeholderManager =
            (PlaceholderManagerControl)getControl(PlaceholderManagerControl.class);
        try {
            // A lookup failure is logged and posted as a failure message but not rethrown, so
            // placeholder stays null and the noDetails branch below handles it.
            placeholder = getCurrentPlaceholder(placeholderManager, request);
        } catch (Exception e) {
            PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
        }

        // Null covers four cases: no selected taxonomy, a taxonomy with fewer than two
        // tab-separated parts, no placeholder with the selected name, or a lookup that threw.
        if (placeholder == null) {
            forward = createActionForward("noDetails");
            // Every forward this action returns names view as its refresh action.
            forward.setRefreshAction("view");
        }
        else {
            try {
                TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
                String parentTaxonomy = tsBean.getSelectedTaxonomy();
                // The whole selected taxonomy is the parent key of the queries cache.
                // BasePlaceholder.findQueryDefinitionModel reads that cache with a key rebuilt
                // from the first two segments. The two keys match when the selection is a
                // placeholder node, for example "a\tb".
                PlaceholderTreeBuilder.setupQueriesPagedResult(parentTaxonomy, placeholderManager, request);
                forward = createActionForward("success");
                forward.setRefreshAction("view");
                // The name and type match the ActionOutput declared on the success forward.
                forward.addActionOutput("placeholder", placeholder);
            }
            catch (PersistenceException e) {
                // If the queries cache can't be set up, the error is reported on the request and
                // the error forward replaces the details page, even though the placeholder was
                // found.
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
                forward = createActionForward("error");
                forward.setRefreshAction("view");
            }
            catch (PolicyRefException e) {
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
                forward = createActionForward("error");
                forward.setRefreshAction("view");
            }
            catch (XmlException e) {
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
                forward = createActionForward("error");
                forward.setRefreshAction("view");
            }
        }
        return forward;
    }


    /**
     * Receives HTML form submission of user edited values for the Placeholder
     * and populates a PlaceholderModel with those values
     *
     * @see #getCurrentPlaceholder(PlaceholderManagerControl, HttpServletRequest)
     */
    @Jpf.Action(forwards =
        {@Jpf.Forward(name = "noDetails", path = "noplaceholderDetails.jsp")
    })
    protected Forward updatePlaceholderDetails(PlaceholderDetailsForm detailsForm) {
        HttpServletRequest request = getRequest();
        PlaceholderModel placeholder = null;
        // Only the null and failure branches replace this view forward, so a successful save
        // returns to the view action.
        AbstractBaseController.InternalForward forward = createActionForward("view");

        PlaceholderManagerControl placeholderManager =
            (PlaceholderManagerControl)getControl(PlaceholderManagerControl.class);
        try {
            placeholder = getCurrentPlaceholder(placeholderManager, request);
        } catch (Exception e) {
            PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
        }

        if (placeholder == null) {
            // placeholder is null here, so the error branch of addPlaceholderUpdatedMessage
            // formats its message with an empty name.
            addPlaceholderUpdatedMessage(placeholder, /*success=*/false);
            forward = createActionForward("noDetails");
            forward.setRefreshAction("view");
        }
        else  {
            // The name can change here, which is why the tree selection is rewritten after the
            // save.
            placeholder.setName(detailsForm.getName());
            placeholder.setDescription(detailsForm.getDescription());
            // parseBoolean gives true only for "true" in any case, so null, "on" or "yes" save
            // mixGlobals as false.
            placeholder.setMixGlobals(Boolean.parseBoolean(detailsForm.getMixGlobals()));
            try {
                ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);
                // The cache refresh, tree update and success message below run only after
                // setPlaceholder returns; if it throws, the catch skips them all.
                placeholderManager.setPlaceholder(placeholder, resourceContext);
                //  Refresh the cached placeholders page data.
                PlaceholderTreeBuilder.refreshPlaceholdersPagedResult(placeholderManager, request);
                //  Point the tree selection at the possibly renamed placeholder.
                TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
                // The node id and the label both become the saved name.
                tsBean.setSelectedNodeId(placeholder.getName());
                tsBean.setSelectedNodeLabel(placeholder.getName());
                // Replace the last segment of the taxonomy with the placeholder name
                String tax = tsBean.getSelectedTaxonomy();
                // A found placeholder means the taxonomy had at least two tab-separated parts, so
                // a tab is present. These asserts check that only when assertions are enabled.
                assert (tax != null);
                int dex = tax.lastIndexOf("\t");
                assert (dex > -1);
                // Everything up to and including the last tab is kept. For example, "root\tOld"
                // renamed to "New" gives dex 4, prefix "root\t" and result "root\tNew", which the
                // next getCurrentPlaceholder matches on taxes[1].
                tax = tax.substring(0, dex + 1) + placeholder.getName();
                tsBean.setSelectedTaxonomy(tax);
                // Hands the edited bean back through setTreeStateBean so later actions see the new
                // selection.
                TreeStateBean.setTreeStateBean(request, tsBean);
                addPlaceholderUpdatedMessage(placeholder, /*success*/true);
            }
            catch (Exception e) {
                // This catches runtime failures from the tree update as well as save errors, and
                // sends the user to the error forward without a success message.
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
                addUpdatedMessage(false, e.getLocalizedMessage());
                forward = createActionForward("error");
                forward.setRefreshAction("view");
            }
        }
        return forward;
    }


    @Jpf.Action(forwards =
        {@Jpf.Forward(name = "noDetails", path = "noplaceholderDetails.jsp")
    })
    protected Forward updatePlaceholderProperties(PlaceholderPropertiesForm propertiesForm) {
        HttpServletRequest request = getRequest();
        PlaceholderModel placeholder = null;
        // Works like updatePlaceholderDetails, but only the type changes, so the name and the tree
        // selection are left as they are.
        AbstractBaseController.InternalForward forward = createActionForward("view");
        PlaceholderManagerControl placeholderManager =
            (PlaceholderManagerControl)getControl(PlaceholderManagerControl.class);
        try {
            placeholder = getCurrentPlaceholder(placeholderManager, request);
        } catch (Exception e) {
            PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
        }

        if (placeholder == null) {
            addPlaceholderUpdatedMessage(placeholder, /*success=*/false);
            forward = createActionForward("noDetails");
            forward.setRefreshAction("view");
        }
        else  {
            // The type arrives already passed through the form's trim helper.
            placeholder.setType(propertiesForm.getType());
            try {
                ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);
                // The cached placeholders page is refreshed only after this save returns.
                placeholderManager.setPlaceholder(placeholder, resourceContext);
                //  Refresh the cached placeholders page data.
                PlaceholderTreeBuilder.refreshPlaceholdersPagedResult(placeholderManager, request);
                addPlaceholderUpdatedMessage(placeholder, /*success=*/true);
            }
            catch (Exception e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
                addUpdatedMessage(false, e.getLocalizedMessage());
                forward = createActionForward("error");
                forward.setRefreshAction("view");
            }
        }
        return forward;
    }


    /**
     * The PlaceholderDetailsForm encapsulates data from the placeholder
     * details HTML form.
     */
    public static class PlaceholderDetailsForm extends Form {
        private static final long serialVersionUID = 1L;

        /**
         * Fields are public and also exposed through accessors. The name and description setters
         * pass their value through Form.trim, while mixGlobals is stored as sent.
         */
        public String name;
        public String description;
        public String mixGlobals;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = trim(name);
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = trim(description);
        }

        public String getMixGlobals() {
            return mixGlobals;
        }

        public void setMixGlobals(String mixGlobals) {
            // Kept as a string; updatePlaceholderDetails turns it into a boolean with
            // Boolean.parseBoolean.
            this.mixGlobals = mixGlobals;
        }

    }

    /**
     * The PlaceholderPropertiesForm encapsulates data from the placeholder
     * properties HTML form.
     */
    public static class PlaceholderPropertiesForm extends Form {
        private static final long serialVersionUID = 1L;

        public String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            // Passed through the same trim helper as the details form fields before
            // updatePlaceholderProperties copies it onto the model.
            this.type = trim(type);
        }

    }


   /**
     * Returns the cache of query definition tree data represented by the currently
     * selected placeholder name in the tree.
     */
    public static PagedResult<ToolQueryDefinitionModel> getPagedResult(HttpServletRequest request) {
        // The key comes from the request via getPagedResultKey, not from the TreeStateBean that
        // view used to set up the cache.
        String parentTaxonomy = getPagedResultKey(request);
        return PlaceholderTreeBuilder.getCachedQueriesPagedResult(parentTaxonomy, request);
    }


    /**
     * Gets the key associated with the queries paged result cache.
     */
    public static String getPagedResultKey(HttpServletRequest request) {
        // Delegates to PlaceholderTreeBuilder, which works out the key from the request alone.
        return PlaceholderTreeBuilder.getQueriesPagedResultKey(request);
    }


}
