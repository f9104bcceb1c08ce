/*
 * Lets a user view a segment and change its clauses, name, description or outer-join setting. Each
 * update action first looks up the current segment through the base class's taxonomy lookup. If
 * none is found, it shows the no-details page; otherwise it edits the model, saves it through the
 * segment control, refreshes the cached segment list and records a success or failure message.
 * Successful updates return to the view action, which forwards to details so the page reads the
 * segment again; failures go to the error forward.
 */
package im.segments.details;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.interaction.ClauseUpdateFormAction;
import com.bea.jsptools.interaction.segments.SegmentTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.p13n.model.PropertyContainer;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.pageflow.form.Form;

import global.internal.AbstractBaseController;

import im.BaseInteraction;
import im.segments.BaseSegment;

import java.text.MessageFormat;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * The Class SegmentDetailsController allows the user to view and
 * update segments.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.im.segments.details.SegmentDetails")
@Jpf.Controller
public class SegmentDetailsController extends BaseSegment {
    private static final long serialVersionUID = 1L;

    /**
     * The resource bundle for this pageflow.
     */
    public static final String I18N_FILE = "wlp.tools.im.segments.details.SegmentDetails";

    /**
     * Applies clause updates to the segment.
     */
    private transient ClauseUpdateFormAction clauseUpdater;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate() throws Exception {
        super.onCreate();
        // The field is transient, so it is left out when the controller is serialized; this hook
        // supplies the instance that updateClause relies on.
        this.clauseUpdater = new ClauseUpdateFormAction();
    }

