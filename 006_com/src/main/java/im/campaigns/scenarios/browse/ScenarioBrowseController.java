package im.campaigns.scenarios.browse;

import com.bea.campaign.model.ScenarioModel;
import com.bea.jsptools.interaction.campaigns.CampaignTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;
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
public class ScenarioBrowseController extends BaseCampaign
{
	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the resource bundle for this page flow's messages.
	 */
	public static final String I18N_FILE = "wlp.tools.im.campaigns.scenarios.browse.ScenarioBrowse";
	
	/**
	 * @jpf:action
	 * @jpf:forward name="success" path="browse.do"
	 */
	@Jpf.Action(forwards = @Jpf.Forward(name = "success", path = "browse.do"))
	protected Forward begin()
	{
		return createActionForward("success");
	}

	/**
	 * @jpf:action 
	 * @jpf:forward name="success" path="browseScenarios.jsp"
	 */
	@Jpf.Action(forwards = @Jpf.Forward(name = "success", path = "browseScenarios.jsp"))
    protected Forward browse()
    {
		final HttpServletRequest request = getRequest();
        String returnValue = "success";
        // The tree state is read from this action's own request, not the outer request.
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        //the taxonomy of the selected campaign.
        String campaignTreeTaxonomy = tsBean.getSelectedTaxonomy();
        CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
        try
        {
        	// Builds and caches the scenario list for the selected campaign. getPagedResult reads
        	// that cache, so this action must run before the JSP asks for it.
        	CampaignTreeBuilder.setupScenariosPagedResult( campaignTreeTaxonomy, campaignManager, request);
		}
		catch (PersistenceException e) 
		{
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
			// All three checked exceptions are handled the same way. Unchecked exceptions are not
			// caught here and propagate.
			returnValue = "error";
		}
		catch (PolicyRefException e) 
		{
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
			returnValue = "error";
		}
		catch (XmlException e) 
		{
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
			returnValue = "error";
		}
		return createActionForward(returnValue);		
        
    }    
    
	/**
	 * This method returns the PagedResult object containing a paged List 
	 * of ScenarioModel objects.
	 *  This method is called within the JSP.
	 * @param request the HttpServletRequest.
	 * @return the PagedResult object containing a paged list 
	 * of ScenarioModel objects.
	 */
    public static PagedResult<ScenarioModel> getPagedResult( HttpServletRequest request)
    {
    	// The same key is returned by getPagedResultKey, so the JSP's key and this lookup always
    	// agree.
    	String parentTaxonomy = CampaignTreeBuilder.getScenariosPagedResultKey(request);				
        return CampaignTreeBuilder.getCachedScenariosPagedResult(parentTaxonomy, request);
    }	
	
	/**
	 * This method returns the key to the PagedResult object containing a paged List 
	 * of ScenarioModel objects.
	 * This method is called within the JSP.
	 * @param request the HttpServletRequest.
	 * @return the key to the PagedResult object containing a paged list 
	 * of ScenarioModel objects.
	 */
    public static String getPagedResultKey( HttpServletRequest request )
    {
    	return CampaignTreeBuilder.getScenariosPagedResultKey(request);				
    }
}
