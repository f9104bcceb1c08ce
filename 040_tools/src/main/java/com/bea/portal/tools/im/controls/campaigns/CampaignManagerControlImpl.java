/*
 * Reads campaign, scenario and rule XML documents from the admin persistence store, parses them
 * into models, drops items the user may not see, and wraps the resulting lists in paged results.
 * Each read path that loads a campaign calls rebuildCampaignModel, which swaps scenario links for
 * loaded scenarios and rule set links for loaded rules. After that, getScenarios, getScenario and
 * getScenarioRuleModels reject any link still present. setCampaign rejects links, validates the
 * model against its schema, and then creates or updates the stored item depending on whether
 * getCampaign found it. The remaining methods pass a campaign id to campaign, ad and mail services
 * obtained from CampaignBeanManager.
 */
package com.bea.portal.tools.im.controls.campaigns;

import com.bea.campaign.CampaignService;
import com.bea.campaign.model.CampaignModel;
import com.bea.campaign.model.CampaignModelDocument;
import com.bea.campaign.model.ScenarioModel;
import com.bea.campaign.model.ScenarioModelDocument;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.MailServiceException;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.internal.AdminPersistenceHelper;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;
import com.bea.p13n.model.Model;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.p13n.rules.schema.RuleDocument;
import com.bea.p13n.rules.schema.RuleSetDocument;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.im.CampaignBeanManager;
import com.bea.portal.tools.im.controls.IMManager;
import com.bea.portal.tools.pagination.ListPagedResult;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Here is our implementation for the CampaignManagerControl.
 */
@ControlImplementation(isTransient = true)
public class CampaignManagerControlImpl extends IMManager implements CampaignManagerControl
{
    // The default page size
    protected static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * @see CampaignManagerControl#getCampaigns(int, com.bea.portal.tools.common.ResourceContext)
     */
    public SortableFilterablePagedResult<CampaignModel> getCampaigns (int pageSize, ResourceContext context)
            throws PersistenceException, PolicyRefException, XmlException
    {
        // The inherited argument checks run before any store query is made.
        checkResourceContext(context);
        checkArgumentPositive(context, pageSize, "pageSize");
        HttpServletRequest request = context.getRequest();
        // Unlike getCampaign, no URI is passed, so items are selected by schema namespace alone;
        // the loop treats every result as a campaign.
        List dataItems =
                AdminPersistenceHelper.getInstance(null).query(
                        null, "http://www.bea.com/servers/campaign/xsd/campaign/1.1.1");

        // A null query result still yields an empty paged result, so callers never receive null
        // from this method.
        if (dataItems != null)
        {
            List<CampaignModel> campaigns = new ArrayList<CampaignModel>();

            for (Object o : dataItems)
            {
                DataItem di = (DataItem) o;
                // Each item's data is its XML text. It is parsed before the permission check
                // because that check needs the campaign name.
                CampaignModel cm =
                        CampaignModelDocument.parseCampaignModel(
                            di.getData().toString(), null);
                // The resource id is the top-level node name, a tab, then the campaign name;
                // campaign "Spring" gives "campaignTopLevelNodeId\tSpring". Campaigns the user
                // cannot view are skipped silently.
                if (!canView(request, "campaignTopLevelNodeId\t" + cm.getName()))
                    continue;
                // This inlines linked scenarios and rule sets. It throws if a link points to a
                // missing scenario, which aborts the whole listing.
                rebuildCampaignModel(cm);
                // The store URI is kept on the model so that setCampaign(model, context) can later
                // write back to the same item.
                cm.setApplicationInstanceUri(di.getUri());
                campaigns.add(cm);
            }

            ListPagedResult<CampaignModel> li
                = new ListPagedResult<CampaignModel>(CampaignModel.class, campaigns, pageSize);
            return li;
        }
        else
        {
            return new ListPagedResult<CampaignModel>(CampaignModel.class, new ArrayList<CampaignModel>(), pageSize);
        }
    }

