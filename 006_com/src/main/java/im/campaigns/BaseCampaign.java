package im.campaigns;

import com.bea.campaign.model.CampaignModel;
import com.bea.campaign.model.ScenarioModel;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.interaction.campaigns.CampaignTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.model.Model;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.im.controls.campaigns.CampaignManagerControl;

import im.BaseInteraction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

/**
* This class provides some basic methods that are used by many classes in this
* module.
* 
* <b>Usage</B>
* <p>
* This class is intended to be used as a base class.
* <p>
*/
@ResourceBundlePath(bundlePath="wlp.tools.im.campaigns.BaseCampaign")
@Jpf.Controller
public class BaseCampaign extends BaseInteraction {
    private static final long serialVersionUID = 1L; 
    
    protected BaseCampaign() 
    {
    }    
    
    /**
    * Return a CampaignModel using the provided control, request, and taxonomy.
    * The CampaignModel may not be currenty cached in the control. If not, we
    * need to perform a search if the taxonomy name is found.
    * 
    * @param campaignControl {@link CampaignManagerControl}
    * @param req HttpServletRequest
    * @param taxonomy taxonomy String
    * @throws PersistenceException
    * @return CampaignModel or null if not found
    */                
    protected CampaignModel findCampaignModel(
            CampaignManagerControl campaignControl,
            HttpServletRequest req, String[] taxonomy ) 
            throws PersistenceException, PolicyRefException, XmlException {
        // Index 1 holds the campaign name, and indexes 2 and 3 hold the scenario and rule names.
        // With fewer than two entries there is no campaign name, so null is
        // returned.
        if ( taxonomy.length < 2 ) {
            return null;
        }
        String selectedCampaignName = taxonomy[1];  
        
        // first use any campaigns stashed in the cache
        PagedResult<CampaignModel> campaignsPR =  
            CampaignTreeBuilder.getCachedCampaignsPagedResult(req );
        // Only the current page of the cached tree result is checked. A campaign on another cached
        // page still falls through to the control lookup.
        Iterator<CampaignModel> currentPage = Utilities.getCurrentPage(campaignsPR);
        CampaignModel campaignModel = null;
        if ( currentPage != null ) {
            while ( currentPage.hasNext() ) {
                CampaignModel testCampaignModel = currentPage.next();
                String testCampaignName = testCampaignModel.getName();
                // Names are compared exactly and case-sensitively. If names repeat, the first
                // match wins.
                if ( testCampaignName.equals(selectedCampaignName) )  {
                    campaignModel = testCampaignModel ;
                    break;
                }
            }           
        }
        // Next use the control to find the model
        if ( campaignModel == null ) {
            // The control is asked for pages of 10, and they are walked in order until the first
            // name match. The result is null if no page matches.
            boolean found = false;
            ResourceContext resourceContext = 
                ResourceContext.createResourceContext( req, false );
            PagedResult<CampaignModel> allCampaignsPR = 
                campaignControl.getCampaigns( 10, resourceContext );
            while ( allCampaignsPR.hasNextPage() ) {
                Iterator<CampaignModel> page = allCampaignsPR.nextPage();
                while ( page.hasNext() ) {
                    CampaignModel testCampaignModel = page.next();
                    String testCampaignName = testCampaignModel.getName();
                    if ( testCampaignName.equals(selectedCampaignName) )  {
                        campaignModel = testCampaignModel ;
                        found = true;
                        break;
                    }
                }
                // The inner break leaves only the entry loop, so this flag stops further pages
                // being fetched.
                if ( found ) {
                    break;
                }
            }
        }
        return campaignModel;
    }  
    
    /**
    * Return a ScenarioModel using the provided control, request, and taxonomy.
    * The ScenarioModel may not be currenty cached in the control. If not, we
    * need to perform a search if the taxonomy name is found.
    * 
    * @param campaignControl {@link CampaignManagerControl}
    * @param req HttpServletRequest
    * @param taxonomy taxonomy String
    * @throws PersistenceException
    * @return ScenarioModel or null if not found
    */                
    protected ScenarioModel findScenarioModel(
            CampaignManagerControl campaignControl,
            HttpServletRequest req, String[] taxonomy )
            throws PersistenceException, PolicyRefException, XmlException {
        return findScenarioModel( campaignControl, req, taxonomy, null );
    }

    /**
    * Return a ScenarioModel using the provided control, request, and taxonomy.
    * The ScenarioModel may not be currenty cached in the control. If not, we
    * need to perform a search if the taxonomy name is found.
    * 
    * @param campaignControl {@link CampaignManagerControl}
    * @param req HttpServletRequest
    * @param taxonomy taxonomy String
    * @throws PersistenceException
    * @return ScenarioModel or null if not found
    */                
    protected ScenarioModel findScenarioModel(
        CampaignManagerControl campaignControl,
        HttpServletRequest req, String[] taxonomy,
        CampaignModel camp ) 
        throws PersistenceException, PolicyRefException, XmlException {
        // A scenario lookup needs both campaign and scenario names, so fewer than three taxonomy
        // entries yields null.
        if ( taxonomy.length < 3 ) {
            return null;
        }
        // A caller that already holds the campaign can pass it in to skip the search.
        if ( camp == null ) {
            camp = findCampaignModel(campaignControl, req, taxonomy);
            if ( camp == null ) {
                return null;
            }
        }
        // Only direct children that are ScenarioModel are compared; other child types are skipped.
        List<Model> models = camp.getChildren() ;
        for ( int i = 0; i < models.size(); i++ ) {
            Model model = models.get(i);
            if ( model instanceof ScenarioModel ) {
                ScenarioModel scn = (ScenarioModel)model;
                String testName = scn.getName();
                if ( testName.equals(taxonomy[2]) ) {
                    return scn;
                }
            }
        }
        return null;
    }  
    
