/*
 * Page flow for browsing campaigns. begin forwards to the browse action, which asks
 * CampaignTreeBuilder to build the paged campaign list for the request through the
 * CampaignManagerControl and then shows browseCampaigns.jsp. The static accessors let pages read
 * the cached paged result and its key from CampaignTreeBuilder without a controller instance.
 */
package im.campaigns.browse;

import com.bea.campaign.model.CampaignModel;
import com.bea.jsptools.interaction.campaigns.CampaignTreeBuilder;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.im.controls.campaigns.CampaignManagerControl;

import im.campaigns.BaseCampaign;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

@Jpf.Controller
public class CampaignBrowseController extends BaseCampaign {
  private static final long serialVersionUID = 1L;
  public static final String I18N_FILE = "wlp.tools.im.campaigns.browse.CampaignBrowse";

  @Jpf.Action(forwards = { @Jpf.Forward(name="success",
                                       path="browse.do" ) }
  )
  protected Forward begin() {
    // Forwards to browse.do, so entering the flow always runs the browse action.
    return createActionForward("success");
  }

  @Jpf.Action(forwards = { @Jpf.Forward(name="success",
                                       path="browseCampaigns.jsp" )}

  )
  protected Forward browse() {
    HttpServletRequest request = getRequest();
    // Starts as "success"; each catch below reports the message on the request and switches it to
    // "error", so a failed lookup ends in the error forward instead of a thrown exception.
    String returnValue = "success";
    CampaignManagerControl campaignManager = (CampaignManagerControl)getControl(CampaignManagerControl.class);


    try {
      CampaignTreeBuilder.setupCampaignsPagedResult(campaignManager, request);
    } catch (PersistenceException e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      returnValue = "error";
    } catch (PolicyRefException e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      returnValue = "error";
    } catch (XmlException e) {
      Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
      returnValue = "error";
    }

    return createActionForward(returnValue);
  }

  /**
   * Returns what CampaignTreeBuilder has cached, which browse fills through
   * setupCampaignsPagedResult.
   */
  public static PagedResult<CampaignModel> getPagedResult(HttpServletRequest request) {
    return CampaignTreeBuilder.getCachedCampaignsPagedResult(request);
  }

  public static String getPagedResultKey() {
    return CampaignTreeBuilder.getCampaignsPagedResultKey();
  }
}