    /**
     * @see CampaignManagerControl#getCampaign(String, com.bea.portal.tools.common.ResourceContext)
     */
    public CampaignModel getCampaign (String campaignUri, ResourceContext context) throws PersistenceException, XmlException
    {
        checkResourceContext(context);
        checkArgumentNotNull(context, campaignUri, "campaignUri");
        HttpServletRequest request = context.getRequest();
        List dataItems = AdminPersistenceHelper.getInstance(null)
                .query(campaignUri, "http://www.bea.com/servers/campaign/xsd/campaign/1.1.1");
        // A null or empty result returns null, and setCampaign reads null as "not stored".
        if (dataItems == null || dataItems.size() == 0)
        {
            return null;
        }
        else
        {
            // When several items match the URI, only the first is used.
            DataItem di = (DataItem)dataItems.get(0);
            CampaignModel cm = CampaignModelDocument.parseCampaignModel(di.getData().toString(), null);
            // Unlike getCampaigns, which only needs view rights, fetching a single campaign needs
            // manage rights. Without them the caller gets null, the same as not found.
            if (!canManage(request, "campaignTopLevelNodeId\t" + cm.getName()))
                return null;
            rebuildCampaignModel(cm);
            cm.setApplicationInstanceUri(di.getUri());
            return cm;
        }
    }


    /**
     * Get the scenarios for this campaign
     */
    public SortableFilterablePagedResult<ScenarioModel> getScenarios (CampaignModel campaignModel, int pageSize,
                                                                      ResourceContext context)
            throws PersistenceException, PolicyRefException, XmlException
    {
        checkResourceContext(context);
        checkArgumentPositive(context, pageSize, "pageSize");
        checkArgumentNotNull(context, campaignModel, "campaignModel");
        HttpServletRequest request = context.getRequest();
        List<ScenarioModel> scenariosList = new ArrayList<ScenarioModel>();
        // The children of a rebuilt campaign are expected to be inline ScenarioModels. Children of
        // other Model types are ignored.
        List<Model> children = campaignModel.getChildren();

        for ( Model m : children)
        {
            if (m instanceof ScenarioModel)
            {
                ScenarioModel sm = (ScenarioModel)m;
                // The scenario resource id adds a tab and the scenario name, e.g.
                // "campaignTopLevelNodeId\tSpring\tWelcome".
                if (!canView(request, "campaignTopLevelNodeId\t" + campaignModel.getName()
                             + "\t" + sm.getName()))
                    continue;
                scenariosList.add( (ScenarioModel) m );
            }
            else if (m instanceof CampaignModel.ScenarioLink)
            {
                CampaignModel.ScenarioLink link = (CampaignModel.ScenarioLink)m;
                // A remaining ScenarioLink fails the whole call instead of returning a partial
                // list.
                throw new PersistenceException("The campaign named " + campaignModel.getName() + " contains a "
                        + "ScenarioLink: " + link.getInstanceUri() + " this control only supports the use of "
                + "CampaignModels that do not use ScenarioLinks (only ScenarioModels)");
            }
            // note: any other subclasses of Model in the children collection we don't care about ...
        }
        return new ListPagedResult<ScenarioModel>(ScenarioModel.class, scenariosList, pageSize);
    }