    /**
    * Return a RuleModel using the provided control, request, and taxonomy.
    * The RuleModel may not be currenty cached in the control. If not, we
    * need to perform a search if the taxonomy name is found.
    * 
    * @param campaignControl {@link CampaignManagerControl}
    * @param req HttpServletRequest
    * @param taxonomy taxonomy String
    * @throws PersistenceException
    * @return RuleModel or null if not found
    */                
    protected RuleModel findRuleModel(
            CampaignManagerControl campaignControl,
            HttpServletRequest req, String[] taxonomy )
            throws PersistenceException, PolicyRefException, XmlException {
        return findRuleModel( campaignControl, req, taxonomy, null );
    }
    
    /**
    * Return a RuleModel using the provided control, request, and taxonomy.
    * The RuleModel may not be currenty cached in the control. If not, we
    * need to perform a search if the taxonomy name is found.
    * 
    * @param campaignControl {@link CampaignManagerControl}
    * @param req HttpServletRequest
    * @param taxonomy taxonomy String
    * @throws PersistenceException
    * @return RuleModel or null if not found
    */                
    protected RuleModel findRuleModel(
            CampaignManagerControl campaignControl,
            HttpServletRequest req, String[] taxonomy, ScenarioModel scn )
            throws PersistenceException, PolicyRefException, XmlException {
        // A rule lookup needs campaign, scenario and rule names, so at least four taxonomy
        // entries.
        if ( taxonomy.length < 4 ) {
            return null;
        }
        // When no scenario is given, the campaign and then the scenario are resolved in turn. Each
        // step returns null early if its model is missing.
        if ( scn == null ) {
            CampaignModel camp = findCampaignModel(campaignControl, req, taxonomy);
            if ( camp == null ) {
                return null;
            }
            scn = findScenarioModel(campaignControl, req, taxonomy, camp);
            if ( scn == null ) {
                return null;
            }
        }
        List<Model> models = scn.getChildren() ;
        for ( int i = 0; i < models.size(); i++ ) {
            Model model = models.get(i);
            if ( model instanceof RuleModel ) {
                RuleModel rm = (RuleModel)model;
                String testName = rm.getName();
                if ( testName.equals(taxonomy[3]) ) {
                    return rm;
                }
            }
        }
        return null;
    }     
    /**
    * Return the current campaign model
    * 
    * @param campaignControl {@link CampaignManagerControl}
    * @return CampaignModel or null if not found
    */    
    protected CampaignModel getCurrentCampaign(CampaignManagerControl campaignControl) 
    throws UnsupportedEncodingException, PersistenceException, PolicyRefException, XmlException {
        HttpServletRequest outerRequest = getOuterRequest() ;
        String taxonomy = null ;
        // A taxonomy request parameter overrides the selection stored in the tree state bean. It
        // is URL-decoded as UTF-8.
        String taxonomyParam = outerRequest.getParameter("taxonomy");
        if ( taxonomyParam != null ) {
            // The taxonomy parameter is provided
            taxonomy = URLDecoder.decode( taxonomyParam, "UTF-8" );
        } else {
            // if not specified then use the cached tree state bean
            TreeStateBean tsBean = 
                    TreeStateBean.getTreeStateBean( outerRequest );
            taxonomy = tsBean.getSelectedTaxonomy();
        }
        // With no selection at all, null is returned and no error is reported.
        if  ( taxonomy == null ) {
            return null ;
        }
        // Entries are tab separated. For example, "root\tCampaignA\tScenarioB" splits into three
        // entries, with "CampaignA" as the campaign name.
        String taxes[] = taxonomy.split( "\t" );
        CampaignModel cm = this.findCampaignModel( 
                campaignControl, outerRequest, taxes );
        if ( cm == null ) {
            // A missing campaign is reported and logged, but null is still returned, so callers
            // must check the result.
            String msgTemplate =
                ToolsFrameworkUtilities.getMessage(
                    "missingCampaignModelTemplate",
                    outerRequest,
                    BaseCampaign.class);
            // Use the campaign name in the taxonomy for the report
            String campaignName = taxes.length > 1 ? taxes[1] : "" ;
            String msg = MessageFormat.format(msgTemplate, campaignName);
            Utilities.reportErrorAndLogStackTrace(
                msg,
                new ToolsException(msg),
                outerRequest);
        }
        return cm;
    }  
    /**
    * Add message to this page using the provided campaign model
    * 
    * @param camp CampaignModel
    * @param success
    */
    protected void addUpdatedMessage(CampaignModel camp, boolean success) {
        HttpServletRequest request = getRequest();
        String msg;
        if ( success ) {
            String msgTemplate = ToolsFrameworkUtilities.getMessage(
                "campaign.mod.success", request, BaseCampaign.class );
            String campaignName = camp.getName();
            msg = MessageFormat.format(msgTemplate, campaignName);
        } else {
            String msgTemplate = ToolsFrameworkUtilities.getMessage(
                "campaign.mod.error", request, BaseCampaign.class );
            String campaignName;
            // On failure a null campaign is tolerated, and an empty name is formatted into the
            // message.
            if ( camp == null ) {
                campaignName  = "";
            } else {
                campaignName = camp.getName();
            }
            msg = MessageFormat.format(msgTemplate, campaignName);
        }
        super.addUpdatedMessage( success, msg );
    }
}
