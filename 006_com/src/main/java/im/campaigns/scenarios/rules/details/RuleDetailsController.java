/*
 * Handles the page-flow actions of a rule-details screen. Each action finds the rule selected in
 * the tree state of the outer request, changes one part of that rule model from a posted form or
 * from request parameters, and then most actions pass the current campaign to
 * CampaignManagerControl.setCampaign. After a successful hand-off, the campaign, scenario and rule
 * paged results are rebuilt from the selected taxonomy, and a message naming the rule is added,
 * which also previews the rule. A rule that cannot be found leads to the noDetails page, an
 * XmlException while saving gives a validation message and leaves the forward on view, and other
 * failures lead to the error forward. Nested form beans carry the posted values, and shared
 * helpers reach the rule's first add-to-placeholder action and its content query.
 */
package im.campaigns.scenarios.rules.details;

import com.bea.campaign.model.AddToPlaceholderModel;
import com.bea.campaign.model.CampaignModel;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.interaction.ActionUpdateFormAction;
import com.bea.jsptools.interaction.ClauseUpdateFormAction;
import com.bea.jsptools.interaction.InteractionUtil;
import com.bea.jsptools.interaction.campaigns.CampaignTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.content.model.ContentQueryModel;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.model.PropertyContainer;
import com.bea.p13n.rules.model.ClauseModel;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.im.controls.campaigns.CampaignManagerControl;
import com.bea.portal.tools.pageflow.form.Form;

import global.internal.AbstractBaseController;

import im.BaseInteraction;
import im.campaigns.BaseCampaign;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Rule Details Controller.
 */
@ResourceBundlePath(bundlePath = RuleDetailsController.I18N_FILE)
@Jpf.Controller
public class RuleDetailsController extends BaseCampaign {

  private static final long serialVersionUID = 1L;

  /**
   * The class-level ResourceBundlePath annotation points at this bundle path.
   */
  public static final String I18N_FILE = "wlp.tools.im.campaigns.scenarios.rules.RuleDetails";


  /**
   * Override view to get correct rule always and re-populate forms from model.
   */
  @Override
  @Jpf.Action(forwards = {
    @Jpf.Forward(name = "success", path = "ruleDetails.jsp",
        actionOutputs = {
        @Jpf.ActionOutput(name = "rule", type = RuleModel.class)}),
    @Jpf.Forward(name = "noDetails", path = "noruleDetails.jsp")})
  protected Forward view() {
    // Shows the selected rule. It looks the rule up from the tree selection, previews it and
    // exposes it to ruleDetails.jsp as the "rule" action output, with view named as the refresh
    // action.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();
    AbstractBaseController.InternalForward forward = createActionForward("success");
    forward.setRefreshAction("view");
    RuleModel rule = null;
    try {
      // The selection is read from the outer request's tree state, not from the page flow's own
      // request.
      rule = getCurrentRule(outerRequest);
    } catch (Exception e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      forward = createActionForward("error");
    }
    // If the lookup threw, rule is still null, so this branch replaces the error forward with
    // noDetails. A taxonomy that is missing from the tree state also ends here.
    if (rule == null) {
      addRuleUpdatedMessage(rule, false);
      forward = createActionForward("noDetails");
      forward.setRefreshAction("view");
    } else {
      // The preview runs before the rule is attached as output, so ruleDetails.jsp renders after
      // the preview.
      doPreview(rule);
      forward.addActionOutput("rule", rule);
    }
    return forward;
  }

  
  /**
   * Updates a rule's name and description based on the contents of the passed in Form.
   *
   * @param ruleDetailsForm RuleDetailsForm object representing the variable contents of the Rule Details in the JSP.
   */
  @Jpf.Action(forwards = {@Jpf.Forward(name = "noDetails", path = "noruleDetails.jsp")})
  protected Forward updateRuleDetails(BaseInteraction.RuleDetailsForm ruleDetailsForm) {
    // Renames the selected rule and changes its description, saves the campaign, and then rewrites
    // the tree selection so that the new name appears in the refreshed view.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();
    AbstractBaseController.InternalForward forward = createActionForward("view");
    CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
    RuleModel rule = null;
    try {
      rule = getCurrentRule(outerRequest);
    } catch (Exception e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      forward = createActionForward("error");
      forward.setRefreshAction("view");
    }
    if (rule == null) {
      addRuleUpdatedMessage(rule, false);
      forward = createActionForward("noDetails");
      forward.setRefreshAction("view");
    } else {
      // Name and description are set on the in-memory rule before the campaign is fetched. The
      // campaign that setCampaign receives is the current one from getCurrentCampaign.
      rule.setName(ruleDetailsForm.getName());
      rule.setDescription(ruleDetailsForm.getDescription());
      try {
        CampaignModel campaign = getCurrentCampaign(campaignManager);
        if (campaign == null) {
          addUpdatedMessage(campaign, false);
          forward = createActionForward("noDetails");
          forward.setRefreshAction("view");
        } else {
          ResourceContext resourceContext = ResourceContext.createResourceContext(request,
              false);
          // The resource context is built from the inner request with false as its second
          // argument, the same way every update action in this class builds it.
          campaignManager.setCampaign(campaign, resourceContext);
          // basically have to hard set the tree state bean if we want the name
          // of the rule
          // or tax to change when view refreshes
          TreeStateBean tsb = TreeStateBean.getTreeStateBean(request);
          // The selected node's id and label both take the rule name, so the tree keeps the
          // renamed node selected.
          tsb.setSelectedNodeId(rule.getName());
          tsb.setSelectedNodeLabel(rule.getName());
          String tax = tsb.getSelectedTaxonomy();
          assert (tax != null);
          // The last path segment is swapped for the new name. For example, "a\tb\told" has its
          // last tab at index 3, so substring(0, 4) gives "a\tb\t", and with the name "newRule"
          // the result is "a\tb\tnewRule". The asserts require a selected taxonomy that contains
          // at least one tab.
          int dex = tax.lastIndexOf("\t");
          assert (dex > -1);
          tax = tax.substring(0, dex+1) + rule.getName();
          tsb.setSelectedTaxonomy(tax);
          TreeStateBean.setTreeStateBean(request, tsb);
          // The refresh runs after the tree state is stored, so it reads the taxonomy that already
          // ends in the new name.
          refreshPagedResults();
          addRuleUpdatedMessage(rule, true);
        }
      } catch (XmlException xmle) {
        // A failed XML validation is logged and reported with the campaign.error.validation
        // message from the BaseCampaign bundle. The forward stays on view, unlike the generic
        // branch below.
        PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
        String errorMsg = Utilities.getMessage("campaign.error.validation", outerRequest,
            "wlp.tools.im.campaigns.BaseCampaign");
        addUpdatedMessage(false, errorMsg);
      } catch (Exception e) {
        // Any other failure is logged, its localized message is shown as the update message, and
        // the error forward is used.
        PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
        addUpdatedMessage(false, e.getLocalizedMessage());
        forward = createActionForward("error");
        forward.setRefreshAction("view");
      }
    }
    return forward;
  }