    /**
     * @see com.bea.portal.tools.im.controls.campaigns.CampaignManagerControl#getScenario(com.bea.campaign.model.CampaignModel, String, ResourceContext)
     */
    public ScenarioModel getScenario (CampaignModel campaignModel, String scenarioName, ResourceContext context)
            throws PersistenceException, XmlException
    {
        checkResourceContext(context);
        checkArgumentNotNull(context, campaignModel, "campaignModel");
        checkArgumentNotNull(context, scenarioName, "scenarioName");
        HttpServletRequest request = context.getRequest();

        List<Model> scenarioLinks = campaignModel.getChildren();
        ScenarioModel scenarioModel = null;
        // scenarioModel keeps the last ScenarioModel seen, and the name test below runs after each
        // child.
        for ( Model m : scenarioLinks)
        {
            if (m instanceof ScenarioModel)
               scenarioModel = (ScenarioModel)m;
            else if (m instanceof CampaignModel.ScenarioLink)
            {
                CampaignModel.ScenarioLink scenarioLink = (CampaignModel.ScenarioLink)m;
                throw new PersistenceException("The campaign named " + campaignModel.getName() + " contains a "
                        + "ScenarioLink: " + scenarioLink.getInstanceUri() + " this control only supports the use of "
                + "CampaignModels that do not use ScenarioLinks");
            }
            // The first scenario whose name matches decides the result. If the user cannot manage
            // it, null is returned at once with no further search.
            if (scenarioModel != null && scenarioName.equals(scenarioModel.getName()))
            {
                if (!canManage(request, "campaignTopLevelNodeId\t" +
                                campaignModel.getName() + "\t" + scenarioModel.getName()))
                    return null;
                return scenarioModel;
            }
        }
        // No matching scenario, including an empty child list, gives null.
        return null;
    }

    /**
     * @see CampaignManagerControl#getScenarioRuleModels(com.bea.campaign.model.ScenarioModel, int, com.bea.portal.tools.common.ResourceContext)
     */
    public SortableFilterablePagedResult<RuleModel> getScenarioRuleModels (ScenarioModel scenarioModel,
                                                                           int pageSize,
                                                                           ResourceContext context)
            throws PersistenceException, PolicyRefException, XmlException
    {
        checkResourceContext(context);
        checkArgumentPositive(context, pageSize, "pageSize");
        checkArgumentNotNull(context, scenarioModel, "scenarioModel");
        HttpServletRequest request = context.getRequest();
        // A RuleSetLink means the rules are not inline. Only scenarios whose link was cleared by
        // rebuildScenarioModel can be listed.
        ScenarioModel.RuleSetLink ruleSetLink = scenarioModel.getRuleSetLink();
        if (ruleSetLink != null)
        {
            throw new PersistenceException("The scenario named " + scenarioModel.getName() + " contains a "
                    + "RuleSetLink: " + ruleSetLink.getInstanceUri() + " this control only supports the use of "
                    + "ScenarioModels that do not use RuleSetLinks");
        }
        List<RuleModel> ruleModelList = new ArrayList<RuleModel>();
        List<Model> children = scenarioModel.getChildren();
        for ( Model m : children)
        {
            if (m instanceof RuleModel)
            {
                RuleModel rm = (RuleModel)m;
                // The rule resource id goes one level deeper, e.g.
                // "campaignTopLevelNodeId\tSpring\tWelcome\tR1". The cast requires the scenario's
                // parent to be a CampaignModel.
                if (!canView(request, "campaignTopLevelNodeId\t" +
                        ((CampaignModel)scenarioModel.getParent()).getName() + "\t" +
                        scenarioModel.getName() + "\t" + rm.getName()))
                    continue;
                ruleModelList.add(rm);
            }
        }
        return new ListPagedResult<RuleModel>(RuleModel.class, ruleModelList, pageSize);
    }

    /**
     * @see CampaignManagerControl#getScenarioRuleModel(com.bea.campaign.model.ScenarioModel, String, com.bea.portal.tools.common.ResourceContext)
     */
    public RuleModel getScenarioRuleModel (ScenarioModel scenarioModel, String ruleModelName, ResourceContext context)
            throws PersistenceException, PolicyRefException, XmlException
    {
        checkResourceContext(context);
        checkArgumentNotNull(context, scenarioModel, "scenarioModel");
        checkArgumentNotNull(context, ruleModelName, "ruleModelName");

        // This reuses the filtered listing, so only rules the user can view are searched.
        // DEFAULT_PAGE_SIZE only sets how many rules come per page.
        SortableFilterablePagedResult scenarioRuleModels =
                getScenarioRuleModels(scenarioModel, DEFAULT_PAGE_SIZE, context);
        // Pages are walked in order and the first rule with the given name is returned. If none
        // matches, the result is null.
        while (((PagedResult) scenarioRuleModels).hasNextPage())
        {
            // get the rule models for this page
            Iterator rulesModelsPage = ((PagedResult) scenarioRuleModels).nextPage();
            while (rulesModelsPage.hasNext())
            {
                RuleModel ruleModel = (RuleModel)rulesModelsPage.next();
                if (ruleModelName.equals(ruleModel.getName()))
                {
                    return ruleModel;
                }
            }
        }
        return null;
    }


