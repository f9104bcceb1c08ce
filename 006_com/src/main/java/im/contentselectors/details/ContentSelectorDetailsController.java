/*
 * Page-flow actions that show and edit the content selector currently chosen in the admin tree.
 * Each action first resolves the selector from the tree state's selected taxonomy, using its
 * second tab-separated segment as the name. The name is looked up in the cached current page, then
 * through ContentSelectorManagerControl. Edit actions change the RuleModel in place, save it with
 * setContentSelector, refresh the cached paged result and post a success or failure message. A
 * missing selector leads to "noDetails", a failed save to "error" with refresh action "view", and
 * otherwise the returned forward names "view".
 */
package im.contentselectors.details;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.interaction.ClauseUpdateFormAction;
import com.bea.jsptools.interaction.contentselectors.ContentSelectorTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.content.model.ContentQueryModel;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.model.PropertyContainer;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.rules.model.AddContentQueryModel;
import com.bea.p13n.rules.model.ClauseModel;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.im.controls.contentselectors.ContentSelectorManagerControl;
import com.bea.portal.tools.pageflow.form.Form;

import global.internal.AbstractBaseController;

import im.BaseInteraction;

import java.text.MessageFormat;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Controller for the details of content selectors.
 */
@ResourceBundlePath ( bundlePath = "wlp.tools.im.contentselectors.details.ContentSelectorDetails" )
@Jpf.Controller
public class ContentSelectorDetailsController
        extends BaseInteraction {

    private static final long serialVersionUID = 1L;

    // Holds the same bundle path as the ResourceBundlePath annotation on the class, so the two
    // must change together.
    public static final String I18N_FILE = "wlp.tools.im.contentselectors.details.ContentSelectorDetails";

    /**
     * Display the preview details for a content selector
     */
    @Jpf.Action
    protected Forward begin() {
        // Drops any earlier preview state before going to view, which runs doPreview again for the
        // selector it finds.
        clearPreview();
        return createActionForward( "view" );
    }

    @Override
    @Jpf.Action( forwards =
        {@Jpf.Forward( name = "success",
                   path = "contentselectorDetails.jsp",
               actionOutputs =
                   {
                       @Jpf.ActionOutput( name = "contentselector",     type = RuleModel.class ),
                       @Jpf.ActionOutput( name = "contentQueryModel", type = AddContentQueryModel.class )
                   }
        ),
        @Jpf.Forward( name = "noDetails", path = "nocontentselectorDetails.jsp" ) } )
    protected Forward view() {
        HttpServletRequest outerRequest    = getOuterRequest();
        RuleModel          contentSelector = null;

        // A lookup failure is logged and shown as a failed update, and contentSelector stays null,
        // so the user gets the noDetails page instead of an exception.
        try {
            contentSelector = getCurrentContentSelector( outerRequest );
        } catch (Exception ex) {
            PortalAdminToolsLogger.portalAdminError(ex.getLocalizedMessage(), ex);
            addUpdatedMessage( false, ex.getLocalizedMessage() );
        }

        final Forward forward;
        // Null covers several cases: no selected taxonomy, fewer than two taxonomy segments, no
        // selector with that name, or an exception during lookup.
        if (contentSelector == null) {
            forward = createActionForward( "noDetails" );

        } else {
            // The preview is run before forwarding so the details page shows results for this
            // selector.
            ContentSelectorDetailsController.this.doPreview( contentSelector );

            forward = createActionForward( "success" );
            forward.addActionOutput( "contentselector", contentSelector );

            // Null when the rule's actions hold no AddContentQueryModel clause; the output is
            // still added with that null value.
            AddContentQueryModel addContentQuery = getAddContentQueryModel( contentSelector );
            forward.addActionOutput( "contentQueryModel", addContentQuery );
        }

        return forward;
    }


    @Jpf.Action ( forwards = @Jpf.Forward (name = "noDetails", path = "nocontentselectorDetails.jsp") )
    protected Forward updateContentSelectorDetails( RuleDetailsForm detailsForm ) {
        HttpServletRequest request      = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        // Starts as the "view" forward and is replaced only when the selector is missing or the
        // save fails, so a successful edit re-runs view.
        AbstractBaseController.InternalForward forward = createActionForward( "view" );

        RuleModel contentSelector = null;

        try {
            contentSelector = getCurrentContentSelector( outerRequest );
        } catch (Exception ex) {
            PortalAdminToolsLogger.portalAdminError(ex.getLocalizedMessage(), ex);
            addUpdatedMessage( false, ex.getLocalizedMessage() );
        }

        if (contentSelector == null) {
            // Passes null on purpose; the failure branch of addContentSelectorUpdatedMessage
            // formats an empty name for a null rule.
            addContentSelectorUpdatedMessage( contentSelector, false );
            forward = createActionForward( "noDetails" );
            forward.setRefreshAction( "view" );

        } else {
            // The name and description are set on the model in place before saving; if the model
            // came from the cached page, that cached object is the one changed.
            String contentSelectorName = detailsForm.getName();
            contentSelector.setName( contentSelectorName );
            contentSelector.setDescription( detailsForm.getDescription() );
            
            ContentSelectorManagerControl contentSelectorManager = (ContentSelectorManagerControl) getControl( ContentSelectorManagerControl.class );

            try {
                // The resource context is built from the outer request, the same request the tree
                // state and selector lookup use.
                ResourceContext resourceContext = ResourceContext.createResourceContext( outerRequest, false );
                contentSelectorManager.setContentSelector( contentSelector, resourceContext );
              
                // Refreshes the cached paged result so that the next findContentSelectorModel call
                // can find the selector under its new name.
                ContentSelectorTreeBuilder.refreshContentSelectorsPagedResult( contentSelectorManager, request );

                // since we just renamed the segment we need to update the
                // tree Node
                TreeStateBean tsBean = TreeStateBean.getTreeStateBean( request );
                tsBean.setSelectedNodeId( contentSelectorName );
                tsBean.setSelectedNodeLabel( contentSelectorName );

                // Taxonomy is tab-separated, and getCurrentContentSelector reads the name from it,
                // so the path must carry the new name or the next lookup fails.
                String taxonomy = tsBean.getSelectedTaxonomy();
                assert (taxonomy != null);
                int dex = taxonomy.lastIndexOf( "\t" );
                assert (dex >- 1);
                // Keeps everything up to and including the last tab and appends the new name, e.g.
                // "root\tOld" gives dex 4, taxRoot "root\t", and the result "root\tNew".
                String taxRoot = taxonomy.substring( 0, dex + 1 );
                taxonomy = new StringBuilder( taxRoot ).append( contentSelectorName ).toString();
                tsBean.setSelectedTaxonomy( taxonomy );

                // Stores the changed bean back on the request so later actions read the renamed
                // selection.
                TreeStateBean.setTreeStateBean( request, tsBean );
                addContentSelectorUpdatedMessage( contentSelector, true );
            } catch (Exception ex) {
                PortalAdminToolsLogger.portalAdminError(ex.getLocalizedMessage(), ex);
                addUpdatedMessage( false, ex.getLocalizedMessage() );
                // A failed save replaces the "view" forward; the refresh action still points at
                // view.
                forward = createActionForward( "error" );
                forward.setRefreshAction( "view" );
            }
        }

        return forward;
    }


    @Jpf.Action( forwards = @Jpf.Forward( name = "noDetails", path = "nocontentselectorDetails.jsp" ) )
    protected Forward updateClause( ClauseForm clauseForm ) {
        HttpServletRequest request      = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        AbstractBaseController.InternalForward forward = createActionForward( "view" );

        RuleModel contentSelector = null;

        try {
            contentSelector = getCurrentContentSelector( outerRequest );
        } catch (Exception ex) {
            PortalAdminToolsLogger.portalAdminError(ex.getLocalizedMessage(), ex);
            addUpdatedMessage( false, ex.getLocalizedMessage() );
        }

        if (contentSelector == null) {
            addContentSelectorUpdatedMessage( contentSelector, false );
            forward = createActionForward( "noDetails" );
            forward.setRefreshAction( "view" );

        } else {
            try {
                // The clause type and its string form come from the form and are applied by
                // ClauseUpdateFormAction, which changes the rule in place using the outer request.
                String clauseType     = clauseForm.getClauseType();
                String clauseString   = clauseForm.getClauseToString();
                ClauseUpdateFormAction clauseUpdater = new ClauseUpdateFormAction();
                clauseUpdater.updateClause( outerRequest, contentSelector, clauseType, clauseString );

                ContentSelectorManagerControl contentSelectorManager = (ContentSelectorManagerControl) getControl( ContentSelectorManagerControl.class );
                ResourceContext resourceContext = ResourceContext.createResourceContext( outerRequest, false );
                // The rule is saved only after the clause update succeeds; an exception from
                // either step skips the save and takes the error path.
                contentSelectorManager.setContentSelector( contentSelector, resourceContext );

                ContentSelectorTreeBuilder.refreshContentSelectorsPagedResult( contentSelectorManager, request );
                addContentSelectorUpdatedMessage( contentSelector, true );
            } catch (Exception ex) {
                // Unlike the other edit actions, a failure here posts the selector-specific error
                // message, not the exception text.
                addContentSelectorUpdatedMessage( contentSelector, false );
                PortalAdminToolsLogger.portalAdminError(ex.getLocalizedMessage(), ex);
                forward = createActionForward( "error" );
                forward.setRefreshAction( "view" );
            }
        }

        return forward;
    }


    @Jpf.Action( forwards = @Jpf.Forward( name = "noDetails", path = "nocontentselectorDetails.jsp" ) )
    protected Forward updateOuterJoin( OuterJoinForm outerJoinForm ) {
        HttpServletRequest request      = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        AbstractBaseController.InternalForward forward = createActionForward( "view" );

        RuleModel contentSelector = null;

        try {
            contentSelector = getCurrentContentSelector( outerRequest );
        } catch (Exception ex) {
            PortalAdminToolsLogger.portalAdminError(ex.getLocalizedMessage(), ex);
            addUpdatedMessage( false, ex.getLocalizedMessage() );
        }

        if (contentSelector == null) {
            addContentSelectorUpdatedMessage( contentSelector, false );
            forward = createActionForward( "noDetails" );
            forward.setRefreshAction( "view" );

        } else {
            // The join change is made outside the try block, so the save-failure handling does not
            // cover it.
            RuleModel.ConditionsModel conditions  = contentSelector.getConditionsModel();
            String          outerJoinString  = outerJoinForm.getOuterJoin();
            // valueOf needs the exact name of a JoinType constant; an unknown name throws
            // IllegalArgumentException and a null one NullPointerException, and neither is caught
            // here.
            PropertyContainer.JoinType   outerJoin  = PropertyContainer.JoinType.valueOf(outerJoinString);
            conditions.setOuterJoin(outerJoin);

            ContentSelectorManagerControl contentSelectorManager = (ContentSelectorManagerControl) getControl( ContentSelectorManagerControl.class );

            try {
                ResourceContext resourceContext = ResourceContext.createResourceContext( outerRequest, false );
                contentSelectorManager.setContentSelector( contentSelector, resourceContext );

                ContentSelectorTreeBuilder.refreshContentSelectorsPagedResult( contentSelectorManager, request );
                addContentSelectorUpdatedMessage( contentSelector, true );
            } catch (Exception ex) {
                PortalAdminToolsLogger.portalAdminError(ex.getLocalizedMessage(), ex);
                addUpdatedMessage( false, ex.getLocalizedMessage() );
                forward = createActionForward( "error" );
                forward.setRefreshAction( "view" );
            }
        }

        return forward;
    }

    @Jpf.Action( forwards = @Jpf.Forward( name = "noDetails", path = "nocontentselectorDetails.jsp" ) )
    protected Forward updateAnyAllCharacteristics( OuterJoinForm outerJoinForm ) {
        HttpServletRequest request      = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        AbstractBaseController.InternalForward forward = createActionForward( "view" );

        RuleModel contentSelector = null;

        try {
            contentSelector = getCurrentContentSelector( outerRequest );
        } catch (Exception ex) {
            PortalAdminToolsLogger.portalAdminError(ex.getLocalizedMessage(), ex);
            addUpdatedMessage( false, ex.getLocalizedMessage() );
        }

        if (contentSelector == null) {
            addContentSelectorUpdatedMessage( contentSelector, false );
            forward = createActionForward( "noDetails" );
            forward.setRefreshAction( "view" );

        } else {
            // This action needs the selector to hold an add-content clause, since
            // getContentQueryModel returns null without one.
            ContentQueryModel cqm         = getContentQueryModel( contentSelector );
            // The form is reused here: its outerJoin property holds the name of a
            // ContentQueryModel.Logic constant, not a join type.
            String                  logicString = outerJoinForm.getOuterJoin();
            ContentQueryModel.Logic Logic       = ContentQueryModel.Logic.valueOf( logicString );
            cqm.setPropertyContainerLogic( Logic );

            try {
                ContentSelectorManagerControl contentSelectorManager = (ContentSelectorManagerControl) getControl( ContentSelectorManagerControl.class );
                ResourceContext resourceContext = ResourceContext.createResourceContext( outerRequest, false );
                contentSelectorManager.setContentSelector( contentSelector, resourceContext );

                ContentSelectorTreeBuilder.refreshContentSelectorsPagedResult( contentSelectorManager, request );
                addContentSelectorUpdatedMessage( contentSelector, true );
            } catch (Exception ex) {
                PortalAdminToolsLogger.portalAdminError(ex.getLocalizedMessage(), ex);
                addUpdatedMessage( false, ex.getLocalizedMessage() );
                forward = createActionForward( "error" );
                forward.setRefreshAction( "view" );
            }
        }

        return forward;
    }



    @Jpf.Action( forwards = @Jpf.Forward( name = "noDetails", path = "nocontentselectorDetails.jsp" ) )
    protected Forward updatePreviewUser( PreviewUserForm previewUserForm ) {
        // Only the outer request is needed because nothing is saved; the preview user is changed
        // and the preview is run again.
        HttpServletRequest outerRequest = getOuterRequest();
        AbstractBaseController.InternalForward forward = createActionForward( "view" );

        RuleModel contentSelector = null;
        try {
            contentSelector = getCurrentContentSelector( outerRequest );
        } catch (Exception ex) {
            PortalAdminToolsLogger.portalAdminError(ex.getLocalizedMessage(), ex);
            addUpdatedMessage( false, ex.getLocalizedMessage() );
        }

        if (contentSelector == null) {
            addContentSelectorUpdatedMessage( contentSelector, false );
            forward = createActionForward( "noDetails" );
            forward.setRefreshAction( "view" );

        } else {
            // The preview user is updated before doPreview, so the new preview reflects the chosen
            // user.
            handlePreviewUser( previewUserForm );
            doPreview( contentSelector );
        }
        return forward;
    }


    @Jpf.Action ( forwards = @Jpf.Forward (name = "noDetails", path = "nocontentselectorDetails.jsp") )
    protected Forward updatePropertyContainer( PropertyContainerForm propertyContainerForm ) {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        AbstractBaseController.InternalForward forward = createActionForward( "view" );

        RuleModel contentSelector = null;

        try {
            contentSelector = getCurrentContentSelector( outerRequest );
        } catch (Exception ex) {
            PortalAdminToolsLogger.portalAdminError(ex.getLocalizedMessage(), ex);
            addUpdatedMessage( false, ex.getLocalizedMessage() );
        }

        if (contentSelector == null) {
            addContentSelectorUpdatedMessage( contentSelector, false );
            forward = createActionForward( "noDetails" );
            forward.setRefreshAction( "view" );
        } else {

            // When the rule has no add-content clause, nothing is changed or reported and the
            // "view" forward is returned.
            ContentQueryModel contentQuery = getContentQueryModel( contentSelector );

            if (contentQuery != null) {
                try {
                    // The form identifies the target container by the decimal string of its
                    // hashCode, e.g. "-42" parses to -42; a non-numeric value throws
                    // NumberFormatException, which the outer catch reports.
                    String hashCodeString = propertyContainerForm.getPropertyContainerHashcode();
                    int hashy = Integer.parseInt( hashCodeString );
                    PropertyContainer[] propertyContainersArray = contentQuery.getPropertyContainers();

                    PropertyContainer updatedPropertyContainer = null;
                    // Linear scan that stops at the first container whose hashCode matches, so if
                    // two containers share a hash code the earlier one is updated.
                    for (int i = 0; i < propertyContainersArray.length; i++) {
                        PropertyContainer pc = propertyContainersArray[i];
                        if (pc.hashCode() == hashy) {
                            updatedPropertyContainer = pc;
                            break;
                        }
                    }
                    // No container matched; the action posts a localized error and returns at once
                    // with the error forward, before any update or save.
                    if (updatedPropertyContainer == null) {
                        String msg = ToolsFrameworkUtilities.getMessage( "queries.could.not.update.property",
                                request, ContentSelectorDetailsController.class );
                        Utilities.addErrorMessage( outerRequest, msg );
                        forward = createActionForward( "error" );
                        forward.setRefreshAction( "view" );
                        return forward;
                    }

                    ClauseUpdateFormAction clauseUpdater = new ClauseUpdateFormAction();
                    // ClauseUpdateFormAction edits the matched container in place from the outer
                    // request's data.
                    clauseUpdater.updatePropertyContainer( updatedPropertyContainer, outerRequest );

                    // The same array is set back on the query model so it holds the edited
                    // container before the save.
                    contentQuery.setPropertyContainers( propertyContainersArray );

                    // The inner try keeps save failures apart: they post the exception text with
                    // addUpdatedMessage, while parse and update failures reach the outer catch and
                    // use Utilities.addErrorMessage.
                    try {
                        ContentSelectorManagerControl contentSelectorManager = (ContentSelectorManagerControl) getControl( ContentSelectorManagerControl.class );
                        ResourceContext resourceContext = ResourceContext.createResourceContext( outerRequest, false );
                        contentSelectorManager.setContentSelector( contentSelector, resourceContext );

                        ContentSelectorTreeBuilder.refreshContentSelectorsPagedResult( contentSelectorManager, request );
                        addContentSelectorUpdatedMessage( contentSelector, true );
                    } catch (Exception ex) {
                        PortalAdminToolsLogger.portalAdminError(ex.getLocalizedMessage(), ex);
                        addUpdatedMessage( false, ex.getLocalizedMessage() );
                        forward = createActionForward( "error" );
                        forward.setRefreshAction( "view" );
                    }

                } catch (Exception ex) {
                    PortalAdminToolsLogger.portalAdminError(ex.getLocalizedMessage(), ex);
                    Utilities.addErrorMessage( outerRequest, ex.getLocalizedMessage() );
                    forward = createActionForward( "error" );
                    forward.setRefreshAction( "view" );
                }
            }
        }
        return forward;
    }

    // Reads the selection from the tree state of the given request and returns the matching
    // RuleModel, or null when nothing usable is selected or no selector matches.
    protected RuleModel getCurrentContentSelector( HttpServletRequest request ) throws PersistenceException, XmlException {
        RuleModel          contentSelector = null;


        TreeStateBean      treeState       = TreeStateBean.getTreeStateBean( request );
        String             taxonomy        = treeState.getSelectedTaxonomy();
        if (taxonomy == null) {
            return null;
        }
        // The name is taken from index 1 of the split path, so the taxonomy must have at least two
        // tab-separated segments. With fewer, no selector is named and null is returned.
        String             taxes[]         =  taxonomy.split( "\t" );
        if ( taxes.length < 2 ) {
            return null;
        }
        contentSelector                    = findContentSelectorModel( request, taxes );

        // A selected name that matches no selector is reported and logged with a stack trace, but
        // the method still returns null and does not throw.
        if (contentSelector == null) {
            String msgTemplate = ToolsFrameworkUtilities.getMessage( "missingContentSelectorRuleModelTemplate", request,
                ContentSelectorDetailsController.class );
            // Same index that findContentSelectorModel uses, so the message names the selector
            // that was searched for.
            String selectedContentSelectorName = taxes[1];
            String msg = MessageFormat.format( msgTemplate, selectedContentSelectorName );

            Utilities.reportErrorAndLogStackTrace( msg, new ToolsException( msg ), request );
        }

        return contentSelector;
    }


    /**
     * Get the selected RuleModel based on the current tree selection.
     * The content selector is looked up by name in the cached current page
     * first, then through the control.
     */
    protected RuleModel findContentSelectorModel( HttpServletRequest request, String[] taxes )
        throws PersistenceException, XmlException
    {
        // Relies on the caller having checked that taxes holds at least two segments.
        String selectedContentSelectorName = taxes[1];

        // The cached paged result is read from the request; the assert checks it only when
        // assertions are enabled.
        PagedResult<RuleModel> contentSelectorsPR = ContentSelectorTreeBuilder.getCachedContentSelectorsPagedResult( request );
        assert (contentSelectorsPR != null) : "null page iterator";

        RuleModel ruleModel = null;
        // Only the page currently held by the cached result is searched here; getCurrentPage may
        // return null, and then this search is skipped.
        Iterator<RuleModel> currentPage = Utilities.getCurrentPage( contentSelectorsPR );
        if (currentPage != null) {
            while (currentPage.hasNext()) {
                RuleModel testRuleModel = currentPage.next();
                String testContentSelectorName = testRuleModel.getName();
                // Names are compared with equals, so the match is exact and case-sensitive.
                if (testContentSelectorName.equals( selectedContentSelectorName )) {
                    ruleModel = testRuleModel;
                    break;
                }
            }
        }

        // Fallback when the cached page has no match: fetch a fresh paged result from the control,
        // passing 10, and search it page by page.
        if (ruleModel == null) {
            ResourceContext              resourceContext  = ResourceContext.createResourceContext( request, false );
            ContentSelectorManagerControl contentSelectorManager = (ContentSelectorManagerControl) getControl( ContentSelectorManagerControl.class );
            PagedResult<RuleModel> allContentSelectorsPR = contentSelectorManager.getContentSelectors( 10 , resourceContext );

            boolean found = false;
            // The found flag ends the outer page loop once the inner loop has matched; if no page
            // matches, ruleModel stays null and null is returned.
            while (allContentSelectorsPR.hasNextPage()) {
                Iterator<RuleModel> page = allContentSelectorsPR.nextPage();
                while (page.hasNext()) {
                    RuleModel testRuleModel = page.next();
                    String testContentSelectorName = testRuleModel.getName();
                    if (testContentSelectorName.equals( selectedContentSelectorName )) {
                        ruleModel = testRuleModel;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
        }
        return ruleModel;
    }


    // Formats the "cs.mod.success" or "cs.mod.error" template from the bundle with the rule's name
    // and posts it through the base class.
    protected void addContentSelectorUpdatedMessage( RuleModel rule, boolean success ) {
        HttpServletRequest request = getRequest();
        String msg;
        if (success) {
            String msgTemplate = ToolsFrameworkUtilities.getMessage( "cs.mod.success",
                    request, ContentSelectorDetailsController.class );

            // The success branch calls getName without a null check, so callers pass a non-null
            // rule when success is true.
            String segmentName = rule.getName();
            // MessageFormat puts the name into the {0} slot, e.g. a template "{0} saved" with name
            // "Promo" gives "Promo saved".
            msg = MessageFormat.format( msgTemplate, segmentName );
        } else {
            String msgTemplate = ToolsFrameworkUtilities.getMessage( "cs.mod.error",
                    request, ContentSelectorDetailsController.class );

            // A null rule is allowed here and formats as an empty name, which the null-selector
            // paths of the edit actions depend on.
            String segmentName = rule == null ? "" : rule.getName();
            msg = MessageFormat.format( msgTemplate, segmentName );
        }

        super.addUpdatedMessage( success, msg );
    }
    

    protected AddContentQueryModel getAddContentQueryModel( RuleModel rm ) {
        AddContentQueryModel atm = null;
        // Returns the first AddContentQueryModel among the rule's action clauses, or null if none
        // is of that type.
        ClauseModel[]     clauseModels = rm.getActionsModel().getClauseModels();
        for (ClauseModel clauseModel : clauseModels) {
            if (clauseModel instanceof AddContentQueryModel) {
                atm = (AddContentQueryModel) clauseModel;
                break;
            }
        }
        return atm;
    }
    

    // Null when the rule has no add-content clause; callers must check, as updatePropertyContainer
    // does.
    protected ContentQueryModel getContentQueryModel( RuleModel rm ) {
        ContentQueryModel cqm = null;

        AddContentQueryModel atm = getAddContentQueryModel( rm );
        if (atm != null) {
            cqm = atm.getContentQueryModel();
        }

        return cqm;
    }


    /**
     * Form for updating a property container.
     */
    public static class PropertyContainerForm
        extends Form {

        private static final long serialVersionUID  = 1L;
        /**
         * Decimal string of the target PropertyContainer's hashCode, parsed with Integer.parseInt
         * in updatePropertyContainer.
         */
        private String            propertyContainerHashcode;

        public String getPropertyContainerHashcode() {
            return propertyContainerHashcode;
        }

        public void setPropertyContainerHashcode( String propertyContainerHashcode ) {
            // The value is stored after passing through the inherited trim helper.
            this.propertyContainerHashcode = trim( propertyContainerHashcode );
        }
    }


    /**
     * Form for updating the outer join.
     */
    public static class OuterJoinForm
        extends Form {

        private static final long serialVersionUID = 1L;

        /**
         * Holds a PropertyContainer.JoinType name for updateOuterJoin or a ContentQueryModel.Logic
         * name for updateAnyAllCharacteristics, each read with valueOf.
         */
        public String outerJoin;

        public String getOuterJoin() {
            return outerJoin;
        }

        public void setOuterJoin( String outerJoin ) {
            // The setter passes the value through the inherited trim helper, but code that writes
            // the public field directly skips it.
            this.outerJoin = trim (outerJoin);
        }
    }

}