  /**
   * Updates a rule clause based on the contents of the passed in Form.
   * 
   * @param clauseForm ClauseForm object representing the variable contents of the Rule Clause in the JSP.
   */
  @Jpf.Action(forwards = {@Jpf.Forward(name = "noDetails",
  path = "noruleDetails.jsp")})
  protected Forward updateClause(BaseInteraction.ClauseForm clauseForm) {
    // Replaces one clause of the selected rule with the clause type and string text posted in
    // ClauseForm, then saves the campaign and refreshes the tree results.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();
    AbstractBaseController.InternalForward forward = createActionForward("view");
    CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
    RuleModel rule = null;
    try {
      rule = getCurrentRule(outerRequest);
    } catch (Exception e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      forward = createActionForward("error");
      forward.setRefreshAction("view");
    }
    if (rule == null) {
      addRuleUpdatedMessage(rule, false);
      forward = createActionForward("noDetails");
      forward.setRefreshAction("view");
    } else {
      try {
        ClauseUpdateFormAction clauseUpdater = new ClauseUpdateFormAction();
        // ClauseUpdateFormAction gets the outer request together with the posted type and text,
        // and applies the change to the rule in memory. If it throws, the generic handler below
        // reports the failure.
        clauseUpdater.updateClause(outerRequest, rule, clauseForm.getClauseType(),
            clauseForm.getClauseToString());
        // The campaign is fetched only after the clause has changed. If it is null, nothing is
        // saved and noDetails is shown.
        CampaignModel campaign = getCurrentCampaign(campaignManager);
        if (campaign == null) {
          addUpdatedMessage(campaign, false);
          forward = createActionForward("noDetails");
          forward.setRefreshAction("view");
        } else {
          ResourceContext resourceContext = ResourceContext.createResourceContext(request,
              false);
          campaignManager.setCampaign(campaign, resourceContext);
          refreshPagedResults();
          addRuleUpdatedMessage(rule, true);
        }
      } catch (XmlException xmle) {
        PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
        String errorMsg = Utilities.getMessage("campaign.error.validation", outerRequest,
            "wlp.tools.im.campaigns.BaseCampaign");
        addUpdatedMessage(false, errorMsg);
      } catch (Exception e) {
        addUpdatedMessage(false, e.getLocalizedMessage());
        PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
        forward = createActionForward("error");
        forward.setRefreshAction("view");
      }
    }
    return forward;
  }


  /**
   * Updates a rule action based on the contents of the passed in Form.
   * 
   * @param form ActionModelForm object representing the variable contents of the Rule Action in the JSP.
   */
  @Jpf.Action(forwards = {@Jpf.Forward(name = "noDetails",
  path = "noruleDetails.jsp")})
  protected Forward updateAction(ActionModelForm form) {
    // Replaces an action of the selected rule with the posted action text, then saves the
    // campaign. Only the form's actionToString is read here.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();
    AbstractBaseController.InternalForward forward = createActionForward("view");
    CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
    RuleModel rule = null;
    try {
      rule = getCurrentRule(outerRequest);
    } catch (Exception e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      forward = createActionForward("error");
      forward.setRefreshAction("view");
    }
    if (rule == null) {
      addRuleUpdatedMessage(rule, false);
      forward = createActionForward("noDetails");
      forward.setRefreshAction("view");
    } else {
      try {
        ActionUpdateFormAction actionUpdater = new ActionUpdateFormAction();
        // ActionUpdateFormAction changes the rule model from the posted string and the outer
        // request before the campaign is saved.
        actionUpdater.updateAction(outerRequest, rule, form.getActionToString());
        CampaignModel campaign = getCurrentCampaign(campaignManager);
        if (campaign == null) {
          addUpdatedMessage(campaign, false);
          forward = createActionForward("noDetails");
          forward.setRefreshAction("view");
        } else {
          ResourceContext resourceContext = ResourceContext.createResourceContext(request,
              false);
          campaignManager.setCampaign(campaign, resourceContext);
          refreshPagedResults();
          addRuleUpdatedMessage(rule, true);
        }
      } catch (XmlException xmle) {
        PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
        String errorMsg = Utilities.getMessage("campaign.error.validation", outerRequest,
            "wlp.tools.im.campaigns.BaseCampaign");
        addUpdatedMessage(false, errorMsg);
      } catch (Exception e) {
        addUpdatedMessage(false, e.getLocalizedMessage());
        PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
        forward = createActionForward("error");
        forward.setRefreshAction("view");
      }
    }
    return forward;
  }