    // -- writing back to the persistence store methods --

    /**
     * @see com.bea.portal.tools.im.controls.campaigns.CampaignManagerControl#setCampaign(com.bea.campaign.model.CampaignModel, com.bea.portal.tools.common.ResourceContext)
     */
    public void setCampaign(CampaignModel model, ResourceContext context) throws IllegalArgumentException, MessageException, PersistenceException, XmlException
    {
        // This overload writes back to the URI stored on the model by the read methods.
        checkResourceContext(context);
        checkArgumentNotNull(context, model, "model");
        // uses the uri stored in the model
        setCampaign(model.getApplicationInstanceUri(), model, false, context);
    }

    /**
     * @see com.bea.portal.tools.im.controls.campaigns.CampaignManagerControl#setCampaign(String, com.bea.campaign.model.CampaignModel, boolean, com.bea.portal.tools.common.ResourceContext)
     */
    public void setCampaign(String campaignUri, CampaignModel model, boolean create, ResourceContext context) throws IllegalArgumentException, MessageException, PersistenceException, XmlException
    {
        checkResourceContext(context);
        checkArgumentNotNull(context, model, "model");
        HttpServletRequest request = context.getRequest();
        boolean exists = false;
        // Existence is decided through getCampaign, which also applies the manage permission
        // check. A null there counts as absent.
        CampaignModel cm = getCampaign(campaignUri, context);
        if (cm != null)
            exists = true;
        // unless creating, a campaign for this uri must already be there
        if (!exists && !create)
            throw new IllegalArgumentException("There is no campaign for the URI: " + campaignUri);

        // need to check to be sure there aren't any ScenarioLinks or RuleSetLinks in the campaign being persisted ...
        List<Model> scenarioLinks = model.getChildren();
        // Links are rejected before validation and writing, so only fully inline models are
        // persisted.
        for ( Model m : scenarioLinks)
        {
            if (m instanceof ScenarioModel)
            {
                ScenarioModel.RuleSetLink ruleSetLink = ((ScenarioModel)m).getRuleSetLink();
                if (ruleSetLink != null)
                {
                    throw new PersistenceException("The scenario named " + ((ScenarioModel)m).getName() + " contains a "
                            + "RuleSetLink: " + ruleSetLink.getInstanceUri() + " this control only supports the use of "
                            + "ScenarioModels that do not use RuleSetLinks");
                }
            }
            else if (m instanceof CampaignModel.ScenarioLink)
            {
                throw new PersistenceException("The campaign named " +
                        model.getName() + " contains a ScenarioLink: " +
                        ((CampaignModel.ScenarioLink)m).getInstanceUri() +
                        " this control only supports the use of "
                   + "CampaignModels that do not use ScenarioLinks");
            }
            // note: any other subclasses of Model in the children collection we don't care about ...
        }

        // use the schema to check to be sure this is a valid campaign model
        List<XmlError> xmlErrorList = new ArrayList<XmlError>();
        // Collecting errors into the list lets every schema violation be reported in one
        // exception, not just a validity flag.
        XmlOptions xmlOptions = new XmlOptions();
        xmlOptions.setErrorListener(xmlErrorList);
        boolean valid = model.getRootXmlObject().validate(xmlOptions);
        if (!valid)
        {
            StringBuilder errorMsg = new StringBuilder();
            for (XmlError error : xmlErrorList)
            {
                // Messages are separated by blank lines in the exception text.
                errorMsg.append(error.getMessage()).append("\n\n\n");
            }
            throw new XmlException("XML validation failed: "+ errorMsg);
        }
        // The model is serialized back to XML and keyed by the campaignUri argument, not by the
        // URI stored on the model.
        DataItem dataItem = new DataItemImpl(campaignUri, CampaignModelDocument.toString(model));
        // The read paths pass null, but the write helper is obtained with the current request.
        AdminPersistenceHelper helper = AdminPersistenceHelper.getInstance(request);
        // exists picks update or create, matching what getCampaign found above.
        if (exists)
        {
            helper.updateDataItem(dataItem);
        }
        else
        {
            helper.createDataItem(dataItem);
        }
    }

