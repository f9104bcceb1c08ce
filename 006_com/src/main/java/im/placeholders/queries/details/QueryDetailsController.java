/*
 * Serves the details page for the query definition selected in the admin tree, and saves edits to
 * it. The view action loads the current query through getCurrentQuery and renders it with a
 * content preview. Each update action follows the same path: fetch the current placeholder and
 * query, apply one kind of form edit to the query model, save the placeholder through
 * PlaceholderManagerControl, refresh the cached paged results, then post a status message. The
 * tree's selection, held in TreeStateBean, decides which placeholder and query every action works
 * on, and a rename rewrites that selection so later requests still find the query.
 */
package im.placeholders.queries.details;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.interaction.ClauseUpdateFormAction;
import com.bea.jsptools.interaction.placeholders.PlaceholderTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.content.model.ContentQueryModel;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.model.PropertyContainer;
import com.bea.p13n.placeholder.model.PlaceholderModel;
import com.bea.p13n.placeholder.model.QueryDefinitionModel;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.im.ToolQueryDefinitionModel;
import com.bea.portal.tools.im.controls.placeholders.PlaceholderManagerControl;
import com.bea.portal.tools.pageflow.form.Form;

import global.internal.AbstractBaseController;

import im.BaseInteraction;
import im.placeholders.BasePlaceholder;

import java.text.MessageFormat;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This controller is concerned with the placeholders/queries/details
 * JPF directory.  It retrieves the query definition selected in the
 * tree, displays it, and applies updates made to it.
 */
@ResourceBundlePath(
    bundlePath = "wlp.tools.im.placeholders.queries.details.QueryDetails"
)
@Jpf.Controller
public class QueryDetailsController extends BasePlaceholder {

    private static final long serialVersionUID = 1L;

    /** Resource bundle path for this controller's messages. */
    public static final String I18N_FILE = "wlp.tools.im.placeholders.queries.details.QueryDetails";
    
    /**
     * Entry action: clears any preview state left from an earlier visit before forwarding to
     * "view", so the page never shows a stale preview.
     */
    @Jpf.Action
    protected Forward begin() {
    	clearPreview();
    	
    	return createActionForward("view");
    }
    