    /**
     * Override of view action that forwards to the details action.
     *
     * @return the resultant forward
     */
    @Override
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "details",
                            path = "details.do"
                    )
            }
    )
    protected Forward view() {
        // Routes view to details.do, so any action that returns the view forward ends up reading
        // the segment again in details.
        AbstractBaseController.InternalForward forward = createActionForward("details");
        forward.setRefreshAction("view");
        return forward;
    }

    /**
     * Details action.
     *
     * @return The forward.
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "success",
                            path = "segmentDetails.jsp",
                            actionOutputs = {
                                    @Jpf.ActionOutput(
                                            name = "segment",
                                            type = RuleModel.class
                                    )
                            }
                    ),
                    @Jpf.Forward(
                            name = "noDetails",
                            path = "nosegmentDetails.jsp"
                    )
            }
    )
    protected Forward details() {
        // Stays null when the lookup throws, or when getCurrentSegment finds nothing, for example
        // a taxonomy without a second tab-separated part; both cases lead to the no-details page.
        RuleModel segment = null;
        try {
            segment = getCurrentSegment();
        } catch (Exception e) {
            // A lookup failure is logged and reported to the user instead of propagating, so the
            // action still returns a forward.
            PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
        }
        AbstractBaseController.InternalForward forward;
        if (segment == null) {
            forward = createActionForward("noDetails");
            forward.setRefreshAction("view");
        } else {
            forward = createActionForward("success");
            forward.setRefreshAction("view");
            // The found model reaches segmentDetails.jsp as the segment action output declared on
            // the success forward.
            forward.addActionOutput("segment", segment);
        }
        return forward;
    }

    /**
     * Update the form
     *
     * @param clauseForm The clause form
     * @return the resultant forward
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "noDetails",
                            path = "nosegmentDetails.jsp"
                    )
            }
    )
    protected Forward updateClause(BaseInteraction.ClauseForm clauseForm) {
        // The inner request holds the cached tree state and paged result, while the outer request
        // supplies the resource context and is handed to the clause updater.
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        RuleModel segment = null;
        // Defaults to view, so a successful update redisplays the segment through view and then
        // details.
        AbstractBaseController.InternalForward forward = createActionForward("view");
        try {
            segment = getCurrentSegment();
        } catch (Exception e) {
            PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
        }
        if (segment == null) {
            // The segment is null at this point, so the failure message is built with an empty
            // name.
            addSegmentUpdatedMessage(segment, false);
            forward = createActionForward("noDetails");
            forward.setRefreshAction("view");
        } else {
            try {
                String clauseType = clauseForm.getClauseType();
                String clauseToString = clauseForm.getClauseToString();
                // Applies the submitted clause type and text to the in-memory model; nothing is
                // stored until setSegment on the next lines.
                this.clauseUpdater.updateClause(outerRequest, segment, clauseType, clauseToString);
                ResourceContext resourceContext = ResourceContext.createResourceContext(outerRequest, false);
                segmentControl.setSegment(getCurrentSegment(), resourceContext);
                // The cached segment list is rebuilt after the save because findSegmentModel
                // searches that cache first and would otherwise match an outdated entry on the
                // next lookup.
                SegmentTreeBuilder.refreshSegmentsPagedResult(segmentControl, request);
                addSegmentUpdatedMessage(segment, true);
            } catch (Exception e) {
                addSegmentUpdatedMessage(segment, false);
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
                forward = createActionForward("error");
                forward.setRefreshAction("view");
            }
        }
        return forward;
    }

    /**
     * Update segment details form action.
     *
     * @param ruleDetailsForm The rule details form
     * @return the resultant forward
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "noDetails",
                            path = "nosegmentDetails.jsp"
                    )
            }
    )
    protected Forward updateSegmentDetails(BaseInteraction.RuleDetailsForm ruleDetailsForm) {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        RuleModel segment = null;
        AbstractBaseController.InternalForward forward = createActionForward("view");
        try {
            segment = getCurrentSegment();
        } catch (Exception e) {
            PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
        }

        if (segment == null) {
            addSegmentUpdatedMessage(segment, false);
            forward = createActionForward("noDetails");
            forward.setRefreshAction("view");
        } else {
            // The name and description change on the model before it is saved; a rename also
            // changes the name by which later lookups match this segment.
            segment.setName(ruleDetailsForm.getName());
            segment.setDescription(ruleDetailsForm.getDescription());
            try {
                ResourceContext resourceContext = ResourceContext.createResourceContext(outerRequest, false);
                segmentControl.setSegment(segment, resourceContext);
                //get the treeStateBean and change the selectedTaxonomy string so it has the
                //renamed segment node selected when the page is displayed.
                TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
                assert (tsBean != null);
                // The tree selection is moved to the new name, because the next getCurrentSegment
                // matches on the last tab-separated part and would not find the segment under its
                // old name.
                String segmentName = segment.getName();
                tsBean.setSelectedNodeId(segmentName);
                tsBean.setSelectedNodeLabel(segmentName);
                String tax = tsBean.getSelectedTaxonomy();
                assert (tax != null);
                // Keeps everything up to and including the last tab and replaces the rest: for
                // example "Segments\tOld" has its last tab at index 8, so the prefix is
                // "Segments\t" and the result is "Segments\tNew".
                int dex = tax.lastIndexOf("\t");
                assert (dex > -1);
                String rootTaxWithDelim = tax.substring(0, dex + 1);
                tax = new StringBuilder(rootTaxWithDelim).append(segmentName).
                        toString();
                tsBean.setSelectedTaxonomy(tax);
                // The changed bean is written back through the request, so the redisplay sees the
                // updated selection.
                TreeStateBean.setTreeStateBean(request, tsBean);

                SegmentTreeBuilder.refreshSegmentsPagedResult(segmentControl, request);
                addSegmentUpdatedMessage(segment, true);
            } catch (Exception e) {
                // Unlike the other failure paths, which add the segment failure message, this one
                // reports the exception text itself.
                addUpdatedMessage(false, e.getLocalizedMessage());
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
                forward = createActionForward("error");
                forward.setRefreshAction("view");
            }
        }

        return forward;
    }

    /**
     * Update the form
     *
     * @param outerJoinForm The outer join form
     * @return the resultant forward
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "noDetails",
                            path = "nosegmentDetails.jsp"
                    )
            }
    )
    protected Forward updateOuterJoin(OuterJoinForm outerJoinForm) {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        RuleModel segment = null;
        AbstractBaseController.InternalForward forward = createActionForward("view");
        try {
            segment = getCurrentSegment();
        } catch (Exception e) {
            PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
        }
        if (segment == null) {
            addSegmentUpdatedMessage(segment, false);
            forward = createActionForward("noDetails");
            forward.setRefreshAction("view");
        } else {
            // The submitted string must be exactly the name of a PropertyContainer.JoinType
            // constant, since Enum.valueOf matches constant names only.
            String outerJoinString = outerJoinForm.getOuterJoin();
            PropertyContainer.JoinType joinType = PropertyContainer.JoinType.valueOf(outerJoinString);
            RuleModel.ConditionsModel conditionsModel = segment.getConditionsModel();
            // The join type is set on the segment's conditions model, and setSegment then saves it
            // as part of the segment.
            conditionsModel.setOuterJoin(joinType);
            try {
                ResourceContext resourceContext = ResourceContext.createResourceContext(outerRequest, false);
                segmentControl.setSegment(segment, resourceContext);
                SegmentTreeBuilder.refreshSegmentsPagedResult(segmentControl, request);
                addSegmentUpdatedMessage(segment, true);
            } catch (Exception e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
                addUpdatedMessage(false, e.getLocalizedMessage());
                forward = createActionForward("error");
                forward.setRefreshAction("view");
            }
        }
        return forward;
    }

    /**
     * Form used to submit the outer join setting of a segment.
     */
    public static class OuterJoinForm extends Form {
        private static final long serialVersionUID = 1L;
        /**
         * Attribute for the outer join type.
         */
        public String outerJoin;

        /**
         * @return The outer join.
         */
        public String getOuterJoin() {
            return outerJoin;
        }

        /**
         * @param outerJoin The outer join.
         */
        public void setOuterJoin(String outerJoin) {
            // The value is stored after the form's trim helper, so updateOuterJoin converts the
            // trimmed text.
            this.outerJoin = trim(outerJoin);
        }
    }

    /**
     * Adds the success or failure update message when a model is updated or not.
     *
     * @param rule    the rule
     * @param success the success
     */

    protected void addSegmentUpdatedMessage(RuleModel rule, boolean success) {
        // The success branch reads the rule's name directly, so callers pass a non-null rule when
        // success is true; the failure branch accepts null and uses an empty name.
        HttpServletRequest request = getRequest();
        String msg;
        if (success) {
            String msgTemplate = ToolsFrameworkUtilities.getMessage("segment.mod.success",
                    request, SegmentDetailsController.class);
            String segmentName = rule.getName();
            // MessageFormat puts the segment name at argument index 0 of the template looked up
            // from the bundle.
            msg = MessageFormat.format(msgTemplate, segmentName);
        } else {
            String msgTemplate = ToolsFrameworkUtilities.getMessage("segment.mod.error",
                    request, SegmentDetailsController.class);
            String segmentName = rule == null ? "" : rule.getName();
            msg = MessageFormat.format(msgTemplate, segmentName);
        }
        // Both outcomes go to the base class's addUpdatedMessage, and the success flag decides
        // which kind of message is recorded.
        super.addUpdatedMessage(success, msg);
    }
}
