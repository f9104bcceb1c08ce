package im.campaigns.scenarios.details;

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
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.im.controls.campaigns.CampaignManagerControl;
import com.bea.portal.tools.pageflow.form.Form;

import im.campaigns.BaseCampaign;

import java.text.MessageFormat;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This Page Flow controller supports the scenario details page, showing information about the selected scenario and
 * including a list of rules associated with the scenario.
 * 
 * @jpf:controller
 * @jpf:resources i18nable="true" bundlePath="wlp.tools.im.campaigns.scenarios.details.ScenarioDetails"
 */
@ResourceBundlePath(bundlePath = "wlp.tools.im.campaigns.scenarios.details.ScenarioDetails")
@Jpf.Controller
public class ScenarioDetailsController
        extends BaseCampaign
{
	private static final long serialVersionUID = 1L;
	public static final String I18N_FILE = "wlp.tools.im.campaigns.scenarios.details.ScenarioDetails";
    
	/**
	 * @jpf:action
     * @jpf:forward name="success" path="details.do"
     */
	@Jpf.Action(forwards = @Jpf.Forward(name = "success", path = "details.do"))
    protected Forward begin()
    {
		return createActionForward("success");
	}
	    
    /**
     * @jpf:action
     * @jpf:forward name="success" path="scenarioDetails.jsp"
     * @jpf:forward name="noDetails" path="noscenarioDetails.jsp"
     * @jpf:action-output name="scenario" type="com.bea.campaign.model.ScenarioModel"
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "scenarioDetails.jsp",
                    actionOutputs = @Jpf.ActionOutput(name = "scenario", type = ScenarioModel.class)),
            @Jpf.Forward(name = "noDetails", path = "noscenarioDetails.jsp")})
    protected Forward details()
    {
        Forward fwd;
		final HttpServletRequest request = getRequest();
		final HttpServletRequest outerRequest = getOuterRequest();
        CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
        try
        {
    		// The scenario is looked up through the outer request's tree state, while the rules
    		// list below uses this request's tree state.
    		ScenarioModel scenario = getCurrentScenario( outerRequest );
    		if (scenario == null)
    		{
    			// Scenario selected disappeared or was never selected.
				fwd = createActionForward("noDetails");
			}
			else
			{
				
		        
		        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
		        //the taxonomy of the selected scenario.
		        String scenarioTreeTaxonomy = tsBean.getSelectedTaxonomy();
		        
				// Caches the rules under the selected taxonomy. getPagedResult reads them back
				// with the same taxonomy, so both must see the same selection.
				CampaignTreeBuilder.setupRulesPagedResult(scenarioTreeTaxonomy, campaignManager, request);
				fwd = createActionForward("success");

				fwd.addActionOutput("scenario", scenario);
			}
		}
		catch (PersistenceException e)
		{
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
			fwd = createActionForward("error");
		}
		catch (PolicyRefException e)
		{
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
			fwd = createActionForward("error");
		}
		catch (XmlException e)
		{
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
			fwd = createActionForward("error");
		}
    	return fwd;
    }
    
    /**
     * @jpf:action
     * @jpf:forward name="success" path="details.do"
     * @jpf:forward name="noDetails" path="noscenarioDetails.jsp"
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "details.do"),
            @Jpf.Forward(name = "noDetails", path = "noscenarioDetails.jsp")})
    protected Forward updateScenarioDetails(ScenarioDetailsForm scenarioDetailsForm)
    {
		final HttpServletRequest request = getRequest();
		final HttpServletRequest outerRequest = getOuterRequest();
		String returnValue = "success";
        CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);

		try
		{
			// Get the selected scenario from the tree.
    		ScenarioModel scenario = getCurrentScenario( outerRequest );
    		
    		if (scenario == null)
    		{
    			// Was selected scenario deleted?
    			addUpdatedMessage(scenario, false);
    			// User needs to refresh the tree so set to no Details page.
    			returnValue = "noDetails";
    			// Returns before the form is cleared, so a missing scenario leaves the submitted
    			// values in the form.
    			return createActionForward(returnValue);
            }
            // The scenario is changed in memory only. No separate save happens; it is written only
            // by the setCampaign call below.
            scenario.setName(scenarioDetailsForm.getName());
            scenario.setDescription(scenarioDetailsForm.getDescription());

            // clear out the form.
            scenarioDetailsForm.clear();

    		CampaignModel campaign = getCurrentCampaign(campaignManager);
	    	if (campaign == null)
    		{
    			// Was the parent campaign deleted?
    			addUpdatedMessage(campaign, false);
    			// User needs to refresh the tree so set to no Details page.
    			returnValue = "noDetails";
    		}    		
    		else
    		{    	    	
		        // update the campaign in the scenario campaignManager Control.
                ResourceContext rc = ResourceContext.createResourceContext(outerRequest, false);
				// If the campaign is missing, the scenario edits above are never saved.
				campaignManager.setCampaign(campaign, rc);
                
		        // Update the campaign tree under 'Campaigns'. 
                CampaignTreeBuilder.refreshCampaignsPagedResult(campaignManager, request);
                
		        // Update the scenario tree under 'Scenarios'.
                String campaignName = campaign.getName();
				// The scenario list is cached by campaign taxonomy, so it is refreshed with the
				// key derived from the campaign name.
				String campaignTreeTaxonomy = CampaignTreeBuilder.getCampaignTaxonomyFromCampaignName( campaignName );
				CampaignTreeBuilder.refreshScenariosPagedResult(campaignTreeTaxonomy, campaignManager, request);
		        
		        // Change the selected node label and taxonomy.
                TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
                assert (tsBean != null);
                // The node id and label follow the new name so that the tree selection still
                // matches after a rename.
                tsBean.setSelectedNodeId(scenario.getName());
                tsBean.setSelectedNodeLabel(scenario.getName());
                
                String tax = tsBean.getSelectedTaxonomy();    
                assert (tax != null);
                
                // The taxonomy is a tab-separated path whose last element is the scenario name.
                // Everything up to and including the last tab is kept, and the new name is
                // appended. Example: "Campaigns\tSpring\tOld" renamed to "New" becomes
                // "Campaigns\tSpring\tNew". When assertions are off and there is no tab, dex is
                // -1, the kept prefix is empty, and the taxonomy becomes just the name.
                int dex = tax.lastIndexOf( "\t" );
                assert (dex > -1);
                tax = tax.substring(0,dex+1);
                tax += scenario.getName();                
                tsBean.setSelectedTaxonomy(tax);
                
                // Writes the edited bean back so that later requests see the new selection.
                TreeStateBean.setTreeStateBean(request, tsBean);
                
				// Success.
		        addUpdatedMessage(scenario, true);
			}
		}
        catch (XmlException xmle)
        {
            // On a validation failure returnValue stays "success", so the user returns to the
            // details page with the error message. Other exceptions go to "error". This catch must
            // stay ahead of the Exception catch.
            PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
            // Error message to be displayed
            final String errorMsg = Utilities.getMessage("campaign.error.validation",
            		 outerRequest, "wlp.tools.im.campaigns.BaseCampaign");
            addUpdatedMessage(false, errorMsg);
        }
		catch (Exception e)
		{
			PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
			returnValue = "error";
		}
   		return createActionForward(returnValue);
	}
    
    /**
     * @jpf:action
     * @jpf:forward name="success" path="details.do"
     * @jpf:forward name="noDetails" path="noscenarioDetails.jsp"
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "details.do"),
            @Jpf.Forward(name = "noDetails", path = "noscenarioDetails.jsp")})
    protected Forward updateScenarioProperties(ScenarioPropertiesForm scenarioPropertiesForm)
    {
		final HttpServletRequest request = getRequest();
		final HttpServletRequest outerRequest = getOuterRequest();
		String returnValue = "success";
        CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);

		try
		{
			// Get the selected scenario from the tree.
    		ScenarioModel scenario = getCurrentScenario( outerRequest );
    		
    		if (scenario == null)
    		{
    			// Was selected scenario deleted?
    			addUpdatedMessage(scenario, false);
    			// User needs to refresh the tree so set to no Details page.
    			returnValue = "noDetails";
            }
            else
            {            
				String statusString = scenarioPropertiesForm.getStatus();
				// Boolean.valueOf is true only for "true" in any letter case. Null or any other
				// text sets the scenario inactive.
				scenario.setActive(Boolean.valueOf(statusString));
		
				CampaignModel campaign = getCurrentCampaign(campaignManager);
				if (campaign == null)
				{
					// Was the parent campaign deleted?
					addUpdatedMessage(campaign, false);
					// User needs to refresh the tree so set to no Details page.
					returnValue = "noDetails";
				}    		
				else
				{    	    	
					// update the campaign in the scenario campaignManager Control.
	                ResourceContext rc = ResourceContext.createResourceContext(outerRequest, false);
					// Same save and refresh sequence as updateScenarioDetails, but no node
					// relabelling is needed because the name does not change.
					campaignManager.setCampaign(campaign, rc);
					                
					// Update the campaign tree under 'Campaigns'. 
	                CampaignTreeBuilder.refreshCampaignsPagedResult(campaignManager, request);
	                
					// Update the scenario tree under 'Scenarios'.
	                String campaignName = campaign.getName();
					String campaignTreeTaxonomy = CampaignTreeBuilder.getCampaignTaxonomyFromCampaignName( campaignName );
					CampaignTreeBuilder.refreshScenariosPagedResult(campaignTreeTaxonomy, campaignManager, request);

					// Success.					
			        addUpdatedMessage(scenario, true);
				}
            }
		}
        catch (XmlException xmle)
        {
            PortalAdminToolsLogger.portalAdminError(xmle.getLocalizedMessage(), xmle);
            // Error message to be displayed
            final String errorMsg = Utilities.getMessage("campaign.error.validation",
            		 outerRequest, "wlp.tools.im.campaigns.BaseCampaign");
            addUpdatedMessage(false, errorMsg);
        }
		catch (Exception e)
		{
			PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
            addUpdatedMessage(false, e.getLocalizedMessage());
			returnValue = "error";
		}
   		return createActionForward(returnValue);
	}
    
    /**
     * Name and description are trimmed on the way in, before they reach the scenario.
     */
    public static class ScenarioDetailsForm extends Form
    {
    	private static final long serialVersionUID = 1L;
        public String name;
        public String description;
        
        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = trim( name );
        }

        public String getDescription()
        {
            return description;
        }

        public void setDescription(String description)
        {
            this.description = trim( description );
		}
	}
    
    public static class ScenarioPropertiesForm extends Form
    {
    	private static final long serialVersionUID = 1L;
        private String status;

        public String getStatus()
        {
            return status;
        }

        public void setStatus(String status)
        {
            this.status = trim( status );
		}
	}
    /**
     * This method returns the PagedResult object containing a paged List 
     * of RuleModel objects.
     *  This method is called within the JSP.
     * @param request the HttpServletRequest.
     * @return the PagedResult object containing a paged list 
     * of RuleModel objects.
     */
    public static PagedResult<RuleModel> getPagedResult( HttpServletRequest request)
    {
        // Keyed by the selected node's taxonomy, the same key that details() used to cache the
        // rules.
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
    	String parentTaxonomy = tsBean.getSelectedTaxonomy();
        return CampaignTreeBuilder.getCachedRulesPagedResult(parentTaxonomy, request);
    }
	
    /**
     * Returns null when no tree node is selected. Otherwise the tab-separated taxonomy is split
     * into path elements, for example "a\tb\tc" becomes ["a","b","c"].
     */
    private ScenarioModel getCurrentScenario( HttpServletRequest request)
		throws PersistenceException,PolicyRefException,XmlException
	{
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        String taxonomy = tsBean.getSelectedTaxonomy();
        if (taxonomy == null)
        	// No selected node.
        	return null;
    	String taxes[] = taxonomy.split("\t");
	    CampaignManagerControl campaignManager = (CampaignManagerControl) getControl(CampaignManagerControl.class);
		return findScenarioModel(campaignManager,  request, taxes);
	}

    /**
     * Add a message that will be displayed after an update to a scenario. 
     * @param scn The scenario modified, may be null if it disappeared.
     * @param success whether the update succeeded. 
     */
    protected void addUpdatedMessage(ScenarioModel scn, boolean success)
    {
    	final HttpServletRequest request = getRequest();
    	String msg;
    	
    	if (success)
    	{
        	String msgTemplate = ToolsFrameworkUtilities.getMessage("scenario.mod.success", request, ScenarioDetailsController.class );
        	String scenarioName = scn.getName();
        	// The template's {0} receives the scenario name. MessageFormat treats single quotes in
        	// the template as quoting characters.
        	msg = MessageFormat.format(msgTemplate, scenarioName);
		}
		else
		{
    		String msgTemplate = ToolsFrameworkUtilities.getMessage("scenario.mod.error", request, ScenarioDetailsController.class );
    		// Get the name of the scenario if it was not deleted.
    		String scenarioName = scn == null ? "" : scn.getName();
        	msg = MessageFormat.format(msgTemplate, scenarioName);
        }
    	super.addUpdatedMessage(success,msg);
	}
}