    // -- protected utility methods --

    /**
     * Rebuild a CampaignModel to include the Scenarios that are links instead of real Scenarios
     * @param campaignModel the CampaignModel
     * @exception PersistenceException on error
     * @exception XmlException on XML error
     */
    protected void rebuildCampaignModel(CampaignModel campaignModel) throws PersistenceException, XmlException
    {
       // Inline scenarios are rebuilt in place. Each link is instead resolved from the store,
       // rebuilt, removed from the campaign and replaced by the loaded scenario.
       List<Model> scenarioLinks = campaignModel.getChildren();
        ScenarioModel scenarioModel = null;
        CampaignModel.ScenarioLink scenarioLink = null;
        for ( Model m : scenarioLinks)
        {
            if (m instanceof ScenarioModel)
            {
                scenarioModel = (ScenarioModel)m;
                rebuildScenarioModel(scenarioModel);
            }
            else if (m instanceof CampaignModel.ScenarioLink)
            {
                scenarioLink = (CampaignModel.ScenarioLink)m;
                scenarioModel = getScenario(scenarioLink.getInstanceUri());
                // A link to a scenario that is not stored is an error, not something silently
                // dropped.
                if (scenarioModel == null)
                {
                    throw new PersistenceException("Scenario link refers to a scenario that does not exist: " +
                            scenarioLink.getInstanceUri());
                }
                rebuildScenarioModel(scenarioModel);
                // Removing the link before adding the scenario keeps the campaign from holding
                // both the link and its resolved scenario.
                boolean removedLink = campaignModel.removeScenarioLink(scenarioLink);
                if (!removedLink)
                {
                    throw new PersistenceException("Unable to remove Scenario.ScenarioLink: " +
                            scenarioLink.getInstanceUri() + " from the campaign: " + campaignModel.getName());
                }
                campaignModel.addScenarioModel(scenarioModel);
            }
        }
    }

    /**
     * Rebuild a ScenarioModel to include the rules if any are referenced by a RuleSetLink
     * @param scenarioModel the ScenarioModel
     * @exception PersistenceException on persistence error
     * @exception XmlException on Xml error
     */
    protected void rebuildScenarioModel(ScenarioModel scenarioModel) throws PersistenceException, XmlException
    {
        ScenarioModel.RuleSetLink ruleSetLink = scenarioModel.getRuleSetLink();
        if (ruleSetLink != null)
        {
            // A rule set that is not stored yields an empty list. The link is then cleared and the
            // scenario gains no rules, rather than failing as a missing scenario does.
            List<RuleModel> ruleModelList = getRuleModels(ruleSetLink.getInstanceUri());
            // Clearing the link marks the scenario as inline, which the read methods and
            // setCampaign require.
            scenarioModel.setRuleSetLink(null);
            for (RuleModel ruleModel : ruleModelList)
            {
                scenarioModel.addRuleModel(ruleModel);
            }
        }
    }