    /**
     * View the details of the current query, retrieved from the
     * tree's selected node.
     * @return A forward to the xml-details view for queries.
     */
    @Override
    @Jpf.Action(
        forwards = {@Jpf.Forward(name = "success",
                       path = "queryDetails.jsp",
                       actionOutputs = { @Jpf.ActionOutput(
                           name = "query",
                           type = QueryDefinitionModel.class) }),
                    @Jpf.Forward(name = "noDetails",
                       path = "noqueryDetails.jsp")})
    protected Forward view() {
        // The model starts as null, so a lookup that throws and a lookup that finds nothing both
        // end on the noDetails page.
        HttpServletRequest request = getRequest();
        ToolQueryDefinitionModel toolQueryDefinitionModel = null;
        PlaceholderManagerControl placeholderManager =
            (PlaceholderManagerControl)
            getControl(PlaceholderManagerControl.class);
        try {
            toolQueryDefinitionModel =
                getCurrentQuery(placeholderManager, request);
        } catch (Exception e) {
            // A failure here is logged and shown to the user as a failure message, but it is not
            // rethrown. The model stays null and the null branch below handles it.
            PortalAdminToolsLogger.portalAdminError(
                e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
        }
        Forward forward;
        if (toolQueryDefinitionModel == null) {
            forward = createActionForward("noDetails");
        } else {
            // Runs the preview on the query's content model for the current preview user before
            // forwarding. The JSP then receives the QueryDefinitionModel under the action output
            // "query", which matches the declared ActionOutput type.
            QueryDefinitionModel queryDefinitionModel =
                toolQueryDefinitionModel.getModel();
            doPreview(queryDefinitionModel.getContentQueryModel());
            forward = createActionForward("success");
            forward.addActionOutput("query", queryDefinitionModel);
        }
        return forward;
    }

    /**
     * Saves a new name and priority from QueryDetailsForm into the selected query, then repoints
     * the tree selection at the new name. It returns "view" on success, "noDetails" when no
     * placeholder is selected, and "error" when a lookup or the save fails.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "noDetails", path = "noqueryDetails.jsp")})
    protected Forward updateQueryDetails(final QueryDetailsForm qdForm) {
        HttpServletRequest request = getRequest();

        PlaceholderModel placeholder = null;
        // Default outcome, which is kept unless one of the branches below replaces it with
        // noDetails or error.
        AbstractBaseController.InternalForward forward = createActionForward("view");

        PlaceholderManagerControl placeholderManager =
            (PlaceholderManagerControl)
            getControl(PlaceholderManagerControl.class);

        try  {
            placeholder = getCurrentPlaceholder(placeholderManager, request);
        } catch (Exception e) {
            PortalAdminToolsLogger.portalAdminError(
                e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
        }

        // The placeholder is null either because nothing is selected or because the lookup threw.
        // In both cases nothing is saved.
        if (placeholder == null) {
            addPlaceholderUpdatedMessage(placeholder, false);
            forward = createActionForward("noDetails");
            forward.setRefreshAction("view");
        } else {
            // If the query lookup throws, the forward becomes "error". If it simply returns null,
            // the forward stays "view" and nothing is changed or saved.
            ToolQueryDefinitionModel toolQuery = null;
            try {
                toolQuery = getCurrentQuery(placeholderManager, request);
            } catch (Exception e) {
                PortalAdminToolsLogger.portalAdminError(
                    e.getLocalizedMessage(), e);
                addUpdatedMessage(false, e.getLocalizedMessage());
                forward = createActionForward("error");
                forward.setRefreshAction("view");
            }
    
            if (toolQuery != null) {
                QueryDefinitionModel query = toolQuery.getModel();

                String name = qdForm.getName();
                query.setName(name);

                // The trimmed form value must name a Priority constant. This conversion sits
                // outside the try below, so a failure here is not turned into the error forward.
                String priorityString = qdForm.getPriority();
                query.setPriority(QueryDefinitionModel.Priority
                    .valueOf(priorityString));

                try {
                    ResourceContext resourceContext = ResourceContext
                        .createResourceContext(request, false);
                    // Only the placeholder fetched above is handed to the manager for saving. The
                    // edited query model is not passed separately.
                    placeholderManager.setPlaceholder(placeholder,
                        resourceContext);

                    // Refreshed only after a successful save, so the cached lists reflect the
                    // change. The parent taxonomy it uses is the same before and after a rename,
                    // because only the last segment of the path changes.
                    refreshPagedResults();
                    
                    // Point the tree's selected node and taxonomy at the renamed query
                    TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
                    tsBean.setSelectedNodeId(query.getName());
                    tsBean.setSelectedNodeLabel(query.getName());                    
                    String tax = tsBean.getSelectedTaxonomy();
                    // Taxonomy paths are tab-separated, and the last segment is replaced with the
                    // new name. For example, "a\tb\told" with the name "new" gives "a\tb\tnew".
                    // The asserts only run when assertions are enabled. Without them, a path with
                    // no tab gives dex = -1, and the result is just the name.
                    assert tax != null;
                    int dex = tax.lastIndexOf("\t");
                    assert dex > -1;
                    tax = tax.substring(0,dex+1) + query.getName();
                    tsBean.setSelectedTaxonomy(tax);
                    TreeStateBean.setTreeStateBean(request, tsBean);
                    
                    // The tree state is written back to the request before the success message, so
                    // the next view finds the query by its new name.
                    addQueryUpdatedMessage(query, true);
                } catch (Exception e) {
                    PortalAdminToolsLogger.portalAdminError(
                        e.getLocalizedMessage(), e);
                    addUpdatedMessage(false, e.getLocalizedMessage());
                    forward = createActionForward("error");
                    forward.setRefreshAction("view");
                }
            }
        }
        return forward;
    }

    /**
     * Applies clause edits to one property container of the selected query's content model. The
     * form identifies the container by its hashCode, and the new clause values are read from the
     * outer request.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "noDetails", path = "noqueryDetails.jsp")})
    protected Forward updatePropertyContainer(
        final PropertyContainerForm propertyContainerForm) {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();

        PlaceholderModel placeholder = null;
        AbstractBaseController.InternalForward forward = createActionForward("view");

        PlaceholderManagerControl placeholderManager =
            (PlaceholderManagerControl)
            getControl(PlaceholderManagerControl.class);

        try  {
            placeholder = getCurrentPlaceholder(placeholderManager, request);
        } catch (Exception e) {
            PortalAdminToolsLogger.portalAdminError(
                e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
        }

        if (placeholder == null) {
            addPlaceholderUpdatedMessage(placeholder, false);
            forward = createActionForward("noDetails");
            forward.setRefreshAction("view");
        } else {
            ToolQueryDefinitionModel toolQuery = null;
            try {
                toolQuery = getCurrentQuery(placeholderManager, request);
            } catch (Exception e) {
                PortalAdminToolsLogger.portalAdminError(
                    e.getLocalizedMessage(), e);
                addUpdatedMessage(false, e.getLocalizedMessage());
                forward = createActionForward("error");
                forward.setRefreshAction("view");
            }

            if (toolQuery != null) {
                try {
                    QueryDefinitionModel query = toolQuery.getModel();
                    String hashCode = 
                        propertyContainerForm.getPropertyContainerHashcode();
                    // The form carries the container's hashCode as a decimal string, for example
                    // "12345" becomes 12345. Text that is not a number throws
                    // NumberFormatException, which the catch below turns into the error forward.
                    int hashy = Integer.parseInt(hashCode);
                    ContentQueryModel contentQueryModel = 
                        query.getContentQueryModel();
                    PropertyContainer propertyContainerArray[] = 
                        contentQueryModel.getPropertyContainers();

                    PropertyContainer update = null;
                    // A linear scan that picks the first container whose hashCode() equals the
                    // posted value. Any later container with an equal hash is never considered.
                    for(int i = 0; i < propertyContainerArray.length; i++) {
                        PropertyContainer pc = propertyContainerArray[i];
                        if(pc.hashCode() == hashy) {
                            update = pc;
                            break;
                        }
                    }
                    // No match means the page was built from a different set of containers. The
                    // error message is added and the method returns at once, without saving.
                    if(update == null) {
                        final String msg = ToolsFrameworkUtilities
                            .getMessage("queries.could.not.update.property",
                                        request, QueryDetailsController.class);
                        Utilities.addErrorMessage(request, msg);
                        forward = createActionForward("error");
                        forward.setRefreshAction("view");
                        return forward;
                    } else {
                        ClauseUpdateFormAction clauseUpdater = 
                            new ClauseUpdateFormAction();
                        // The matched container is changed in place inside the array. Writing the
                        // same array back to the content model makes sure the model holds the
                        // updated container before the placeholder is saved.
                        clauseUpdater.updatePropertyContainer(update, outerRequest);
                        contentQueryModel.setPropertyContainers(propertyContainerArray);
                        ResourceContext resourceContext = ResourceContext
                            .createResourceContext(request, false);
                        placeholderManager.setPlaceholder(placeholder,
                            resourceContext);
                        refreshPagedResults();
                        addQueryUpdatedMessage(query, true);
                    }
                } catch(Exception e) {
                    PortalAdminToolsLogger.portalAdminError(
                        e.getLocalizedMessage(), e);
                    // Unlike the sibling actions, the failure text is added through
                    // Utilities.addErrorMessage rather than addUpdatedMessage.
                    Utilities.addErrorMessage(request, e.getLocalizedMessage());
                    forward = createActionForward("error");
                    forward.setRefreshAction("view");
                }
            }

        }
        return forward;
    }

    /**
     * Sets how the query's property containers are combined, using the value posted in
     * OuterJoinForm. It then saves and refreshes in the same way as the other update actions.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "noDetails", path = "noqueryDetails.jsp")})
    protected Forward updateOuterJoin(final OuterJoinForm outerJoinForm) {
        HttpServletRequest request = getRequest();

        PlaceholderModel placeholder = null;
        AbstractBaseController.InternalForward forward = createActionForward("view");

        PlaceholderManagerControl placeholderManager =
            (PlaceholderManagerControl)
            getControl(PlaceholderManagerControl.class);

        try  {
            placeholder = getCurrentPlaceholder(placeholderManager, request);
        } catch (Exception e) {
            PortalAdminToolsLogger.portalAdminError(
                e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
        }

        if (placeholder == null) {
            addPlaceholderUpdatedMessage(placeholder, false);
            forward = createActionForward("noDetails");
            forward.setRefreshAction("view");
        } else {
            ToolQueryDefinitionModel toolQuery = null;
            try {
                toolQuery = getCurrentQuery(placeholderManager, request);
            } catch (Exception e) {
                PortalAdminToolsLogger.portalAdminError(
                    e.getLocalizedMessage(), e);
                addUpdatedMessage(false, e.getLocalizedMessage());
                forward = createActionForward("error");
                forward.setRefreshAction("view");
            }

            if (toolQuery != null) {
                QueryDefinitionModel query = toolQuery.getModel();

                // The trimmed value must name a ContentQueryModel.Logic constant. As with
                // priority, this conversion happens before the try, so its failure does not
                // produce the error forward.
                String outerJoinString = outerJoinForm.getOuterJoin();
                ContentQueryModel.Logic propertyContainerLogic = ContentQueryModel.Logic
                    .valueOf(outerJoinString);
                query.getContentQueryModel().setPropertyContainerLogic(
                    propertyContainerLogic);

                try {
                    ResourceContext resourceContext = ResourceContext
                        .createResourceContext(request, false);
                    placeholderManager.setPlaceholder(placeholder,
                        resourceContext);

                    refreshPagedResults();
                    addQueryUpdatedMessage(query, true);
                } catch (Exception e) {
                    PortalAdminToolsLogger.portalAdminError(
                        e.getLocalizedMessage(), e);
                    addUpdatedMessage(false, e.getLocalizedMessage());
                    forward = createActionForward("error");
                    forward.setRefreshAction("view");
                }
            }

        }
        return forward;
    }

    /**
     * Updates the name of the user to preview
     * 
     * @param previewUserForm name of user to preview form
     * @return The action forward for the update (or failed) request.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "noDetails", path = "noqueryDetails.jsp")})
    protected Forward updatePreviewUser(
        final BaseInteraction.PreviewUserForm previewUserForm) {
        // Uses the same placeholder and query lookup as the update actions, but saves nothing. It
        // only records the new preview user and reruns the preview on the selected query.
        HttpServletRequest request = getRequest();

        PlaceholderModel placeholder = null;
        AbstractBaseController.InternalForward forward = createActionForward("view");

        PlaceholderManagerControl placeholderManager =
            (PlaceholderManagerControl)
            getControl(PlaceholderManagerControl.class);

        try  {
            placeholder = getCurrentPlaceholder(placeholderManager, request);
        } catch (Exception e) {
            PortalAdminToolsLogger.portalAdminError(
                e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
        }

        if (placeholder == null) {
            addPlaceholderUpdatedMessage(placeholder, false);
            forward = createActionForward("noDetails");
            forward.setRefreshAction("view");
        } else {
            ToolQueryDefinitionModel toolQuery = null;
            try {
                toolQuery = getCurrentQuery(placeholderManager, request);
            } catch (Exception e) {
                PortalAdminToolsLogger.portalAdminError(
                    e.getLocalizedMessage(), e);
                addUpdatedMessage(false, e.getLocalizedMessage());
                forward = createActionForward("error");
                forward.setRefreshAction("view");
            }

            if (toolQuery != null) {
                QueryDefinitionModel query = toolQuery.getModel();

                // The preview user is recorded first, so the doPreview call below, which reads
                // getPreviewUserName, runs as that user.
                handlePreviewUser(previewUserForm);

                ContentQueryModel contentQueryModel = query.getContentQueryModel();
                doPreview(contentQueryModel);
            }

        }
        return forward;
    }
    
    /**
     * Shared by view and updatePreviewUser. It previews the content query as the current preview
     * user, passing the fixed label "Placeholder".
     */
    protected void doPreview(final ContentQueryModel cqm) {
        handleContentQueryModel(cqm, getPreviewUserName(), "Placeholder");
    }
    
    /**
     * Form bean for updateOuterJoin. The setter trims the posted value before it is converted to a
     * Logic constant.
     */
    public static class OuterJoinForm extends Form {
        private static final long serialVersionUID = 1L;

        /** Contains the selected outerjoin value. */
        public String outerJoin;

        public String getOuterJoin() {
            return outerJoin;
        }

        public void setOuterJoin(final String outerJoin) {
            this.outerJoin = trim(outerJoin);
        }
    }

    /**
     * Form bean for updatePropertyContainer. It carries the hashCode of the target container as
     * trimmed text, which updatePropertyContainer then parses and matches.
     */
    public static class PropertyContainerForm extends Form {
        private static final long serialVersionUID = 1L;

        private String propertyContainerHashcode;

        public String getPropertyContainerHashcode() {
            return propertyContainerHashcode;
        }

        public void setPropertyContainerHashcode(
            final String propertyContainerHashcode_) {
            this.propertyContainerHashcode = trim(propertyContainerHashcode_);
        }

    }

    /**
     * Form bean for updateQueryDetails. Both setters trim their input, so surrounding spaces never
     * reach the saved name or the Priority lookup.
     */
    public static class QueryDetailsForm extends Form {
        private static final long serialVersionUID = 1L;

        /** Name. */
        private String name;
        /** Priority. */
        private String priority;

        public String getName() {
            return name;
        }

        public void setName(final String name) {
            this.name = trim(name);
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(final String priority) {
            this.priority = trim(priority);
        }

    }
    
    /**
     * Creates an information message or an error message that is put into the
     * messages context, depending on whether updating the query succeeded.
     * @param query the query being updated.
     * @param success the outcome of updating the specified query.
     */
    protected void addQueryUpdatedMessage(final QueryDefinitionModel query,
        final boolean success) {
        // Looks up a localized template by key from this controller's bundle and substitutes the
        // query name as argument 0. The result is passed to the base class's addUpdatedMessage
        // together with the success flag.
        HttpServletRequest request = getRequest();
        String msg;
        if (success) {
            final String msgTemplate = ToolsFrameworkUtilities.getMessage(
            "query.mod.success", request, QueryDetailsController.class);
            final String queryName = query.getName();
            msg = MessageFormat.format(msgTemplate, queryName);
        } else {
            final String msgTemplate = ToolsFrameworkUtilities.getMessage(
                "query.mod.error", request, QueryDetailsController.class);
            // In the failure branch a null query yields an empty name instead of dereferencing it.
            final String queryName = (query == null) ? "" : query.getName(); 
            msg = MessageFormat.format(msgTemplate, queryName);
            
        }
        super.addUpdatedMessage(success, msg);
    }
    
    /**
     * Refreshes the placeholders paged result and the queries paged result
     * for the parent of the selected taxonomy.
     */
    private void refreshPagedResults() 
        throws PersistenceException, PolicyRefException, XmlException {
        // Reloads the cached paged results for placeholders and for the queries under the selected
        // query's parent taxonomy. It throws any persistence, policy or XML failure to the caller,
        // which turns it into the error forward.
        HttpServletRequest request = getRequest();
        PlaceholderManagerControl placeholderManager =
            (PlaceholderManagerControl)
            getControl(PlaceholderManagerControl.class);

        PlaceholderTreeBuilder.refreshPlaceholdersPagedResult(
            placeholderManager, request);

        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        String selectedTaxonomy = tsBean.getSelectedTaxonomy();
        // Query lists are cached per parent taxonomy, so the refresh targets the folder that holds
        // the selected query, not the query itself.
        String parentTaxonomy = Utilities.getParentTaxonomy(selectedTaxonomy);

        PlaceholderTreeBuilder.refreshQueriesPagedResult(
            parentTaxonomy, placeholderManager, request);
    }

}
