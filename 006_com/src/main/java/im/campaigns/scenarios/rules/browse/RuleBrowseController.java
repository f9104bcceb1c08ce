/*
 * Prepares the rule listing for the scenario selected in the navigation tree. begin only forwards
 * to browse.do. browse resolves the campaign and then the scenario named by the selected taxonomy,
 * caches a paged rule result and passes the scenario model to browseRules.jsp. Any failed lookup
 * or caught exception sends the flow to the error forward instead. The static helpers read the
 * cached result back afterwards.
 */
package im.campaigns.scenarios.rules.browse;

import com.bea.campaign.model.CampaignModel;
import com.bea.campaign.model.ScenarioModel;
import com.bea.jsptools.interaction.campaigns.CampaignTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.im.controls.campaigns.CampaignManagerControl;

import im.campaigns.BaseCampaign;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

@Jpf.Controller
public class RuleBrowseController
    extends  BaseCampaign
{
    private static final long serialVersionUID = 1L;

    public static final String I18N_FILE = "wlp.tools.im.campaigns.scenarios.rules.browse.RuleBrowse";

    /**
     * Default action for the controller
    */
    @Jpf.Action
    (
        forwards =
        {
            @Jpf.Forward(name = "success",
                         path = "browse.do"
            )
        }
    )
    protected Forward begin()
    {
        return createActionForward( "success" );
    }


    
    @Jpf.Action
    (
        forwards =
        {
            @Jpf.Forward(name = "success",
                         path = "browseRules.jsp",
                         actionOutputs =
                         {
                             @Jpf.ActionOutput(name = "scenarioModel", type=ScenarioModel.class)
                         }
            )
        }
    )
    protected Forward browse()
    {
        // Every path below assigns this before the return, either to a success or to an error
        // forward.
        Forward ret = null;
        HttpServletRequest req = this.getRequest();
        HttpServletRequest oreq = this.getOuterRequest();
        TreeStateBean tsb = TreeStateBean.getTreeStateBean(req);
        String selTax = tsb.getSelectedTaxonomy();
        // Checked only when JVM assertions are enabled.
        assert( null != selTax) : "null tree state taxonomy";
        CampaignManagerControl cmc =
            (CampaignManagerControl) getControl(CampaignManagerControl.class);
        try
        {
            // The taxonomy is split on tabs; for example "A\tB" becomes ["A","B"], and that same
            // array feeds both the campaign and the scenario lookups.
            String [] taxes = selTax.split("\t");
            // The lookups take the outer request, while the tree state and the paged result use
            // this action's own request.
            CampaignModel camod = findCampaignModel( cmc, oreq, taxes);

            if ( camod == null )
            {
                ret = createActionForward("error");
            }
            else
            {
                // Runs only once a campaign is found, because the scenario search is given that
                // campaign model.
                ScenarioModel smod = findScenarioModel( cmc, oreq, taxes, camod);

                if ( smod == null )
                {
                    ret = createActionForward("error");
                }
                else
                {
                    // Caches the rule paged result, which the static helpers below later read back
                    // using a key taken from the request.
                    CampaignTreeBuilder.setupRulesPagedResult(
                        selTax, cmc, req);
                    ret = this.createActionForward("success");
                    // This name must match the actionOutputs entry declared on this action.
                    ret.addActionOutput("scenarioModel",smod);
                }
            }
        }
        catch (PersistenceException e)
        {
            // Each of the three checked exceptions is reported on the request and turned into the
            // error forward, so browse never throws them.
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, req);
            ret = this.createActionForward("error");
        }
        catch (PolicyRefException e)
        {
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, req);
            ret = this.createActionForward("error");
        }
        catch (XmlException e)
        {
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, req);
            ret = this.createActionForward("error");
            
        }
        return ret;
    }

    /**
     * Recomputes the key from the request and fetches the cached rules result, so it relies on
     * browse having stored that result first.
     */
    public static PagedResult<RuleModel> getPagedResult( HttpServletRequest req)
    {
        String pagedResultKey = CampaignTreeBuilder.getRulesPagedResultKey(req);
        return CampaignTreeBuilder.getCachedRulesPagedResult(pagedResultKey, req);
    }

    public static String getPagedResultKey( HttpServletRequest req)
    {
        String pagedResultKey = CampaignTreeBuilder.getRulesPagedResultKey(req);
        return pagedResultKey;
    }
}
