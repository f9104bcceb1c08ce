/*
 * Page flow for viewing and editing one campaign. Each action first loads the current campaign
 * through getCurrentCampaign; when it is null or loading throws, the flow goes to
 * nocampaignDetails.jsp. Otherwise view shows campaignDetails.jsp and builds the paged scenario
 * list for the tree's selected taxonomy. The update and reset actions change, save or clean up the
 * campaign, post a success or failure message and return a forward named "view". The nested forms
 * carry trimmed input, and getPagedResult reads the cached scenario list under that same taxonomy.
 */
package im.campaigns.details;

import com.bea.campaign.model.CampaignModel;
import com.bea.campaign.model.ScenarioModel;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.interaction.campaigns.CampaignTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.im.controls.campaigns.CampaignManagerControl;
import com.bea.portal.tools.pageflow.form.Form;

import global.internal.AbstractBaseController;

import im.campaigns.BaseCampaign;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@ResourceBundlePath(bundlePath="wlp.tools.im.campaigns.details.CampaignDetails")
@Jpf.Controller
public class CampaignDetailsController extends BaseCampaign {
  private static final long serialVersionUID = 1L;
  public static final String I18N_FILE = "wlp.tools.im.campaigns.details.CampaignDetails";

  /**
   * A load failure is logged and posted as a failure message but swallowed, so a throw and a
   * missing campaign both lead to noDetails. On success the campaign goes out as the "campaign"
   * action output, and a failure while building the scenario pager replaces the success forward
   * with "error".
   */
  @Override
  @Jpf.Action(forwards = { @Jpf.Forward(name="success",
                                        path="campaignDetails.jsp",
                                        actionOutputs = { @Jpf.ActionOutput(name="campaign",
                                                                            type=CampaignModel.class) }),
                           @Jpf.Forward(name="noDetails",
                                        path="nocampaignDetails.jsp")}
  )
  protected Forward view() {
    HttpServletRequest request = getRequest();

    CampaignModel campaign = null;
    CampaignManagerControl campaignManager = (CampaignManagerControl)getControl(CampaignManagerControl.class);

    try {
      campaign = getCurrentCampaign(campaignManager);
    } catch(Exception e) {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
      addUpdatedMessage(false, e.getLocalizedMessage());
    }

    Forward forward;

    if(campaign == null) {
      forward = createActionForward("noDetails");
    } else {
      forward = createActionForward("success");
      forward.addActionOutput("campaign", campaign);

      TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);

      // The selected taxonomy is the key the scenarios are cached under; getPagedResult reads with
      // the same key from the tree state.
      String campaignTreeTaxonomy = tsBean.getSelectedTaxonomy();
      try {
        CampaignTreeBuilder.setupScenariosPagedResult(campaignTreeTaxonomy, campaignManager, request);
      } catch (PersistenceException e) {
        Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
        forward = createActionForward("error");
      } catch (PolicyRefException e) {
        Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
        forward = createActionForward("error");
      } catch (XmlException e) {
        Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
        forward = createActionForward("error");
    }
    }

