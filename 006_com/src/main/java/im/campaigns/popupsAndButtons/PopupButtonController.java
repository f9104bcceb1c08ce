/*
 * Copies the selected campaign from a popup form. copyCampaign loads the current campaign and
 * overwrites its name and description with the form values. It saves the result through the
 * campaign manager control under a path built from the new name, then refreshes the cached
 * campaign list. Any failure is logged and reported as a failed-update message. Either way the
 * "success" forward to begin.do is used, and begin returns null so nothing renders after the popup
 * closes.
 */
package im.campaigns.popupsAndButtons;

import com.bea.campaign.model.CampaignModel;
import com.bea.jsptools.interaction.campaigns.CampaignCopyForm;
import com.bea.jsptools.interaction.campaigns.CampaignTreeBuilder;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.im.controls.campaigns.CampaignManagerControl;

import im.campaigns.BaseCampaign;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * 
 * 
 * @jpf:controller
 * 
 */
@Jpf.Controller
public class PopupButtonController extends BaseCampaign 
{
	private static final long serialVersionUID = 1L;

	/**
	 * @jpf:action
	 * @jpf:forward name="success" path="begin.do"
	 */
	@Jpf.Action(forwards = @Jpf.Forward(name = "success", path = "begin.do"))
	protected Forward copyCampaign(CampaignCopyForm form)
	{
		final HttpServletRequest request = getOuterRequest();
		ResourceContext rc = ResourceContext.createResourceContext(request, false);		
		Forward fwd = createActionForward("success");
		String name = form.getName();
		String desc = form.getDescription();
		CampaignManagerControl ccontrol = (CampaignManagerControl) getControl(CampaignManagerControl.class);
		try
		{
			CampaignModel c = getCurrentCampaign(ccontrol);	
			c.setName(name);
			c.setDescription(desc);			
			// The storage path comes from the form name, so a name "Spring" is saved as
			// "/campaigns/Spring.cam".
			ccontrol.setCampaign("/campaigns/"+name+".cam", c, true, rc);
			// The cached campaign list is refreshed after the save so that it includes the copy.
			CampaignTreeBuilder.refreshCampaignsPagedResult(ccontrol, request);
		}
		catch (Exception e)
		{
			// Lookup, save and refresh failures all end up here, and the flow continues to the
			// same forward.
			PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
		}
		return checkForPostBackUrl(fwd, request);
	}
	
	/*
	 * Action to render empty page for popup window
	 */
	@Jpf.Action()
	public Forward begin()
	{
		// No begin action. We do not want any page to display after closing 
		// the popup window.
		return null;
	}	
}