    /**
     * Get a ScenarioModel from the persistence store
     * @param scenarioUri the scenario's URI
     * @return the scenario model (or null)
     * @exception PersistenceException if there are persistence errors
     */
    protected ScenarioModel getScenario(String scenarioUri) throws PersistenceException, XmlException
    {
        // The assertion only runs when assertions are enabled; otherwise a null URI reaches the
        // query unchecked.
        assert scenarioUri != null: "the scenarioUri should not be null";
        // The query uses the scenario schema namespace. The first match is parsed, and the result
        // is null when nothing matches.
        List dataItems = AdminPersistenceHelper.getInstance(null)
                .query(scenarioUri, "http://www.bea.com/servers/campaign/xsd/scenario/1.1.1");

        if (dataItems == null || dataItems.size() == 0)
        {
            return null;
        }
        else
        {
            DataItem di = (DataItem)dataItems.get(0);
            return ScenarioModelDocument.parseScenarioModel(di.getData().toString(), null);
        }
    }

    /**
     * Load the rules of a persisted rule set as RuleModels
     * @param ruleSetLinkUri the rule set's URI
     * @return the rule models (empty if the rule set is not found)
     */
    protected List<RuleModel> getRuleModels(String ruleSetLinkUri) throws PersistenceException, XmlException
    {
        assert ruleSetLinkUri != null : "the ruleSetLinkUri should not be null";
        List dataItems = AdminPersistenceHelper.getInstance(null)
            .query(ruleSetLinkUri, "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1");

        if (dataItems == null || dataItems.size() == 0)
        {
            return new ArrayList<RuleModel>();
        }
        else
        {
            DataItem di = (DataItem)dataItems.get(0);
            // The stored document is a whole rule set, and each rule element in it is wrapped in
            // its own RuleModel in document order.
            RuleSetDocument rsd = RuleSetDocument.Factory.parse(di.getData().toString());
            List<RuleModel> ruleModels = new ArrayList<RuleModel>();
            RuleDocument.Rule[] rules = rsd.getRuleSet().getRuleArray();
            for (int i = 0; i < rules.length; i++)
            {
                RuleDocument.Rule rule = rules[i];
                RuleModel rm = new RuleModel();
                rm.setXmlObject(null, rule);
                ruleModels.add(rm);
            }
            return ruleModels;
        }
    }

    /**
     * This method and those below fetch a service from CampaignBeanManager on each call and pass
     * the campaign id through. Unlike the model methods, they do no context, argument or
     * permission checks.
     */
    public void resetCampaign(String campaignId) throws NamingException, RemoteException, CreateException
    {
        CampaignService service = CampaignBeanManager.getInstance().getCampaignService();
        service.resetCampaign(campaignId);
    }

    /**
     * This clears the campaign's end states through the campaign service.
     */
    public void cleanupEndStates(String campaignId) throws NamingException, RemoteException, CreateException
    {
        CampaignService service = CampaignBeanManager.getInstance().getCampaignService();
        service.clearEndStates(campaignId);
    }

    /**
     * This asks the ad bucket service to clean up the bucket for this campaign id.
     */
    public void cleanupAdBuckets(String campaignId) throws NamingException, RemoteException, CreateException, ContentException
    {
        AdBucketService service = CampaignBeanManager.getInstance().getAdBucketService();
        service.cleanupAdBucket(campaignId);
    }

    /**
     * This asks the ad service to clean up the ad counts tied to this campaign id.
     */
    public void cleanupAdCounts(String campaignId) throws NamingException, RemoteException, CreateException, ContentException
    {
        AdService service = CampaignBeanManager.getInstance().getAdService();
        service.cleanupAdService(campaignId);
    }

    /**
     * This deletes the mail batch keyed by the campaign id; mail service failures surface as
     * MailServiceException.
     */
    public void cleanupMailBatches(String campaignId) throws NamingException, RemoteException, CreateException, MailServiceException
    {
        MailService service = CampaignBeanManager.getInstance().getMailService();
        service.deleteBatch(campaignId);
    }
}