    return forward;
  }

  /**
   * Copies name, description and sponsor from the form onto the loaded campaign, saves it, then
   * keeps the tree selection pointing at the campaign under its possibly new name.
   */
  @Jpf.Action(forwards = { @Jpf.Forward(name="noDetails",
                                        path="nocampaignDetails.jsp")}
  )
  protected Forward updateCampaignDetails(CampaignDetailsForm detailsForm) {

    HttpServletRequest outerRequest = getOuterRequest();
    AbstractBaseController.InternalForward forward = createActionForward("view");

    CampaignModel campaign = null;
    CampaignManagerControl campaignManager = (CampaignManagerControl)getControl(CampaignManagerControl.class);

    try {
      campaign = getCurrentCampaign(campaignManager);
    } catch(Exception e) {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
      addUpdatedMessage(false, e.getLocalizedMessage());
    }

    if(campaign == null) {
      addUpdatedMessage(campaign, false);
      forward = createActionForward("noDetails");
      // The noDetails forward is given "view" as its refresh action, the same name the other
      // branches return.
      forward.setRefreshAction("view");
    } else {
      campaign.setName(detailsForm.getName());
      campaign.setDescription(detailsForm.getDescription());
      campaign.setSponsor(detailsForm.getSponsor());

      try {
        // Saving, the pager refresh and the tree-state update all go through the outer request
        // rather than getRequest().
        ResourceContext resourceContext = ResourceContext.createResourceContext(outerRequest, false);
        campaignManager.setCampaign(campaign, resourceContext);

        // Refresh the campaign names pager
        CampaignTreeBuilder.refreshCampaignsPagedResult(campaignManager, outerRequest);

        // Update the treestate
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(outerRequest);
        // Node id and label are both set to the campaign name, so after a rename the tree keeps
        // the renamed node selected.
        tsBean.setSelectedNodeId(campaign.getName());
        tsBean.setSelectedNodeLabel(campaign.getName());
        String tax = tsBean.getSelectedTaxonomy();
        assert(tax != null);

        // The taxonomy is tab-separated, and the segment after the last tab is replaced by the
        // campaign name. Example: "root\tOld" has its tab at 4, so substring(0, 5) keeps "root\t"
        // and the result is "root\tNew". The asserts run only with assertions enabled; with no tab
        // dex is -1 and the taxonomy becomes just the name.
        int dex = tax.lastIndexOf("\t");
        assert(dex > -1);

        tax = tax.substring(0, dex + 1) + campaign.getName();
        tsBean.setSelectedTaxonomy(tax);

        // The changed bean is written back, so later reads through getTreeStateBean, as in view
        // and getPagedResult, see the new taxonomy.
        TreeStateBean.setTreeStateBean(outerRequest, tsBean);

        addUpdatedMessage(campaign, true);

      } catch(XmlException xmle) {
        PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
        String errorMsg = Utilities.getMessage("campaign.error.validation", outerRequest,
                                               "wlp.tools.im.campaigns.BaseCampaign");
        addUpdatedMessage(false, errorMsg);
      } catch(Exception e) {
        PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
        addUpdatedMessage(false, e.getLocalizedMessage());
      }
    }

    return forward;
  }

  /**
   * Sets the active flag and the start and stop dates of the loaded campaign, saves it and
   * refreshes the campaign pager; failures are logged and posted while the "view" forward is still
   * returned.
   */
  @Jpf.Action(forwards = { @Jpf.Forward(name="noDetails",
                                        path="nocampaignDetails.jsp")}
  )
  protected Forward updateCampaignProperties(CampaignPropertiesForm propertiesForm) {

    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();
    AbstractBaseController.InternalForward forward = createActionForward("view");

    CampaignModel campaign = null;
    CampaignManagerControl campaignManager = (CampaignManagerControl)getControl(CampaignManagerControl.class);

    try {
      campaign = getCurrentCampaign(campaignManager);
    } catch(Exception e) {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
      addUpdatedMessage(false, e.getLocalizedMessage());
    }

    if(campaign == null) {
      addUpdatedMessage(campaign, false);
      forward = createActionForward("noDetails");
      forward.setRefreshAction("view");
    } else {
      try {
        // parseBoolean yields true only for "true" in any case, so a null or other status makes
        // the campaign inactive; the flag is set again from getStatus() with the same value before
        // saving.
        boolean active = Boolean.parseBoolean(propertiesForm.status);
        campaign.setActive(active);

        // Pattern and locale come from the tools framework for this request, so the dates must
        // match that format; otherwise parse throws, the catch below reports it, and setCampaign
        // is never reached.
        String dateFormatStr = ToolsFrameworkUtilities.getCalendarDateTimeFormat(request, this.getClass().getClassLoader());
        Locale preferred = ToolsFrameworkUtilities.getPreferredLocale(this.getClass(), getRequest());
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatStr, preferred);

        Calendar start = Calendar.getInstance();
        // The dates come from the outer request's dateTimeStart and dateTimeEnd parameters; a
        // missing parameter makes parse throw.
        start.setTime(dateFormat.parse(outerRequest.getParameter("dateTimeStart")));
        campaign.setStartDate(start);

        Calendar end = Calendar.getInstance();
        end.setTime(dateFormat.parse(outerRequest.getParameter("dateTimeEnd")));
        campaign.setStopDate(end);

        campaign.setActive(Boolean.parseBoolean(propertiesForm.getStatus()));

        ResourceContext resourceContext = ResourceContext.createResourceContext(outerRequest, false);
        campaignManager.setCampaign(campaign,resourceContext);
        // The success message is posted before the pager refresh, so a refresh failure adds a
        // failure message after it.
        addUpdatedMessage(campaign, true);

        //Refresh the campaign names pager
        CampaignTreeBuilder.refreshCampaignsPagedResult(campaignManager, outerRequest);
      } catch(XmlException xmle) {
        PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
        String errorMsg = Utilities.getMessage("campaign.error.validation", outerRequest,
                                               "wlp.tools.im.campaigns.BaseCampaign");
        addUpdatedMessage(false, errorMsg);
      } catch(Exception e) {
        PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
        addUpdatedMessage(false, e.getLocalizedMessage());
      }
    }

    return forward;
  }

  /**
   * Resets the campaign by id, then clears its end states, ad buckets, ad counts and mail batches
   * in that order; the first failing call skips the rest and switches to the "error" forward with
   * "view" as refresh action.
   */
  @Jpf.Action(forwards = { @Jpf.Forward(name="noDetails",
                                        path="nocampaignDetails.jsp")}
  )
  protected Forward resetCampaign() {

    AbstractBaseController.InternalForward forward = createActionForward("view");

    CampaignModel campaign = null;
    CampaignManagerControl campaignManager = (CampaignManagerControl)getControl(CampaignManagerControl.class);

    try {
      campaign = getCurrentCampaign(campaignManager);
    } catch(Exception e) {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
      addUpdatedMessage(false, e.getLocalizedMessage());
    }

    if(campaign == null) {
      addUpdatedMessage(campaign, false);
      forward = createActionForward("noDetails");
      forward.setRefreshAction("view");
    } else {
      try {
        String campaignId = campaign.getId();
        campaignManager.resetCampaign(campaignId);
        campaignManager.cleanupEndStates(campaignId);
        campaignManager.cleanupAdBuckets(campaignId);
        campaignManager.cleanupAdCounts(campaignId);
        campaignManager.cleanupMailBatches(campaignId);
        addUpdatedMessage(campaign, true);
      } catch(Exception e) {
        PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
        addUpdatedMessage(false, e.getLocalizedMessage());
        forward = createActionForward("error");
        forward.setRefreshAction("view");
      }
    }

    return forward;
  }


  /**
   * Every setter stores its argument passed through the inherited trim, so the getters return
   * trimmed values.
   */
  public static class CampaignDetailsForm extends Form {
    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private String sponsor;
    private String uri;

    public String getSponsor() {
      return sponsor;
    }

    public void setSponsor(String sponsor) {
      this.sponsor = trim(sponsor);
    }

    public String getUri() {
      return uri;
    }

    public void setUri(String uri) {
      this.uri = trim(uri);
    }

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
  }

  /**
   * Status and date strings are stored through trim like the details form.
   */
  public static class CampaignPropertiesForm extends Form {
    private static final long serialVersionUID = 1L;

    private String status;
    private String startDate;
    private String stopDate;
    private String queryUserName;

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = trim(status);
    }

    public String getStartDate() {
      return startDate;
    }

    public void setStartDate(String startDate) {
      this.startDate = trim(startDate);
    }

    public String getStopDate() {
      return stopDate;
    }

    public void setStopDate(String stopDate) {
      this.stopDate = trim(stopDate);
    }

    public String getQueryUserName() {
      return queryUserName;
    }

    public void setQueryUserName(String queryUserName) {
      this.queryUserName = trim(queryUserName);
    }
  }

  /**
   * Reads the scenario list view cached, keyed by the selected taxonomy from the given request's
   * tree state.
   */
  public static PagedResult<ScenarioModel> getPagedResult(HttpServletRequest request) {
    TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
    String parentTaxonomy = tsBean.getSelectedTaxonomy();
    return CampaignTreeBuilder.getCachedScenariosPagedResult(parentTaxonomy, request);
  }
}