  /**
   * Updates a rule's condition model based on the contents of the passed in Form.
   * 
   * @param outerJoinForm OuterJoinForm object
   */
  @Jpf.Action(forwards = {@Jpf.Forward(name = "noDetails",
  path = "noruleDetails.jsp")})
  protected Forward updateOuterJoin(OuterJoinForm outerJoinForm) {
    // Changes the outer-join setting of the rule's conditions, then saves the campaign.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();
    AbstractBaseController.InternalForward forward = createActionForward("view");
    CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
    RuleModel rule = null;
    try {
      rule = getCurrentRule(outerRequest);
    } catch (Exception e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      forward = createActionForward("error");
      forward.setRefreshAction("view");
    }
    if (rule == null) {
      addRuleUpdatedMessage(rule, false);
      forward = createActionForward("noDetails");
      forward.setRefreshAction("view");
    } else {
      RuleModel.ConditionsModel conditionsModel = rule.getConditionsModel();
      String outerJoinString = outerJoinForm.getOuterJoin();
      // JoinType.valueOf needs the posted string to be exactly the name of a JoinType constant,
      // for example the text produced by that constant's name(). The call comes before the try
      // block below.
      conditionsModel.setOuterJoin(PropertyContainer.JoinType.valueOf(outerJoinString));
      try {
        CampaignModel campaign = getCurrentCampaign(campaignManager);
        if (campaign == null) {
          addUpdatedMessage(campaign, false);
          forward = createActionForward("noDetails");
          forward.setRefreshAction("view");
        } else {
          ResourceContext resourceContext = ResourceContext.createResourceContext(request,
              false);
          campaignManager.setCampaign(campaign, resourceContext);
          refreshPagedResults();
          addRuleUpdatedMessage(rule, true);
        }
      } catch (XmlException xmle) {
        PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
        String errorMsg = Utilities.getMessage("campaign.error.validation", outerRequest,
            "wlp.tools.im.campaigns.BaseCampaign");
        addUpdatedMessage(false, errorMsg);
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
   * The user has chosen to change the Any or All of the characteristics from this rule. We need to update the
   * property container logic of the rule's content query.
   * 
   * @param outerJoinForm OuterJoinForm object
   */
  @Jpf.Action(forwards = {@Jpf.Forward(name = "noDetails",
  path = "noruleDetails.jsp")})
  protected Forward updateCharacteristicsAnyAll(OuterJoinForm outerJoinForm) {
    // Changes the any/all logic of the content query that belongs to the rule's first
    // add-to-placeholder action, then saves the campaign.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();
    AbstractBaseController.InternalForward forward = createActionForward("view");
    RuleModel rule = null;
    try {
      rule = getCurrentRule(outerRequest);
    } catch (Exception e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      forward = createActionForward("error");
      forward.setRefreshAction("view");
    }
    CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
    if (rule == null) {
      addRuleUpdatedMessage(rule, false);
      forward = createActionForward("noDetails");
      forward.setRefreshAction("view");
    } else {
      // The content query is reached through getAddToPlaceholderModel, so it belongs to the first
      // add-to-placeholder action found among the rule's actions.
      ContentQueryModel contentQuery = getContentQueryModel(rule);
      String outerJoinString = outerJoinForm.getOuterJoin();
      // The posted outerJoin value must be exactly the name of a ContentQueryModel.Logic constant.
      contentQuery.setPropertyContainerLogic(ContentQueryModel.Logic.valueOf(outerJoinString));
      try {
        CampaignModel campaign = getCurrentCampaign(campaignManager);
        if (campaign == null) {
          addUpdatedMessage(campaign, false);
          forward = createActionForward("noDetails");
          forward.setRefreshAction("view");
        } else {
          ResourceContext resourceContext = ResourceContext.createResourceContext(request,
              false);
          campaignManager.setCampaign(campaign, resourceContext);
          refreshPagedResults();
          addRuleUpdatedMessage(rule, true);
        }
      } catch (XmlException xmle) {
        PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
        String errorMsg = Utilities.getMessage("campaign.error.validation", outerRequest,
            "wlp.tools.im.campaigns.BaseCampaign");
        addUpdatedMessage(false, errorMsg);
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
   * Updates the run-once setting of a rule.
   * 
   * @param runOnceForm RunOnceForm object
   */
  @Jpf.Action(forwards = {@Jpf.Forward(name = "noDetails",
  path = "noruleDetails.jsp")})
  protected Forward updateRunOnce(RunOnceForm runOnceForm) {
    // Turns the run-once flag of the selected rule on or off from the posted text, then saves the
    // campaign.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();
    AbstractBaseController.InternalForward forward = createActionForward("view");
    RuleModel rule = null;
    try {
      rule = getCurrentRule(outerRequest);
    } catch (Exception e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      forward = createActionForward("error");
      forward.setRefreshAction("view");
    }
    CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
    if (rule == null) {
      addRuleUpdatedMessage(rule, false);
      forward = createActionForward("noDetails");
      forward.setRefreshAction("view");
    } else {
      try {
        String runOnceString = runOnceForm.getRunOnce();
        // The value is trimmed again here. Boolean.parseBoolean ignores case but not surrounding
        // spaces, so " TRUE " becomes true only after trimming. Null, "" and any text other than
        // "true" all give false.
        if (runOnceString != null) runOnceString = runOnceString.trim();
        boolean runOnce = Boolean.parseBoolean(runOnceString);
        // InteractionUtil.setRunOnce applies the flag to the rule model. The campaign is then
        // saved the same way as in the other actions.
        InteractionUtil.setRunOnce(rule, runOnce);
        CampaignModel campaign = getCurrentCampaign(campaignManager);
        if (campaign == null) {
          addUpdatedMessage(campaign, false);
          forward = createActionForward("noDetails");
          forward.setRefreshAction("view");
        } else {
          ResourceContext resourceContext = ResourceContext.createResourceContext(request,
              false);
          campaignManager.setCampaign(campaign, resourceContext);
          refreshPagedResults();
          addRuleUpdatedMessage(rule, true);
        }
      } catch (XmlException xmle) {
        PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
        String errorMsg = Utilities.getMessage("campaign.error.validation", outerRequest,
            "wlp.tools.im.campaigns.BaseCampaign");
        addUpdatedMessage(false, errorMsg);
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
   * Sets the preview user id for a rule and calls preview.
   * 
   * @param previewUserForm PreviewUserForm
   */
  @Jpf.Action(forwards = {@Jpf.Forward(name = "noDetails",
  path = "noruleDetails.jsp")})
  protected Forward updatePreviewUser(BaseInteraction.PreviewUserForm previewUserForm) {
    // Records the preview user from the form and previews the selected rule again. The campaign is
    // not saved and the tree results are not refreshed.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();
    AbstractBaseController.InternalForward forward = createActionForward("view");
    RuleModel rule = null;
    try {
      // This lookup reports an XmlException as a validation message and keeps the view forward.
      // Other exceptions lead to the error forward, and in both cases the null-rule branch below
      // then applies.
      rule = getCurrentRule(outerRequest);
    } catch (XmlException xmle) {
      PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
      String errorMsg = Utilities.getMessage("campaign.error.validation", outerRequest,
          "wlp.tools.im.campaigns.BaseCampaign");
      addUpdatedMessage(false, errorMsg);
    } catch (Exception e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      forward = createActionForward("error");
      forward.setRefreshAction("view");
    }
    if (rule == null) {
      addRuleUpdatedMessage(rule, false);
      forward = createActionForward("noDetails");
      forward.setRefreshAction("view");
    } else {
      // The preview user is stored first, so doPreview uses the new value.
      handlePreviewUser(previewUserForm);
      doPreview(rule);
    }
    return forward;
  }


  /**
   * A PropertyContainer needs to be updated.
   * 
   * @param propertyContainerForm
   */
  @Jpf.Action(forwards = {@Jpf.Forward(name = "noDetails",
  path = "noruleDetails.jsp")})
  protected Forward updatePropertyContainer(PropertyContainerForm propertyContainerForm) {
    // Applies posted values to one property container of the rule's content query. The container
    // is identified by the hash code the page posted for it, and the campaign is saved afterwards.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();
    AbstractBaseController.InternalForward forward = createActionForward("view");
    RuleModel rule = null;
    try {
      rule = getCurrentRule(outerRequest);
    } catch (Exception e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      forward = createActionForward("error");
      forward.setRefreshAction("view");
    }
    CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
    if (rule == null) {
      addRuleUpdatedMessage(rule, false);
      forward = createActionForward("noDetails");
      forward.setRefreshAction("view");
    } else {
      ContentQueryModel contentQuery = getContentQueryModel(rule);
      // A rule without an add-to-placeholder action has no content query. That case goes to
      // noDetails with no error message.
      if (contentQuery != null) {
        try {
          // Parsing the posted hash code can throw NumberFormatException for empty or non-numeric
          // text. The outer catch below reports that as an error.
          int hashy = Integer.parseInt(propertyContainerForm.getPropertyContainerHashcode());
          PropertyContainer[] propertyContainersArray = contentQuery.getPropertyContainers();
          // we need to find the container with the correct hashcode
          PropertyContainer update = null;
          // Linear search for the first container whose hashCode() equals the posted value. For
          // example, with containers hashing to 11 and 42 and a posted "42", the second container
          // is picked. Only the first match is used.
          for (int i = 0; i < propertyContainersArray.length; i++) {
            PropertyContainer pc = propertyContainersArray[i];
            if (pc.hashCode() == hashy) {
              update = pc;
              break;
            }
          }
          // If no container matches, for example because the containers now produce different hash
          // codes than when the page was rendered, the queries.could.not.update.property message
          // is shown and nothing is saved.
          if (update == null) {
            String msg = ToolsFrameworkUtilities.getMessage(
                "queries.could.not.update.property",
                request, RuleDetailsController.class);
            Utilities.addErrorMessage(request, msg);
            forward = createActionForward("error");
            forward.setRefreshAction("view");
          } else {
            ClauseUpdateFormAction clauseUpdater = new ClauseUpdateFormAction();
            // ClauseUpdateFormAction reads the new values for the matched container from the outer
            // request.
            clauseUpdater.updatePropertyContainer(update, outerRequest);
            // The same array, which now holds the changed container, is set back on the content
            // query before the campaign is saved.
            contentQuery.setPropertyContainers(propertyContainersArray);
            try {
              CampaignModel campaign = getCurrentCampaign(campaignManager);
              if (campaign == null) {
                addUpdatedMessage(campaign, false);
                forward = createActionForward("noDetails");
                forward.setRefreshAction("view");
              } else {
                ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);
                campaignManager.setCampaign(campaign,
                    resourceContext);
                refreshPagedResults();
                addRuleUpdatedMessage(rule, true);
              }
            } catch (XmlException xmle) {
              PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
              String errorMsg = Utilities.getMessage("campaign.error.validation", outerRequest,
                  "wlp.tools.im.campaigns.BaseCampaign");
              addUpdatedMessage(false, errorMsg);
            } catch (Exception e) {
              PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
              addUpdatedMessage(false, e.getLocalizedMessage());
              forward = createActionForward("error");
              forward.setRefreshAction("view");
            }
          }
        } catch (Exception e) {
          // Catches failures from parsing, from searching and from updating the container. The
          // message is added to the outer request, and the error forward is used.
          PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
          Utilities.addErrorMessage(outerRequest, e.getLocalizedMessage());
          forward = createActionForward("error");
          forward.setRefreshAction("view");
        }
      } else {
        // Reached when the rule has no add-to-placeholder action, and therefore no content query
        // to edit.
        forward = createActionForward("noDetails");
        forward.setRefreshAction("view");
      }
    }
    return forward;
  }


  /**
   * Updates how long the rule's add-to-placeholder action continues: until the campaign ends, until a date, or for
   * a time to live.
   * 
   * @param continueActionForm
   */
  @Jpf.Action(forwards = {@Jpf.Forward(name = "noDetails",
  path = "noruleDetails.jsp")})
  protected Forward updateContinueAction(ContinueActionForm continueActionForm) {
    // Sets how long the rule's add-to-placeholder action lasts, based on the continueActionGroup
    // radio value: untilCampaignEnds, untilDateRB with an untilDate parameter, or untilTtl with
    // the day, hour and minute fields of the form.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();
    AbstractBaseController.InternalForward forward = createActionForward("view");
    RuleModel rule = null;
    try {
      rule = getCurrentRule(outerRequest);
    } catch (Exception e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      forward = createActionForward("error");
      forward.setRefreshAction("view");
    }
    CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
    if (rule == null) {
      addRuleUpdatedMessage(rule, false);
      forward = createActionForward("noDetails");
      forward.setRefreshAction("view");
    } else { // get the AddToPlaceHolderModel
      // The radio choice is read straight from the outer request, not from the form bean. With no
      // choice the result is the error forward, and nothing changes.
      String radioButtonSelected = outerRequest.getParameter("continueActionGroup");
      if (radioButtonSelected != null) {
        // Only the first add-to-placeholder action of the rule is changed.
        AddToPlaceholderModel addToPlaceholder = getAddToPlaceholderModel(rule);
        if (addToPlaceholder != null) {
          boolean valid = true;
          // Any radio value other than the three known ones leaves the model untouched, but valid
          // stays true, so the campaign is still saved.
          if (radioButtonSelected.equals("untilCampaignEnds")) {
            addToPlaceholder.setNoEnding();
          } else if (radioButtonSelected.equals("untilDateRB")) {
            String dateString = outerRequest.getParameter("untilDate");
            // A missing or blank date is skipped without error. The expiry stays as it was, and
            // the campaign is still saved.
            if (dateString != null && dateString.trim().length() > 0) {
              // The date pattern and the bundle that supplies the locale both come from the tools
              // framework's calendar settings, so the parsing matches the format the calendar
              // widget uses.
              String datePattern = ToolsFrameworkUtilities.getCalendarDateFormat(request, this.getClass().getClassLoader());
              ResourceBundle dateFormatResourceBundle =
                ToolsFrameworkUtilities.getCalendarResourceBundle(request, this.getClass().
                    getClassLoader());
              Locale dateFormatLocale = dateFormatResourceBundle.getLocale();
              // A bundle locale that is null or empty, as with a base bundle, falls back to the
              // JVM default locale for parsing.
              if (dateFormatLocale == null || dateFormatLocale.toString().equals("")) {
                dateFormatLocale = Locale.getDefault();
              }
              SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern,
                  dateFormatLocale);
              Calendar cal = Calendar.getInstance();
              Date date = null;
              try {
                // SimpleDateFormat is lenient by default, so an out-of-range field, such as a day
                // 32, is rolled into the next month instead of being rejected.
                date = simpleDateFormat.parse(dateString);
                cal.setTime(date);
                addToPlaceholder.setExpireDate(cal);
              } catch (ParseException e) {
                // an unparsable date is reported and the campaign is not saved
                valid = false;
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
                addUpdatedMessage(false, e.getLocalizedMessage());
                forward = createActionForward("error");
                forward.setRefreshAction("view");
              }
            }
          } else if (radioButtonSelected.equals("untilTtl")) {
            // The form getters return boxed Integers, which are unboxed here. The form holds 0 for
            // any field that was never set, so an empty field means zero of that unit.
            int days = continueActionForm.getTtlDays();
            int hours = continueActionForm.getTtlHours();
            int minutes = continueActionForm.getTtlMinutes();
            AddToPlaceholderModel.TimeToLive ttl = new AddToPlaceholderModel.TimeToLive();
            ttl.days = days;
            ttl.hours = hours;
            ttl.minutes = minutes;
            addToPlaceholder.setTimeToLive(ttl);
          }
          // Only an unparsable date clears valid. That is the one case where the campaign is not
          // saved.
          if (valid) {
            try {
              CampaignModel campaign = getCurrentCampaign(campaignManager);
              if (campaign == null) {
                addUpdatedMessage(campaign, false);
                forward = createActionForward("noDetails");
                forward.setRefreshAction("view");
              } else {
                ResourceContext resourceContext = ResourceContext.createResourceContext(request,
                    false);
                campaignManager.setCampaign(campaign, resourceContext);
                refreshPagedResults();
                addRuleUpdatedMessage(rule, true);
              }
            } catch (XmlException xmle) {
              PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
              String errorMsg = Utilities.getMessage("campaign.error.validation", outerRequest,
                  "wlp.tools.im.campaigns.BaseCampaign");
              addUpdatedMessage(false, errorMsg);
            } catch (Exception e) {
              PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
              addUpdatedMessage(false, e.getLocalizedMessage());
              forward = createActionForward("error");
              forward.setRefreshAction("view");
            }
          }
        } else {
          // No add-to-placeholder action: the template is filled with the rule name as argument
          // {0} and shown as an error, while the forward stays on view.
          String msgTemplate = ToolsFrameworkUtilities.getMessage("rules.details.no.add.to.placeholder.template",
              request, RuleDetailsController.class);
          String ruleName = rule.getName();
          String msg = MessageFormat.format(msgTemplate, ruleName);
          Utilities.addErrorMessage(request, msg);
        }
      } else {
        forward = createActionForward("error");
        forward.setRefreshAction("view");
      }
    }
    return forward;
  }


  /**
   * Updates the clearing policy of the rule's add-to-placeholder action.
   * 
   * @param caf
   */
  @Jpf.Action(forwards = {@Jpf.Forward(name = "noDetails",
  path = "noruleDetails.jsp")})
  protected Forward updateClearingPolicy(ClearingPolicyActionForm caf) {
    // Sets the clearing policy of the rule's first add-to-placeholder action from the posted enum
    // name, then saves the campaign.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();
    AbstractBaseController.InternalForward forward = createActionForward("view");
    CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
    RuleModel rule = null;
    try {
      rule = getCurrentRule(outerRequest);
    } catch (Exception e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      forward = createActionForward("error");
      forward.setRefreshAction("view");
    }
    if (rule == null) {
      addRuleUpdatedMessage(rule, false);
      forward = createActionForward("noDetails");
      forward.setRefreshAction("view");
    } else { // get the AddToPlaceHolderModel
      AddToPlaceholderModel addToPlaceholder = getAddToPlaceholderModel(rule);
      if (addToPlaceholder != null) {
        // getClearingPolicyAsEnum needs a trimmed value that is exactly the name of a
        // ClearingPolicy constant. The call comes before the try block.
        addToPlaceholder.setClearingPolicy(caf.getClearingPolicyAsEnum());
        try {
          CampaignModel campaign = getCurrentCampaign(campaignManager);
          if (campaign == null) {
            addUpdatedMessage(campaign, false);
            forward = createActionForward("noDetails");
            forward.setRefreshAction("view");
          } else {
            ResourceContext resourceContext = ResourceContext.createResourceContext(request,
                false);
            campaignManager.setCampaign(campaign, resourceContext);
            refreshPagedResults();
            addRuleUpdatedMessage(rule, true);
          }
        } catch (XmlException xmle) {
          PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
          String errorMsg = Utilities.getMessage("campaign.error.validation", outerRequest,
              "wlp.tools.im.campaigns.BaseCampaign");
          addUpdatedMessage(false, errorMsg);
        } catch (Exception e) {
          PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
          addUpdatedMessage(false, e.getLocalizedMessage());
          forward = createActionForward("error");
          forward.setRefreshAction("view");
        }
      } else {
        // With no add-to-placeholder action, the named error message is shown. Unlike
        // updateWeight, this action also switches to the error forward.
        String msgTemplate = ToolsFrameworkUtilities.getMessage("rules.details.no.add.to.placeholder.template",
            request, RuleDetailsController.class);
        String ruleName = rule.getName();
        String msg = MessageFormat.format(msgTemplate, ruleName);
        Utilities.addErrorMessage(request, msg);
        forward = createActionForward("error");
        forward.setRefreshAction("view");
      }
    }
    return forward;
  }


  /**
   * Updates the weight of the rule's add-to-placeholder action.
   * 
   * @param weightActionForm
   */
  @Jpf.Action(forwards = {@Jpf.Forward(name = "noDetails",
  path = "noruleDetails.jsp")})
  protected Forward updateWeight(WeightActionForm weightActionForm) {
    // Sets the weight of the rule's first add-to-placeholder action from the posted enum name,
    // then saves the campaign.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();
    AbstractBaseController.InternalForward forward = createActionForward("view");
    RuleModel rule = null;
    try {
      rule = getCurrentRule(outerRequest);
    } catch (Exception e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      forward = createActionForward("error");
      forward.setRefreshAction("view");
    }
    CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
    if (rule == null) {
      addRuleUpdatedMessage(rule, false);
      forward = createActionForward("noDetails");
      forward.setRefreshAction("view");
    } else { // get the AddToPlaceHolderModel
      AddToPlaceholderModel addToPlaceholder = getAddToPlaceholderModel(rule);
      if (addToPlaceholder != null) {
        // getWeightAsEnum turns the posted name into a Weight constant and needs an exact constant
        // name.
        addToPlaceholder.setWeight(weightActionForm.getWeightAsEnum());
        try {
          CampaignModel campaign = getCurrentCampaign(campaignManager);
          if (campaign == null) {
            addUpdatedMessage(campaign, false);
            forward = createActionForward("noDetails");
            forward.setRefreshAction("view");
          } else {
            ResourceContext resourceContext = ResourceContext.createResourceContext(request,
                false);
            campaignManager.setCampaign(campaign, resourceContext);
            refreshPagedResults();
            addRuleUpdatedMessage(rule, true);
          }
        } catch (XmlException xmle) {
          PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
          String errorMsg = Utilities.getMessage("campaign.error.validation", outerRequest,
              "wlp.tools.im.campaigns.BaseCampaign");
          addUpdatedMessage(false, errorMsg);
        } catch (Exception e) {
          PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
          addUpdatedMessage(false, e.getLocalizedMessage());
          forward = createActionForward("error");
          forward.setRefreshAction("view");
        }
      } else {
        String msgTemplate = ToolsFrameworkUtilities.getMessage("rules.details.no.add.to.placeholder.template",
            request, RuleDetailsController.class);
        String ruleName = rule.getName();
        String msg = MessageFormat.format(msgTemplate, ruleName);
        Utilities.addErrorMessage(request, msg);
      }
    }
    return forward;
  }




  /**
   * Finds the first add-to-placeholder action of a rule.
   */
  protected AddToPlaceholderModel getAddToPlaceholderModel(RuleModel rm) {
    // Scans the rule's action clauses in array order and returns the first one that is an
    // AddToPlaceholderModel, or null if there is none.
    AddToPlaceholderModel atm = null;
    ClauseModel[] clauseModels = rm.getActionsModel().getClauseModels();
    for (ClauseModel clauseModel : clauseModels) {
      // The cast to Object lets the instanceof test compile whatever the declared relation between
      // ClauseModel and AddToPlaceholderModel.
      if ((Object) clauseModel instanceof AddToPlaceholderModel) {
        atm = (AddToPlaceholderModel) (Object) clauseModel;
        break;
      }
    }
    // and if we don't find one, return null
    return atm;
  }
  /**
   * Returns the content query of the rule's first add-to-placeholder action, or null when the rule
   * has no such action.
   */
  protected ContentQueryModel getContentQueryModel(RuleModel rm) {
    ContentQueryModel cqm = null;
    AddToPlaceholderModel atm = getAddToPlaceholderModel(rm);
    if (atm != null) {
      cqm = atm.getContentQueryModel();
    }
    return cqm;
  }


  /**
   * Get clearing policy options for a drop-down control.
   * 
   * @return a mapping from clearing policy names to localized display names
   */
  public Map<String, String> getClearingPolicyOptions() {
    // Builds the options for the clearing-policy drop-down. Each key is a constant's toString()
    // text, and that same text is the message key for the localized label. HashMap gives no fixed
    // order for the entries.
    HashMap<String, String> map = new HashMap<String, String>();
    AddToPlaceholderModel.ClearingPolicy[] clearingPolicies = AddToPlaceholderModel.ClearingPolicy.values();
    for (AddToPlaceholderModel.ClearingPolicy policy : clearingPolicies) {
      String policyS = policy.toString();
      // Labels are looked up in this controller's bundle for the current request, so each
      // ClearingPolicy constant needs a matching entry there.
      String value = ToolsFrameworkUtilities.getMessage(policyS,
            getRequest(), RuleDetailsController.class);
      map.put(policyS, value);
    }
    return map;
  }

  
  /**
   * Builds the options for the weight drop-down, mapping each Weight constant's toString() text to
   * its toDisplayString() label rather than to a bundle message. HashMap gives no fixed order for
   * the entries.
   */
  public Map<String,String> getWeightOptions() {
    HashMap<String,String> map = new HashMap<String,String>();
    AddToPlaceholderModel.Weight[] weights = AddToPlaceholderModel.Weight.values();
    for (AddToPlaceholderModel.Weight weight : weights) {
      String weightS = weight.toString();
      map.put(weightS, weight.toDisplayString());
    }
    return map;
  }

  // weightActionForm
  public static class WeightActionForm extends Form {
    private static final long serialVersionUID = 1L;
    /**
     * Holds the posted weight name, which getWeightAsEnum turns into a constant.
     */
    private String weight;
    public String getWeight() {
      return weight;
    }
    public void setWeight(String weight) {
      this.weight = trim(weight);
    }
    public AddToPlaceholderModel.Weight getWeightAsEnum() {
      // Enum.valueOf throws IllegalArgumentException for an unknown name and NullPointerException
      // when no weight was posted.
      return AddToPlaceholderModel.Weight.valueOf(weight);
    }
  }

  
  // clearingPolicyActionForm
  public static class ClearingPolicyActionForm extends Form {
    private static final long serialVersionUID = 1L;
    /**
     * Holds the posted clearing-policy name, which getClearingPolicyAsEnum turns into a constant.
     */
    private String clearingPolicy;
    public String getClearingPolicy() {
      return clearingPolicy;
    }
    public void setClearingPolicy(String clearingPolicy) {
      this.clearingPolicy = trim(clearingPolicy);
    }
    public AddToPlaceholderModel.ClearingPolicy getClearingPolicyAsEnum() {
      // Like the weight form, this throws for a null or unknown policy name.
      return AddToPlaceholderModel.ClearingPolicy.valueOf(clearingPolicy);
    }
  }

  /**
   * Carries the time-to-live fields used by the untilTtl choice of updateContinueAction. The
   * values are kept as primitive ints and exposed as Integers.
   */
  public static class ContinueActionForm extends Form {
    private static final long serialVersionUID = 1L;
    /**
     * Starts at 0, so a field the form never sets counts as zero days. The same holds for hours
     * and minutes.
     */
    private int ttlDays = 0;
    private int ttlHours = 0;
    private int ttlMinutes = 0;
    
    public Integer getTtlDays() {
      return ttlDays;
    }
    public void setTtlDays(Integer ttlDays) {
      // Passes 0 to intValue as the fallback for the boxed value. The setters for hours and
      // minutes do the same.
      this.ttlDays = intValue(ttlDays, 0);
    }
    public Integer getTtlHours() {
      return ttlHours;
    }
    public void setTtlHours(Integer ttlHours) {
      this.ttlHours = intValue(ttlHours, 0);
    }
    public Integer getTtlMinutes() {
      return ttlMinutes;
    }
    public void setTtlMinutes(Integer ttlMinutes) {
      this.ttlMinutes = intValue(ttlMinutes, 0);
    }
  }

  // propertyContainerForm
  public static class PropertyContainerForm extends Form {
    private static final long serialVersionUID = 1L;
    /**
     * Holds, as text, the hashCode() of the container to edit. updatePropertyContainer parses it
     * to an int.
     */
    private String propertyContainerHashcode; 
    public PropertyContainerForm() {
      super();
    }
    public String getPropertyContainerHashcode() {
      return propertyContainerHashcode;
    }
    public void setPropertyContainerHashcode(String propertyContainerHashcode) {
      this.propertyContainerHashcode = trim(propertyContainerHashcode);
    }
  }


  // actionForm
  public static class ActionModelForm extends Form {
    private static final long serialVersionUID = 1L;
    /**
     * Together with actionToString, this is passed through trim when set.
     */
    private String actionType;
    private String actionToString;

    public ActionModelForm() {
      super();
    }

    /**
     * updateAction reads this text and hands it to ActionUpdateFormAction.
     */
    public String getActionToString() {
      return this.actionToString;
    }

    public void setActionToString(String actionToString) {
      this.actionToString = trim(actionToString);
    }

    public String getActionType() {
      return this.actionType;
    }

    public void setActionType(String actionType) {
      this.actionType = trim(actionType);
    }
  }

  // outerJoinForm
  public static class OuterJoinForm extends Form {
    private static final long serialVersionUID = 1L;
    /**
     * Shared by updateOuterJoin, which reads it as a JoinType name, and
     * updateCharacteristicsAnyAll, which reads it as a ContentQueryModel.Logic name.
     */
    public String outerJoin;

    public OuterJoinForm() {
      super();
    }

    public String getOuterJoin() {
      return this.outerJoin;
    }

    public void setOuterJoin(String outerJoin) {
      this.outerJoin = trim(outerJoin);
    }
  }

  // runOnceForm
  public static class RunOnceForm extends Form {
    private static final long serialVersionUID = 1L;
    /**
     * Holds the run-once text that updateRunOnce turns into a boolean.
     */
    public String runOnce;

    public RunOnceForm() {
      super();
    }

    public String getRunOnce() {
      return this.runOnce;
    }

    public void setRunOnce(String runOnce) {
      this.runOnce = trim(runOnce);
    }
  }


  /**
   * Splits the selected taxonomy on tab characters and lets findRuleModel resolve the path
   * segments through the campaign manager. A tree state with no selected taxonomy gives null
   * rather than an exception.
   */
  private RuleModel getCurrentRule(HttpServletRequest request)
      throws PersistenceException, PolicyRefException, XmlException {
    TreeStateBean treeState = TreeStateBean.getTreeStateBean(request);
    String taxonomy = treeState.getSelectedTaxonomy();
    // A null taxonomy means nothing is selected. Callers treat the null rule as a reason to show
    // noDetails.
    if (taxonomy == null) return null;
    // For example, "a\tb\tc" splits into three segments, which are then passed in order to
    // findRuleModel.
    String[] taxes = taxonomy.split("\t");
    CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
    return findRuleModel(campaignManager, request, taxes);
  }


  /**
   * Adds a success or error message naming the rule; on success the rule is also previewed.
   * 
   * @param rule
   * @param success
   */
  protected void addRuleUpdatedMessage(RuleModel rule, boolean success) {
    // On success the message comes from rule.mod.success and the rule is previewed again. On
    // failure it comes from rule.mod.error, and a null rule is shown as an empty name. Either way
    // the name fills argument {0} of the template.
    HttpServletRequest request = getRequest();
    if (success) {
      String msgTemplate = ToolsFrameworkUtilities.getMessage("rule.mod.success",
          request, RuleDetailsController.class);
      String ruleName = rule.getName();
      String msg = MessageFormat.format(msgTemplate, ruleName);
      super.addUpdatedMessage(success, msg);
      // This preview is what refreshes the preview after each successful update action, so the
      // update actions do not call doPreview themselves.
      doPreview(rule);
    } else {
      String msgTemplate = ToolsFrameworkUtilities.getMessage("rule.mod.error",
          request, RuleDetailsController.class);
      // Failure messages are often added while the rule is still null, so the null check prevents
      // a NullPointerException here.
      String ruleName = (rule == null ? "" : rule.getName());
      String msg = MessageFormat.format(msgTemplate, ruleName);
      super.addUpdatedMessage(success, msg);
    }
  }

  /**
   * Rebuilds the three levels of paged tree results, from top to bottom, using the taxonomy
   * currently selected in the tree state. Callers that rename the rule must store the new taxonomy
   * before calling this.
   */
  private void refreshPagedResults() throws PersistenceException, PolicyRefException, XmlException {
    HttpServletRequest request = getRequest();
    TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
    // get taxonomy to rule instance
    String ruleTaxonomy = tsBean.getSelectedTaxonomy();
    // The same CampaignManagerControl is used to refresh all three levels.
    CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
    // reset campaigns
    CampaignTreeBuilder.refreshCampaignsPagedResult(campaignManager, request);
    // reset scenarios based on campaign taxonomy
    String campaignTreeTaxonomy = CampaignTreeBuilder.getParentCampaignTaxonomyFromChildTaxonomy(ruleTaxonomy);
    // The campaign-level taxonomy is derived from the rule's taxonomy, so the scenarios are
    // refreshed for the selected rule's campaign.
    CampaignTreeBuilder.refreshScenariosPagedResult(campaignTreeTaxonomy, campaignManager, request);
    // reset rules based on scenario taxonomy
    String scenarioTreeTaxonomy = Utilities.getParentTaxonomy(ruleTaxonomy);
    // The parent of the rule's taxonomy selects which rule list is rebuilt. For "a\tb\tc" that is
    // the list under "a\tb", if getParentTaxonomy drops the last tab-separated segment.
    CampaignTreeBuilder.refreshRulesPagedResult(scenarioTreeTaxonomy, campaignManager, request);
  }

}
