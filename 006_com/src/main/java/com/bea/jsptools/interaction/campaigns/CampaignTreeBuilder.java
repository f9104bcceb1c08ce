/*
 * Builds the three-level admin tree of campaigns, their scenarios and each scenario's rules,
 * expanding one level each time a node is opened. createTreeElement counts the tab-separated
 * segments of the opened node's taxonomy string and hands off to the campaigns, scenarios or rules
 * branch builder. Each builder creates a CampaignManagerControl and releases it in a finally
 * block. It gets a paged list of child models from the PagedResultService, creating and storing
 * the list on a miss, optionally swaps in a deep-search iterator, then adds one child element per
 * model, styled by a "Can Manage" access check and bracketed by pagination elements. The campaign
 * list is cached under a fixed key, while scenario and rule lists are cached under their parent's
 * taxonomy string and find their parent model on the current page of the parent list, so a parent
 * list is set up before its children. The refresh methods rebuild a cached list while keeping its
 * page size, filter, sort and current page.
 */
package com.bea.jsptools.interaction.campaigns;

import com.bea.campaign.model.CampaignModel;
import com.bea.campaign.model.ScenarioModel;
import com.bea.jsptools.ToolsConstants;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsPaginationElement;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.campaigns.CampaignTaxonomy;
import com.bea.portal.tools.da.taxonomy.campaigns.CampaignsRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.campaigns.RuleTaxonomy;
import com.bea.portal.tools.da.taxonomy.campaigns.ScenarioTaxonomy;
import com.bea.portal.tools.im.controls.campaigns.CampaignManagerControl;
import com.bea.portal.tools.interaction.campaign.CampaignID;
import com.bea.portal.tools.interaction.campaign.CampaignIDBuilder;
import com.bea.portal.tools.interaction.campaign.CampaignsID;
import com.bea.portal.tools.interaction.campaign.CampaignsIDBuilder;
import com.bea.portal.tools.interaction.campaign.rule.RuleID;
import com.bea.portal.tools.interaction.campaign.rule.RuleIDBuilder;
import com.bea.portal.tools.interaction.campaign.scenario.ScenarioID;
import com.bea.portal.tools.interaction.campaign.scenario.ScenarioIDBuilder;
import com.bea.portal.tools.util.ObjectUtilities;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;
import org.apache.beehive.netui.tags.tree.TreeElement;
import org.apache.xmlbeans.XmlException;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Class to build the tree used to display all the campaigns, scenarios and rules
*/
@ResourceBundlePath(bundlePath = "com.bea.jsptools.interaction.campaigns.CampaignTreeBuilder")
public class CampaignTreeBuilder
        extends AbstractTreeBuilder {


    private final static long serialVersionUID = 1;


    /**
     * Creates the top node, labelled from the "tree.root" message, with the campaigns resource ID
     * and a CampaignsRootTaxonomy. Its icon, alt and title text depend on whether the user may
     * manage the top-level node id. A user without that right still gets the root, but disabled,
     * with the disabled 16-pixel icon and the "rootNodeTypeDis" text.
     */
    public ToolsTreeRootElement getRootImpl(HttpServletRequest request) {

        String nodeLabel = ToolsFrameworkUtilities.getMessage(
                "tree.root", request, CampaignTreeBuilder.class);

        // tree object ids for campaigns
        CampaignsID campaignsID = new CampaignsIDBuilder().createResourceID();

        // create the tree root element
        ToolsTreeRootElement root =
                new ToolsTreeRootElement(campaignsID, "campaignTopLevelNodeId",
                nodeLabel, new CampaignsRootTaxonomy(), "BrowseCampaigns");
        // Set before the access check, so even a disabled root is marked expanded.
        root.setExpanded(true);

        // check permissions
        boolean hasAdminAccess = DelegationUtility.isAccessAllowed("campaignTopLevelNodeId",
                "Can Manage", null,
                request);

        // Both branches store the same large icon URL; they differ only in the small icon, the
        // message key used for alt and title, and the disabled flag.
        if (hasAdminAccess) {
            setTreeIcon(root, "wlp-folder-campaign-16.gif", request);
            root.addMetaData("lgIconUrl", "wlp-folder-campaign-24.gif");
            String altText = ToolsFrameworkUtilities.getMessage(
                    "rootNodeType", request, CampaignTreeBuilder.class);
            root.addMetaData("alt", altText);
            root.addMetaData("title", altText);
        } else {
            setTreeIcon(root, "wlp-folder-campaign-disabled-16.gif", request);
            root.addMetaData("lgIconUrl", "wlp-folder-campaign-24.gif");
            String altText = ToolsFrameworkUtilities.getMessage(
                    "rootNodeTypeDis", request, CampaignTreeBuilder.class);
            root.addMetaData("alt", altText);
            root.addMetaData("title", altText);
            root.setDisabled(true);
        }

        // The tree state read from the request is passed on so checkNodeSelectState can set the
        // root's selection from it.
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);

        // check if the root node is selected
        checkNodeSelectState(root, tsBean);

        return root;
    }

    /**
     * Entry point for expanding a node. It validates the arguments, resets the tree scope to 0 and
     * writes the tree state back, then picks the branch builder from the depth of the parent's
     * taxonomy string. Children are added to parentElement itself; the value returned by a builder
     * is only reassigned to the local variable.
     */
    public void createTreeElement(TreeElement parentElement,
        HttpServletRequest request) {

        // verify arguments
        validateCreateTreeElementArgs(parentElement, request);

        // determine the parent taxonomy level
        String parentTaxonomy =
                ((ToolsTreeElement) parentElement).getTaxonomy().toString();

        // reset the tree scope
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        // Scope goes back to 0 on every expansion, and the bean is stored again so later reads of
        // the tree state from this request see the reset value.
        tsBean.setScope(0);
        TreeStateBean.setTreeStateBean(request, tsBean);

        // Depth is the number of tab separators. A one-segment taxonomy such as
        // "campaignTopLevelNodeId" gives level 0 (list campaigns), two segments give level 1 (list
        // that campaign's scenarios) and three give level 2 (list that scenario's rules); deeper
        // taxonomies match no branch and add nothing.
        String[] levels = parentTaxonomy.split("\t");
        int parentTaxonomyLevel = levels.length - 1;
        // No children are built when the element being expanded is itself a pagination element.
        if (!(parentElement instanceof ToolsPaginationElement)) {
            if (parentTaxonomyLevel <= 0) {
                // Level 0 or lower goes to the campaigns branch, so a taxonomy string with no tab
                // also lists campaigns.
                parentElement = buildCampaignsBranch((ToolsTreeElement)parentElement, tsBean, request);
            } else if (parentTaxonomyLevel == 1) {
                parentElement = buildScenariosBranch((ToolsTreeElement)parentElement, tsBean, request);
            } else if (parentTaxonomyLevel == 2) {
                parentElement = buildRulesBranch((ToolsTreeElement)parentElement, tsBean, request);
            }
        }
    }

    /**
     * Builds the campaign branch
     */

    protected ToolsTreeElement buildCampaignsBranch(ToolsTreeElement parentElement, TreeStateBean tsBean,
                                                HttpServletRequest request) {


        // Fills the root with one child per campaign on the current page of the cached campaign
        // list, or with the deep-search iterator's campaigns when deep search applies, bracketed
        // by forward and aft pagination elements. The parent's taxonomy builder must be a
        // CampaignsRootTaxonomy, or this cast throws ClassCastException. Every path returns the
        // same parentElement, holding whatever children were added before the return.
        CampaignsRootTaxonomy parentTaxonomy =
                (CampaignsRootTaxonomy) parentElement.getTaxonomyBuilder();

        PagedResult<CampaignModel> campaignsPR = null;
        CampaignManagerControl campaignMgrControl = null;
        // The outer try ends in a finally that releases the control, so every return below, the
        // early ones included, passes through removeControlFromContext.
        try {
            // Throws ToolsException when the control can't be created; the outer catch then
            // reports it and returns the parent with no children.
            campaignMgrControl = getCampaignManagerControl();
            // Data-access failures are reported to the request and logged but not rethrown;
            // campaignsPR then stays null and is handed to getCurrentPage as such.
            try {
                //Get campaigns PagedResult from request - create if it doesn't exist yet
                campaignsPR = setupCampaignsPagedResult(campaignMgrControl, request);
            }  catch (PersistenceException e) {
                    Utilities.reportErrorAndLogStackTrace(
                    e.getLocalizedMessage(), e, request);
            } catch (XmlException e) {
                Utilities.reportErrorAndLogStackTrace(
                    e.getLocalizedMessage(), e, request);
            } catch (PolicyRefException e) {
                Utilities.reportErrorAndLogStackTrace(
                        e.getLocalizedMessage(), e, request);
            }
            // A null page ends the branch with no children and no pagination elements.
            Iterator<CampaignModel> currentPage = Utilities.getCurrentPage(campaignsPR);
            if (currentPage == null) {
                return parentElement;
            }
            // see if a child requested deep search
            DeepSearchHelper deepSearchHelper =  new DeepSearchHelper() {
                // Deep-search match test: a campaign is the target when its name equals the target
                // node id exactly, by case-sensitive String.equals.
                public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId,
                                                String deepSearchTaxonomy, HttpServletRequest req) {
                    boolean found = false;
                    CampaignModel campaign = (CampaignModel)potentialNode;
                    if (campaign.getName().equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }

                // Looks a campaign up by name without using the cached list. It fetches a new
                // campaigns result with page size 10 and walks it page by page, stopping at the
                // first campaign whose name equals nodeId; it returns null when no campaign has
                // that name. deepSearchTaxonomy is not used here.
                public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy, HttpServletRequest req) throws Exception {
                    //must be a campaignName
                    CampaignManagerControl control = (CampaignManagerControl)controlBean;
                    ResourceContext resourceContext = ResourceContext.createResourceContext(req, false) ;
                       PagedResult<CampaignModel> allCampaignsPR = control.getCampaigns(10, resourceContext);
                       boolean found = false;
                       CampaignModel deepSearchChildNodeObject = null;
                       // Pages are pulled with nextPage while hasNextPage is true; the found flag
                       // lets the inner break also end the outer loop.
                       while (allCampaignsPR.hasNextPage()) {
                           Iterator<CampaignModel> currentPage = allCampaignsPR.nextPage();
                           while(currentPage.hasNext()) {
                               CampaignModel testCampaign = currentPage.next();
                               if (testCampaign.getName().equals(nodeId)) {
                                   deepSearchChildNodeObject = testCampaign;
                                   found = true;
                                   break;
                               }
                           }
                           if (found) {
                               break;
                           }
                       }
                    return deepSearchChildNodeObject;
                }
            };

            // Defaults used when deep search is off: no deep-search taxonomy and normal pagination
            // around the current page.
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            try{
                // Hands the cached result and the helper to the inherited deepSearch. When it
                // reports deep search enabled, its iterator replaces the current page and its flag
                // decides whether pagination elements are drawn.
                final DeepSearchInfo deepSearchInfo = deepSearch(parentElement,(ControlBean)campaignMgrControl,
                                               parentTaxonomy.toString(), campaignsPR, deepSearchHelper, request);
                if (null != deepSearchInfo && deepSearchInfo.isDeepSearchEnabled()) {
                    currentPage = (Iterator<CampaignModel>) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            } catch(Exception e) {
                // A failure in deep search is only logged; if deepSearch itself throws, building
                // continues with the cached current page and with pagination.
                PortalAdminToolsLogger.deepSearchException(e);
            }
            // The forward element is created before any child is added; createAftPaginationElement
            // adds the trailing one after the loop.
            if (needToCreatePaginationElement) {
                parentElement.createForwardPaginationElement(campaignsPR);
            }
            while (currentPage.hasNext()) {
                CampaignModel campaignModel = currentPage.next();
                // The campaign name serves as node id, label and the only part of the CampaignID,
                // so campaign names are what deep search and the scenario lookup in
                // createScenariosPagedResult match against.
                String nodeId = campaignModel.getName();
                CampaignID campaignID =
                        new CampaignIDBuilder().setCampaignName(nodeId).createResourceID();
                // The child taxonomy is derived from the root taxonomy plus the campaign model;
                // its string form becomes the parent taxonomy, and so the scenarios cache key,
                // when this campaign is expanded.
                CampaignTaxonomy taxonomy =
                        new CampaignTaxonomy(parentTaxonomy, campaignModel);
                ToolsTreeElement childElement =
                        new ToolsTreeElement(campaignID, nodeId, nodeId, taxonomy, "CampaignDetails");
                parentElement.addChild(childElement);
                // Only campaign nodes get a popup id and an editorHeaderImage entry; the 16-pixel
                // icon set next is replaced by one of the two branches below.
                childElement.setPopupId("POPUP_CAMPAIGN");
                setTreeIcon(childElement, "wlp-campaign-16.gif", request);
                childElement.addMetaData("editorHeaderImage", "wlp-campaign-24.gif");

                // check permissions
                boolean hasAdminAccess = DelegationUtility.isAccessAllowed(taxonomy,
                        "Can Manage", null,
                        request);
                // Access is checked per campaign taxonomy. A campaign the user can't manage is
                // still added, but with disabled icons, the "campaignNodeTypeDis" text and the
                // disabled flag.
                if (hasAdminAccess) {
                    setTreeIcon(childElement, "wlp-campaign-16.gif", request);
                    childElement.addMetaData("lgIconUrl", "wlp-campaign-24.gif");
                    String altText = ToolsFrameworkUtilities.getMessage(
                            "campaignNodeType", request, CampaignTreeBuilder.class);
                    childElement.addMetaData("alt", altText);
                    childElement.addMetaData("title", altText);
                } else {
                    setTreeIcon(childElement, "wlp-campaign-disabled-16.gif", request);
                    childElement.addMetaData("lgIconUrl", "wlp-campaign-disabled-24.gif");
                    String altText = ToolsFrameworkUtilities.getMessage(
                            "campaignNodeTypeDis", request, CampaignTreeBuilder.class);
                    childElement.addMetaData("alt", altText);
                    childElement.addMetaData("title", altText);
                    childElement.setDisabled(true);
                }

                // if this branch node is selected or expanded, appropriately set
                checkNodeState(childElement, tsBean);

                // handle the case where this element is a child of a filtered parent
                handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, childElement, request);
            }
            // The trailing element is gated by the same flag, so deep search suppresses both
            // pagination elements or neither.
            if (needToCreatePaginationElement) {
                parentElement.createAftPaginationElement(campaignsPR);
            }
        } catch (ToolsException e) {
            // Reached when the control can't be created or another ToolsException escapes; the
            // error is shown to the user and the parent is returned as built so far.
            Utilities.reportErrorAndLogStackTrace(
                    e.getLocalizedMessage(), e, request);
            return parentElement;
        } finally {
            // Releases the control even after an early return or an exception; campaignMgrControl
            // is still null here if getCampaignManagerControl threw.
            removeControlFromContext(campaignMgrControl);
        }
        return parentElement;
    }

    /**
     * Cache-or-create for the campaign list. It returns the result stored under the campaigns key,
     * or builds one with page size 10 and stores it, so repeated expansions reuse one result along
     * with its page, filter and sort. Creation errors propagate to the caller, and nothing is
     * cached then.
     */
    public static PagedResult<CampaignModel> setupCampaignsPagedResult(CampaignManagerControl campaignMgrControl,
                                                                  HttpServletRequest request)
                                                                  throws PersistenceException, PolicyRefException, XmlException {
        PagedResult<CampaignModel> campaignsPR =
                getCachedCampaignsPagedResult(request);
        if (campaignsPR == null) {
            campaignsPR = createCampaignsPagedResult(campaignMgrControl, request);
            setCachedCampaignsPagedResult(campaignsPR, request);
        }
        return campaignsPR;
    }

    /**
     * Replaces the cached campaign list with a freshly fetched one, carrying over the old result's
     * page size, filter, sort and current page. Example: a cached result on page 3 with 25 per
     * page, filtered and sorted, yields a new result resized from 10 to 25, refiltered, re-sorted
     * and sent to page 3 by initializeToDesiredPage. With nothing cached, the new result keeps
     * page size 10, no filter, no sort and page 0.
     */
    public static PagedResult<CampaignModel> refreshCampaignsPagedResult(CampaignManagerControl campaignMgrControl,
                                                                    HttpServletRequest request)
                                                                    throws PersistenceException, PolicyRefException, XmlException {
        PagedResult<CampaignModel> currentPR = getCachedCampaignsPagedResult(request);
        FilterMethod currentFilterMethod = null;
        String currentFilterString = null;
        String currentFilterProperty = null;
        // Defaults for the no-cache case: page size 10 matches createCampaignsPagedResult, so no
        // resize happens, and page 0 is passed to initializeToDesiredPage.
        int currentPageSize = 10;
        boolean needToRefilterNewPR = false;
        boolean needToSortNewPR = false;
        SortOrder currentSortOrder = null;
        String currentSortProperty = null;
        Locale currentSortLocale = null;
        int saveCurrentPage = 0;
        if (currentPR != null) {
            saveCurrentPage = currentPR.getCurrentPageNumber();
            currentPageSize = ((PagedResult)currentPR).getPageSize();
            // The old entry is cleared before the new result is fetched, so an exception from
            // createCampaignsPagedResult leaves no campaign list stored under the key.
            clearCachedCampaignsPagedResult(request);
        }
        // The casts need the cached result to be filterable and sortable, which holds for results
        // made by createCampaignsPagedResult since it returns a SortableFilterablePagedResult.
        if (currentPR != null) {
            //filtering
            currentFilterMethod = ((FilterablePagedResult)currentPR).getFilterMethod();
            // A null or UNFILTERED method means there is no filter to copy; otherwise the filter
            // string and property are saved for reFilter.
            if (currentFilterMethod != null && !(currentFilterMethod.equals(FilterMethod.UNFILTERED))) {
                needToRefilterNewPR = true;
                currentFilterString = ((FilterablePagedResult)currentPR).getFilterString();
                currentFilterProperty = ((FilterablePagedResult)currentPR).getFilterProperty();
            }
            //sorting
            currentSortOrder = ((SortablePagedResult)currentPR).getSortOrder();
            // Same rule for sorting: only a non-null order other than UNSORTED triggers reSort,
            // with the saved property and locale.
            if (currentSortOrder != null && !SortOrder.UNSORTED.equals(currentSortOrder)) {
                needToSortNewPR = true;
                currentSortProperty = ((SortablePagedResult)currentPR).getSortProperty();
                currentSortLocale = ((SortablePagedResult)currentPR).getSortLocale();
            }
        }
        // Creation uses page size 10; any other saved size is applied by resize.
        PagedResult<CampaignModel> newPR =  createCampaignsPagedResult(campaignMgrControl, request);
        if (newPR.getPageSize() != currentPageSize) {
            newPR.resize(currentPageSize);
        }
        // Filtering is reapplied before sorting and uses the request's locale rather than a saved
        // one; sorting uses the locale saved from the old result.
        if (needToRefilterNewPR) {
            ((FilterablePagedResult)newPR).reFilter(currentFilterMethod,
                                                        currentFilterString, currentFilterProperty, request.getLocale() );
        }
        if (needToSortNewPR) {
            ((SortablePagedResult)newPR).reSort(currentSortOrder, currentSortProperty, currentSortLocale);
        }
        // The saved page number is applied only after resize, filter and sort, so it refers to the
        // final view; the result is cached only once fully restored.
        Utilities.initializeToDesiredPage(newPR, saveCurrentPage);
        setCachedCampaignsPagedResult(newPR, request);
        return newPR;
    }

   /**
     * Paging method for Campaigns
     */
    public static PagedResult<CampaignModel> createCampaignsPagedResult(CampaignManagerControl campaignMgrControl,
                                                                  HttpServletRequest request)
                                                                        throws PersistenceException, PolicyRefException, XmlException {
        // Fetches campaigns through the control as a sortable, filterable paged result with 10 per
        // page. Nothing is cached here; setupCampaignsPagedResult and refreshCampaignsPagedResult
        // store the result.
        ResourceContext context = ResourceContext.createResourceContext(request, false) ;
        SortableFilterablePagedResult<CampaignModel> campaignsPR =
                campaignMgrControl.getCampaigns(10, context);
        return campaignsPR;
    }

    /**
     * Returns whatever the PagedResultService holds under the fixed campaigns key;
     * setupCampaignsPagedResult treats null as a miss.
     */
    public static PagedResult<CampaignModel> getCachedCampaignsPagedResult(HttpServletRequest request) {
        String key = getCampaignsPagedResultKey();
        return PagedResultService.Factory.getInstance().getPagedResult(request, key);
    }

    /**
     * Stores the result under the fixed campaigns key that getCachedCampaignsPagedResult reads.
     */
    public static void setCachedCampaignsPagedResult(PagedResult<CampaignModel> pagedResult, HttpServletRequest request) {
        String key = getCampaignsPagedResultKey();
        PagedResultService.Factory.getInstance().setPagedResult(request, key, pagedResult);
    }


    /**
     * Private; called only from refreshCampaignsPagedResult, before the list is rebuilt.
     */
    private static void clearCachedCampaignsPagedResult(HttpServletRequest request) {
        String key = getCampaignsPagedResultKey();
        PagedResultService.Factory.getInstance().clearPagedResults(request, key);
    }

    /**
     * Get key (campaign taxonomy) for campaigns PagedResult
     * @return String
     */
    public static String getCampaignsPagedResultKey() {
        // The key is the same string used as the root's node id and as the first segment built by
        // getCampaignTaxonomyFromCampaignName. It has no tab, while every scenario and rule key
        // has at least one, so the campaign list never shares an entry with them.
        return "campaignTopLevelNodeId";
    }

    /**
     * Fills a campaign node with one child per scenario on the current page of that campaign's
     * cached scenario list, which is keyed by the campaign taxonomy string, following the same
     * steps as buildCampaignsBranch. The parent's taxonomy builder must be a CampaignTaxonomy.
     * Scenario nodes get no popup id and no editorHeaderImage.
     */
    protected TreeElement buildScenariosBranch(ToolsTreeElement parentElement,
                                   TreeStateBean tsBean,
                                   HttpServletRequest request) {

        CampaignTaxonomy parentTaxonomy =
                (CampaignTaxonomy) parentElement.getTaxonomyBuilder();
        PagedResult<ScenarioModel> scenariosPR = null;
        CampaignManagerControl campaignMgrControl = null;
        try {
            campaignMgrControl = getCampaignManagerControl();
            try {
                // Creating the scenario list first needs the parent campaign on the current page
                // of the cached campaign list; if it isn't there, the result is null and is passed
                // on to getCurrentPage.
                scenariosPR =
                        setupScenariosPagedResult(parentTaxonomy.toString(), campaignMgrControl, request);
            } catch (PersistenceException e) {
                Utilities.reportErrorAndLogStackTrace(
                        e.getLocalizedMessage(), e, request);
            } catch (XmlException e) {
                Utilities.reportErrorAndLogStackTrace(
                    e.getLocalizedMessage(), e, request);
            } catch (PolicyRefException e) {
                Utilities.reportErrorAndLogStackTrace(
                        e.getLocalizedMessage(), e, request);
            }
            // No current page means no children and no pagination elements.
            Iterator<ScenarioModel> currentPage = Utilities.getCurrentPage(scenariosPR);
            if (currentPage == null) {
                return parentElement;
            }
            // see if a child requested deep search
            DeepSearchHelper deepSearchHelper =  new DeepSearchHelper() {
                // A scenario matches the deep-search target by exact name.
                public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId,
                                                String deepSearchTaxonomy, HttpServletRequest req) {
                    boolean found = false;
                    ScenarioModel scenario = (ScenarioModel)potentialNode;
                    if (scenario.getName().equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }

                // Finds a scenario from the deep-search taxonomy alone. Segment 1 names the
                // campaign, which is found by scanning a new campaigns result page by page, and
                // then the control fetches scenario nodeId from that campaign. It returns null
                // when the campaign isn't found; a taxonomy with fewer than two segments makes the
                // segment-1 index throw ArrayIndexOutOfBoundsException.
                public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy, HttpServletRequest req) throws Exception {
                    //must be a scenarioName
                    CampaignManagerControl control = (CampaignManagerControl)controlBean;
                    String[] taxes = deepSearchTaxonomy.split("\t");
                    String campaignName = taxes[1];
                    ResourceContext resourceContext = ResourceContext.createResourceContext(req, false) ;
                    //find the parent campaignModel by searching all campaigns
                    PagedResult<CampaignModel> allCampaignsPR = control.getCampaigns(10,
                                                                                    resourceContext);
                    boolean found = false;
                    CampaignModel parentCampaign = null;
                    while (allCampaignsPR.hasNextPage()) {
                        Iterator<CampaignModel> currentPage = allCampaignsPR.nextPage();
                        while(currentPage.hasNext()) {
                            CampaignModel testCampaign = currentPage.next();
                            if (testCampaign.getName().equals(campaignName)) {
                               parentCampaign = testCampaign;
                               found = true;
                               break;
                            }
                        }
                        if (found) {
                            break;
                        }
                    }
                    ScenarioModel deepSearchChildNodeObject = null;
                    // Skips the scenario lookup when no campaign has the name, so getScenario is
                    // never called with a null campaign.
                    if (parentCampaign != null) {
                        deepSearchChildNodeObject = control.getScenario(parentCampaign, nodeId, resourceContext);
                    }
                    return deepSearchChildNodeObject;
                }
            };

            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            try{
                // Same deep-search hand-off as for campaigns, here with the campaign taxonomy and
                // its scenario list.
                final DeepSearchInfo deepSearchInfo = deepSearch(parentElement,(ControlBean)campaignMgrControl,
                                              parentTaxonomy.toString(), scenariosPR,deepSearchHelper, request);

                if (null != deepSearchInfo && deepSearchInfo.isDeepSearchEnabled()) {
                    currentPage = (Iterator<ScenarioModel>) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            } catch(Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }
            if (needToCreatePaginationElement) {
                parentElement.createForwardPaginationElement(scenariosPR);
            }
              // The parent is a campaign node, so its resource ID is its CampaignID; every
              // ScenarioID below embeds it, tying each scenario to its campaign.
              CampaignID campaignID = (CampaignID) parentElement.getResourceID();
            while (currentPage.hasNext()) {
                ScenarioModel scenarioModel = currentPage.next();
                // The scenario name doubles as node id and label, and it is the name matched by
                // deep search and by createRulesPagedResult.
                String nodeId = scenarioModel.getName();
                ScenarioTaxonomy taxonomy =
                        new ScenarioTaxonomy(parentTaxonomy, scenarioModel);
                ScenarioID scenarioID = new ScenarioIDBuilder().setCampaignID(campaignID).
                                                        setScenarioName(nodeId).createResourceID();
                ToolsTreeElement childElement =
                        new ToolsTreeElement(scenarioID, nodeId, nodeId,
                                             taxonomy, "ScenarioDetails");
                parentElement.addChild(childElement);
                setTreeIcon(childElement, "wlp-scenario-16.gif", request);

                // check permissions
                boolean hasAdminAccess = DelegationUtility.isAccessAllowed(taxonomy,
                        "Can Manage", null,
                        request);
                // A scenario the user can't manage is still listed, disabled, with the
                // "scenarioNodeTypeDis" text.
                if (hasAdminAccess) {
                    setTreeIcon(childElement, "wlp-scenario-16.gif", request);
                    childElement.addMetaData("lgIconUrl", "wlp-scenario-24.gif");
                    String altText = ToolsFrameworkUtilities.getMessage(
                            "scenarioNodeType", request, CampaignTreeBuilder.class);
                    childElement.addMetaData("alt", altText);
                    childElement.addMetaData("title", altText);
                } else {
                    setTreeIcon(childElement, "wlp-scenario-disabled-16.gif", request);
                    childElement.addMetaData("lgIconUrl", "wlp-scenario-disabled-24.gif");
                    String altText = ToolsFrameworkUtilities.getMessage(
                            "scenarioNodeTypeDis", request, CampaignTreeBuilder.class);
                    childElement.addMetaData("alt", altText);
                    childElement.addMetaData("title", altText);
                    childElement.setDisabled(true);
                }
                // if this branch node is selected or expanded, appropriately set
                checkNodeState(childElement, tsBean);

                // handle the case where this element is a child of a filtered parent
                handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, childElement, request);
            }
            if (needToCreatePaginationElement) {
                parentElement.createAftPaginationElement(scenariosPR);
            }
        } catch (ToolsException e) {
            // Same handling as in the campaigns branch: report the error, then return the parent
            // with the children added so far.
            Utilities.reportErrorAndLogStackTrace(
                  e.getLocalizedMessage(), e, request);
            return parentElement;
        } finally {
            removeControlFromContext(campaignMgrControl);
        }
        return parentElement;
    }

    /**
     * Cache-or-create for one campaign's scenario list, keyed by the campaign's taxonomy string,
     * so each campaign keeps its own paging, filter and sort state. When a scenario list has to be
     * created, the campaign list is set up as well, because createScenariosPagedResult looks the
     * campaign up there.
     */
    public static PagedResult<ScenarioModel> setupScenariosPagedResult(String parentTaxonomy,
                                                                  CampaignManagerControl campaignMgrControl,
                                                                  HttpServletRequest request)
                                                            throws PersistenceException, PolicyRefException, XmlException {
        PagedResult<ScenarioModel> campaignsPR =
                                    getCachedScenariosPagedResult(parentTaxonomy, request);
        if (campaignsPR == null) {

            campaignsPR = createScenariosPagedResult(parentTaxonomy, campaignMgrControl,request);
            setCachedScenariosPagedResult(parentTaxonomy, campaignsPR, request);
        }
        return campaignsPR;
    }

    /**
     * Rebuilds one campaign's scenario list with the same carry-over as
     * refreshCampaignsPagedResult. It keeps the page size (default 10), reapplies the filter with
     * the request locale and the sort with its saved locale, restores the saved page (default 0),
     * then caches the list under the same taxonomy key.
     */
    public static PagedResult<ScenarioModel> refreshScenariosPagedResult(String parentTaxonomy,
                                                                    CampaignManagerControl campaignMgrControl,
                                                                    HttpServletRequest request)
                                                               throws PersistenceException, PolicyRefException, XmlException {
        PagedResult<ScenarioModel> currentPR = getCachedScenariosPagedResult(parentTaxonomy, request);
        FilterMethod currentFilterMethod = null;
        String currentFilterString = null;
        String currentFilterProperty = null;
        int currentPageSize = 10;
        boolean needToRefilterNewPR = false;
        boolean needToSortNewPR = false;
        SortOrder currentSortOrder = null;
        String currentSortProperty = null;
        Locale currentSortLocale = null;
        int saveCurrentPage = 0;
        if (currentPR != null) {
            saveCurrentPage = currentPR.getCurrentPageNumber();
            currentPageSize = ((PagedResult)currentPR).getPageSize();
            //clear the old cached PagedResult before calling the API
            clearCachedScenariosPagedResult(parentTaxonomy, request);
        }
        // The filterable and sortable casts hold for lists created here, since
        // createScenariosPagedResult returns either a SortableFilterablePagedResult or null.
        if (currentPR != null) {
            //filtering
            currentFilterMethod = ((FilterablePagedResult)currentPR).getFilterMethod();
            if (currentFilterMethod != null && !(currentFilterMethod.equals(FilterMethod.UNFILTERED))) {
                needToRefilterNewPR = true;
                currentFilterString = ((FilterablePagedResult)currentPR).getFilterString();
                currentFilterProperty = ((FilterablePagedResult)currentPR).getFilterProperty();
            }
            //sorting
            currentSortOrder = ((SortablePagedResult)currentPR).getSortOrder();
            if (currentSortOrder != null && !SortOrder.UNSORTED.equals(currentSortOrder)) {
                needToSortNewPR = true;
                currentSortProperty = ((SortablePagedResult)currentPR).getSortProperty();
                currentSortLocale = ((SortablePagedResult)currentPR).getSortLocale();
            }
        }

        // Creation looks the campaign up again on the campaign list's current page; the campaign
        // is not taken from the old scenario result.
        PagedResult<ScenarioModel> newPR =  createScenariosPagedResult(parentTaxonomy, campaignMgrControl, request);
        if (newPR.getPageSize() != currentPageSize) {
            newPR.resize(currentPageSize);
        }
        if (needToRefilterNewPR) {
             ((FilterablePagedResult)newPR).reFilter(currentFilterMethod,
                                                        currentFilterString, currentFilterProperty, request.getLocale() );
        }
        if (needToSortNewPR) {
             ((SortablePagedResult)newPR).reSort(currentSortOrder, currentSortProperty, currentSortLocale);
        }
        Utilities.initializeToDesiredPage(newPR, saveCurrentPage);
        setCachedScenariosPagedResult(parentTaxonomy, newPR, request);
        return newPR;
    }

   /**
     * Paging method for Scenarios
     */
    public static PagedResult<ScenarioModel> createScenariosPagedResult(String parentTaxonomy,
                                                                  CampaignManagerControl campaignMgrControl,
                                                                  HttpServletRequest request)
                                                                                throws PersistenceException, PolicyRefException, XmlException{
        //What is my parent CampaignModel?
        String [] taxes = parentTaxonomy.split("\t");
        // Segment 1 of the parent taxonomy is the campaign name; "campaignTopLevelNodeId\tSpring"
        // gives "Spring". The parent CampaignModel is looked up only in the current page of the
        // cached campaign list (cached here when missing), so the campaign must be on its
        // current page.
        String parentCampaignName = taxes[1];
        //get the parent campaignModel from the cache
        CampaignModel parentCampaign = null;
        // Any exception from this setup propagates to the caller, and no scenarios are fetched
        // then.
        PagedResult<CampaignModel> campaignsPR =
                setupCampaignsPagedResult(campaignMgrControl, request);
        Iterator<CampaignModel> currentCampaignsPage = Utilities.getCurrentPage(campaignsPR);
        if (currentCampaignsPage != null) {
            while (currentCampaignsPage.hasNext()) {
                CampaignModel testCampaignModel = currentCampaignsPage.next();
                String testCampaignName = testCampaignModel.getName();
                // Names are compared exactly, and the first match ends the scan.
                if (testCampaignName.equals(parentCampaignName)) {
                    parentCampaign = testCampaignModel;
                    break;
                }
            }
        }
        SortableFilterablePagedResult<ScenarioModel> scenariosPR = null;
        // A campaign absent from the current page is reported with the
        // "missingCampaignModelTemplate" message, formatted by MessageFormat with the campaign
        // name as its only argument, and null is returned instead of a scenario list.
        if (parentCampaign == null) {
            String msgTemplate = ToolsFrameworkUtilities.getMessage("missingCampaignModelTemplate",
                                                            request, CampaignTreeBuilder.class);
            String msg = MessageFormat.format(msgTemplate, parentCampaignName);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        } else {
            ResourceContext context = ResourceContext.createResourceContext(request, false);
            // Scenarios are fetched for the located campaign model with 10 per page, the same size
            // the refresh method assumes by default.
            scenariosPR =  campaignMgrControl.getScenarios(parentCampaign, 10,
                                                                     context);
        }
        return scenariosPR;
    }

    /**
     * Scenario lists are stored under the campaign taxonomy string itself. createRulesPagedResult
     * rebuilds that key with getParentCampaignTaxonomyFromChildTaxonomy, and it reaches the same
     * entry only when the campaign taxonomy string has the form that method builds.
     */
    public static PagedResult<ScenarioModel> getCachedScenariosPagedResult(String parentTaxonomy, HttpServletRequest request) {
        return PagedResultService.Factory.getInstance().getPagedResult(request, parentTaxonomy);
    }

    /**
     * Stores the list under the campaign taxonomy key that getCachedScenariosPagedResult reads.
     */
    public static void setCachedScenariosPagedResult(String parentTaxonomy, PagedResult<ScenarioModel> pagedResult, HttpServletRequest request) {
        PagedResultService.Factory.getInstance().setPagedResult(request, parentTaxonomy, pagedResult);
    }

   /**
    * Private; called only from refreshScenariosPagedResult.
    */
   private static void clearCachedScenariosPagedResult(String parentTaxonomy, HttpServletRequest request) {
        PagedResultService.Factory.getInstance().clearPagedResults(request, parentTaxonomy);
    }

    /**
     * Get key (selected taxonomy) for scenarios PagedResult
     * @return String
     */
    public static String getScenariosPagedResultKey(HttpServletRequest request) {
        // Not a fixed key: the value is the tree state's selected taxonomy, so it is the same
        // value getRulesPagedResultKey returns for the same request.
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        return tsBean.getSelectedTaxonomy();
    }

    /**
     * Fills a scenario node with its rules from the scenario's cached rule list, which is keyed by
     * the scenario taxonomy string. Unlike the other two levels, a rule the user can't manage gets
     * no node at all. Node-state and filtered-parent handling run only for the rules that are
     * added.
     */
    protected TreeElement buildRulesBranch(ToolsTreeElement parentElement,
                                   TreeStateBean tsBean,
                                   HttpServletRequest request) {

        ScenarioTaxonomy parentTaxonomy =
                (ScenarioTaxonomy) parentElement.getTaxonomyBuilder();
        PagedResult<RuleModel> rulesPR = null;
        CampaignManagerControl campaignMgrControl = null;
        try {
            campaignMgrControl = getCampaignManagerControl();
            try {
                // Creating the rule list needs the campaign's scenario list and the scenario on
                // its current page; any failure leaves rulesPR null.
                rulesPR = setupRulesPagedResult(parentTaxonomy.toString(), campaignMgrControl, request);
            } catch (PersistenceException e) {
                Utilities.reportErrorAndLogStackTrace(
                        e.getLocalizedMessage(), e, request);
            } catch (XmlException e) {
                Utilities.reportErrorAndLogStackTrace(
                    e.getLocalizedMessage(), e, request);
            } catch (PolicyRefException e) {
                Utilities.reportErrorAndLogStackTrace(
                        e.getLocalizedMessage(), e, request);
            }
            // The iterator is raw because the deep-search iterator is assigned to it below without
            // a cast; each element is cast to RuleModel in the loop.
            Iterator currentPage = Utilities.getCurrentPage(rulesPR);
            if (currentPage == null) {
                return parentElement;
            }
            // see if a child requested deep search
            DeepSearchHelper deepSearchHelper =  new DeepSearchHelper() {
                public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId,
                                                String deepSearchTaxonomy, HttpServletRequest req) {
                    boolean found = false;
                    RuleModel rule = (RuleModel)potentialNode;
                    if (rule.getName().equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }

                // Resolves a rule by walking the deep-search taxonomy. Segment 1 names the
                // campaign, found by scanning a new campaigns result; segment 2 names the scenario
                // fetched from that campaign; the rule nodeId is then fetched from that scenario.
                // Null comes back if the campaign or the scenario is missing.
                public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy, HttpServletRequest req) throws Exception {
                    //must be a ruleName
                    CampaignManagerControl control = (CampaignManagerControl)controlBean;
                    String[] taxes = deepSearchTaxonomy.split("\t");
                    String parentCampaignName = taxes[1];
                    ResourceContext resourceContext = ResourceContext.createResourceContext(req, false) ;
                    //find the parent campaignModel by searching all campaigns
                    PagedResult<CampaignModel> allCampaignsPR = control.getCampaigns(10,
                                                                                    resourceContext);
                    boolean found = false;
                    CampaignModel parentCampaign = null;
                    while (allCampaignsPR.hasNextPage()) {
                        Iterator<CampaignModel> currentPage = allCampaignsPR.nextPage();
                        while(currentPage.hasNext()) {
                            CampaignModel testCampaign = currentPage.next();
                            if (testCampaign.getName().equals(parentCampaignName)) {
                               parentCampaign = testCampaign;
                               found = true;
                               break;
                            }
                        }
                        if (found) {
                            break;
                        }
                    }
                    RuleModel deepSearchChildNodeObject = null;
                    if (parentCampaign != null) {
                        // Segment 2 is read only after the campaign is found, so a two-segment
                        // taxonomy naming an unknown campaign returns null instead of throwing.
                        String parentScenarioName = taxes[2];
                        //find the parent scenario
                        ScenarioModel parentScenario = control.getScenario(parentCampaign, parentScenarioName, resourceContext);
                        if (parentScenario != null) {
                           //now get the rule itself
                           deepSearchChildNodeObject = control.getScenarioRuleModel( parentScenario, nodeId, resourceContext);
                        }
                    }
                    return deepSearchChildNodeObject;
                }
            };

            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            try{
                final DeepSearchInfo deepSearchInfo = deepSearch(parentElement,(ControlBean)campaignMgrControl,
                                              parentTaxonomy.toString(), rulesPR,deepSearchHelper, request);
                if (null != deepSearchInfo && deepSearchInfo.isDeepSearchEnabled()) {
                    currentPage = deepSearchInfo.getDeepSearchIterator();
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            } catch(Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }
            if (needToCreatePaginationElement) {
                parentElement.createForwardPaginationElement(rulesPR);
            }
            // The parent is a scenario node, so its resource ID is the ScenarioID that each RuleID
            // below extends.
            ScenarioID scenarioID = (ScenarioID) parentElement.getResourceID();
            while (currentPage.hasNext()) {
                RuleModel ruleModel = (RuleModel) currentPage.next();
                String nodeId = ruleModel.getName();
                RuleTaxonomy taxonomy = new RuleTaxonomy(parentTaxonomy, ruleModel);
                // check permissions
                boolean hasAdminAccess = DelegationUtility.isAccessAllowed(taxonomy,
                        "Can Manage", null,
                        request);
                // A denied rule is skipped entirely, but the pagination elements are still drawn,
                // so a page can show fewer rules than it holds.
                if (hasAdminAccess) {
                    RuleID ruleID = new RuleIDBuilder().setScenarioID(scenarioID).
                                                               setRuleName(nodeId).
                                                               createResourceID();
                    // Rule nodes use the action icons and the "actionNodeType" text; only
                    // permitted rules reach this point, so there is no disabled variant.
                    ToolsTreeElement childElement =
                            new ToolsTreeElement(ruleID, nodeId, nodeId, taxonomy, "RuleDetails");
                    parentElement.addChild(childElement);
                    setTreeIcon(childElement, "wlp-action-16.gif", request);
                    childElement.addMetaData("lgIconUrl", "wlp-action-24.gif");
                    String altText = ToolsFrameworkUtilities.getMessage(
                            "actionNodeType", request, CampaignTreeBuilder.class);
                    childElement.addMetaData("alt", altText);
                    childElement.addMetaData("title", altText);
                    // if this leaf node is selected or expanded, appropriately set
                    checkNodeState(childElement, tsBean);

                    // handle the case where this leaf element is a child of a filtered parent
                    handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, childElement, request);
                }
            }
            if (needToCreatePaginationElement) {
                parentElement.createAftPaginationElement(rulesPR);
            }
        } catch (ToolsException e) {
            Utilities.reportErrorAndLogStackTrace(
                  e.getLocalizedMessage(), e, request);
            return parentElement;
        } finally {
            removeControlFromContext(campaignMgrControl);
        }
        return parentElement;
    }

    /**
     * Cache-or-create for one scenario's rule list, keyed by the scenario taxonomy string.
     * Creating it may also set up the campaign's scenario list and the campaign list along the
     * way.
     */
    public static PagedResult<RuleModel> setupRulesPagedResult(String parentTaxonomy,
                                                              CampaignManagerControl campaignMgrControl,
                                                              HttpServletRequest request)
                                                        throws PersistenceException, PolicyRefException, XmlException {
        PagedResult<RuleModel> rulesPR =
                                    getCachedRulesPagedResult(parentTaxonomy, request);
        if (rulesPR == null) {

            rulesPR = createRulesPagedResult(parentTaxonomy, campaignMgrControl,request);
            setCachedRulesPagedResult(parentTaxonomy, rulesPR, request);
        }
        return rulesPR;
    }

    /**
     * Rebuilds one scenario's rule list with the same carry-over of page size, filter, sort and
     * page as the other refresh methods. The old entry is cleared before fetching, so a failed
     * fetch leaves no rule list stored for this scenario.
     */
    public static PagedResult<RuleModel> refreshRulesPagedResult(String parentTaxonomy,
                                                                    CampaignManagerControl campaignMgrControl,
                                                                    HttpServletRequest request)
                                                               throws PersistenceException, PolicyRefException, XmlException {
        PagedResult<RuleModel> currentPR = getCachedRulesPagedResult(parentTaxonomy, request);
        FilterMethod currentFilterMethod = null;
        String currentFilterString = null;
        String currentFilterProperty = null;
        int currentPageSize = 10;
        boolean needToRefilterNewPR = false;
        boolean needToSortNewPR = false;
        SortOrder currentSortOrder = null;
        String currentSortProperty = null;
        Locale currentSortLocale = null;
        int saveCurrentPage = 0;
        if (currentPR != null) {
            saveCurrentPage = currentPR.getCurrentPageNumber();
            currentPageSize = ((PagedResult)currentPR).getPageSize();
            //clear the old cached PagedResult before calling the API
            clearCachedRulesPagedResult(parentTaxonomy, request);
        }
        if (currentPR != null) {
            //filtering
            currentFilterMethod = ((FilterablePagedResult)currentPR).getFilterMethod();
            if (currentFilterMethod != null && !(currentFilterMethod.equals(FilterMethod.UNFILTERED))) {
                needToRefilterNewPR = true;
                currentFilterString = ((FilterablePagedResult)currentPR).getFilterString();
                currentFilterProperty = ((FilterablePagedResult)currentPR).getFilterProperty();
            }
            //sorting
            currentSortOrder = ((SortablePagedResult)currentPR).getSortOrder();
            if (currentSortOrder != null && !SortOrder.UNSORTED.equals(currentSortOrder)) {
                needToSortNewPR = true;
                currentSortProperty = ((SortablePagedResult)currentPR).getSortProperty();
                currentSortLocale = ((SortablePagedResult)currentPR).getSortLocale();
            }
        }

        PagedResult<RuleModel> newPR =  createRulesPagedResult(parentTaxonomy, campaignMgrControl, request);
        if (newPR.getPageSize() != currentPageSize) {
            newPR.resize(currentPageSize);
        }
        if (needToRefilterNewPR) {
             ((FilterablePagedResult)newPR).reFilter(currentFilterMethod,
                                                        currentFilterString, currentFilterProperty, request.getLocale() );
        }
        if (needToSortNewPR) {
             ((SortablePagedResult)newPR).reSort(currentSortOrder, currentSortProperty, currentSortLocale);
        }
        Utilities.initializeToDesiredPage(newPR, saveCurrentPage);
        setCachedRulesPagedResult(parentTaxonomy, newPR, request);
        return newPR;
    }

   /**
     * Paging method for Rules
     */
    public static PagedResult<RuleModel> createRulesPagedResult(String parentTaxonomy,
                                                                  CampaignManagerControl campaignMgrControl,
                                                                  HttpServletRequest request)
                                                                                throws PersistenceException, PolicyRefException, XmlException{
        //What is my parent scenario?
        String [] taxes = parentTaxonomy.split("\t");
        // Segment 2 of the scenario taxonomy is the scenario name, so the taxonomy needs at least
        // three tab-separated segments.
        String parentScenarioName = taxes[2];
        // Turns the scenario taxonomy back into a campaign taxonomy string for use as the
        // scenarios cache key. For example, "campaignTopLevelNodeId\tSpring\tWelcome" becomes
        // "campaignTopLevelNodeId\tSpring", so the scenario list cached when the campaign was
        // expanded is reused.
        String parentCampaignTaxonomy = getParentCampaignTaxonomyFromChildTaxonomy(parentTaxonomy);
        //get the parent scenarioModel from the cached scenariosPR
        ScenarioModel parentScenario = null;
        PagedResult<ScenarioModel> scenariosPR =
                setupScenariosPagedResult(parentCampaignTaxonomy, campaignMgrControl, request);
        // The parent scenario is looked up only in the current page of that cached list (cached
        // here when missing), so the scenario must be on its current page.
        Iterator<ScenarioModel> currentScenariosPage = Utilities.getCurrentPage(scenariosPR);
        if (currentScenariosPage != null) {
            while (currentScenariosPage.hasNext()) {
                ScenarioModel testScenarioModel = currentScenariosPage.next();
                String testScenarioName = testScenarioModel.getName();
                if (testScenarioName.equals(parentScenarioName)) {
                    parentScenario = testScenarioModel;
                    break;
                }
            }
        }
        SortableFilterablePagedResult<RuleModel> rulesPR = null;
        // A scenario that is not on the current page is reported with the
        // "missingScenarioModelTemplate" message, formatted with the scenario name, and null is
        // returned.
        if (parentScenario == null) {
            String msgTemplate = ToolsFrameworkUtilities.getMessage("missingScenarioModelTemplate",
                                                              request, CampaignTreeBuilder.class);
            String msg = MessageFormat.format(msgTemplate, parentScenarioName);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        } else {
            ResourceContext context = ResourceContext.createResourceContext(request, false);
            // Rules are fetched for the located scenario with 10 per page, matching the refresh
            // default.
            rulesPR = campaignMgrControl.getScenarioRuleModels( parentScenario, 10, context);
        }
        return rulesPR;
    }

    /**
     * Rule lists share the PagedResultService with the scenario lists; a rule key differs from a
     * scenario key by its extra scenario segment.
     */
    public static PagedResult<RuleModel> getCachedRulesPagedResult(String parentTaxonomy, HttpServletRequest request) {
        return PagedResultService.Factory.getInstance().getPagedResult(request, parentTaxonomy);
    }

    /**
     * Stores the rule list under the scenario taxonomy key that getCachedRulesPagedResult reads.
     */
    public static void setCachedRulesPagedResult(String parentTaxonomy, PagedResult<RuleModel> pagedResult, HttpServletRequest request) {
        PagedResultService.Factory.getInstance().setPagedResult(request, parentTaxonomy, pagedResult);
    }

   /**
    * Private; called only from refreshRulesPagedResult.
    */
   private static void clearCachedRulesPagedResult(String parentTaxonomy, HttpServletRequest request) {
        PagedResultService.Factory.getInstance().clearPagedResults(request, parentTaxonomy);
    }

    /**
     * Get key (selected taxonomy) for rules PagedResult
     * @return String
     */
    public static String getRulesPagedResultKey(HttpServletRequest request) {
        // Identical to getScenariosPagedResultKey: the key comes from the tree state, not from the
        // rule's parent.
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        return tsBean.getSelectedTaxonomy();
    }


    /**
     * Rebuilds a campaign taxonomy string from any deeper one by keeping only segment 1 behind the
     * campaigns key, whatever the original first segment was. Example: "anything\tSpring\tWelcome"
     * gives "campaignTopLevelNodeId\tSpring". The input needs at least two segments.
     */
    public static String getParentCampaignTaxonomyFromChildTaxonomy(String childTaxonomy) {
        String [] taxes = childTaxonomy.split("\t");
        String parentCampaignName = taxes[1];
        return getCampaignTaxonomyFromCampaignName(parentCampaignName);
    }

    /**
     * Joins the campaigns key and the name with one tab, giving the two-segment form that
     * createTreeElement treats as level 1; a name that itself contains a tab yields a
     * deeper-looking string.
     */
    public static String getCampaignTaxonomyFromCampaignName(String campaignName) {
        StringBuilder sb = new StringBuilder();
        sb.append("campaignTopLevelNodeId").append("\t").append(campaignName);
        return sb.toString();
    }


    /**
     * The pattern passed with ToolsConstants accepts strings such as ICON_X and HEADER_ICON_X, but
     * not X_ICON or HEADER_X.
     */
    protected Set<String> getNodeImageNames() {
        return buildNodeImageNames("(HEADER_)?ICON_.+", new Class[] {ToolsConstants.class});
    }
    /**
     * Holds the control most recently created by getCampaignManagerControl and is overwritten on
     * every call; the branch builders work with the returned reference and release that one.
     */
    private CampaignManagerControl bean = null;

    /**
     * Creates a new CampaignManagerControl on each call. A ControlFactoryException is logged with
     * the control class name and rethrown wrapped in a ToolsException, which the branch builders
     * catch and report.
     */
    protected CampaignManagerControl getCampaignManagerControl() throws ToolsException {
        try {
            bean = createControl(CampaignManagerControl.class);
        } catch (ControlFactoryException e) {
            PortalAdminToolsLogger.beansInstantiateException(CampaignManagerControl.class.getName(), e);
            throw new ToolsException(e);
        }
        return bean;
    }
}
