/*
 * Builds the lazily expanded admin tree for placeholders: a root node, one child per placeholder,
 * and under each placeholder its query definitions. createTreeElement picks the branch to build
 * from how many tab-separated fields the parent's taxonomy string has, and each branch builder
 * walks the current page of a paged result, optionally narrowed by a deep search, adding child
 * nodes between forward and aft pagination elements. Paged results are kept through
 * PagedResultService, the placeholder list under one fixed key and each query list under its
 * parent placeholder's taxonomy string. The refresh methods rebuild a cached result while carrying
 * over its page size, filter, sort and page number. Each branch build creates its own control and
 * removes it from the context in a finally block.
 */
package com.bea.jsptools.interaction.placeholders;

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
import com.bea.p13n.placeholder.model.PlaceholderModel;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.placeholders.PlaceholderTaxonomy;
import com.bea.portal.tools.da.taxonomy.placeholders.PlaceholdersRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.placeholders.QueryDefinitionTaxonomy;
import com.bea.portal.tools.im.ToolQueryDefinitionModel;
import com.bea.portal.tools.im.controls.placeholders.PlaceholderManagerControl;
import com.bea.portal.tools.interaction.placeholder.PlaceholderID;
import com.bea.portal.tools.interaction.placeholder.PlaceholderIDBuilder;
import com.bea.portal.tools.interaction.placeholder.PlaceholdersID;
import com.bea.portal.tools.interaction.placeholder.PlaceholdersIDBuilder;
import com.bea.portal.tools.interaction.placeholder.query.QueryDefinitionID;
import com.bea.portal.tools.interaction.placeholder.query.QueryDefinitionIDBuilder;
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

@ResourceBundlePath(bundlePath="com.bea.jsptools.interaction.placeholders.PlaceholderTreeBuilder")
public class PlaceholderTreeBuilder extends AbstractTreeBuilder {

    private static final long serialVersionUID = 1L;

    /**
     * Target page names given to tree nodes: the root opens PAGE_BROWSE_PLACEHOLDERS, placeholder
     * nodes PAGE_PLACEHOLDER_DETAILS and query nodes PAGE_QUERY_DETAILS.
     */
    public static final String PAGE_BROWSE_PLACEHOLDERS = "BrowsePlaceholders";
    public static final String PAGE_PLACEHOLDER_DETAILS = "PlaceholderDetails";
    public static final String PAGE_BROWSE_QUERIES = "BrowseQueries";
    public static final String PAGE_QUERY_DETAILS = "QueryDetails";

    /**
     * Creates the expanded root node whose id string "placeholderTopLevelNodeId" also serves as
     * the access-check resource here and as the placeholder cache key. Its icon, large icon and
     * alt/title text depend on the access check, but unlike placeholder children the root is never
     * marked disabled.
     */
    public ToolsTreeRootElement getRootImpl(HttpServletRequest request) {
        String nodeLabel = ToolsFrameworkUtilities.getMessage("tree.root", request, PlaceholderTreeBuilder.class);
        
        PlaceholdersID placeholdersID = new PlaceholdersIDBuilder().createResourceID();
        ToolsTreeRootElement root = new ToolsTreeRootElement(placeholdersID, "placeholderTopLevelNodeId", nodeLabel,
                new PlaceholdersRootTaxonomy(), PAGE_BROWSE_PLACEHOLDERS);
        setTreeIcon(root, "wlp-folder-plholder-16.gif", request);
        root.setExpanded(true);
        
        // Are we allowed to view placeholders?
    	boolean hasAdminAccess = DelegationUtility.isAccessAllowed("placeholderTopLevelNodeId", "Can Manage", null, request);
    	if (hasAdminAccess) {
    		setTreeIcon(root, "wlp-folder-plholder-16.gif", request);
    		root.addMetaData("lgIconUrl", "wlp-folder-plholder-24.gif");
        	String altText = ToolsFrameworkUtilities.getMessage("rootNodeType", request, PlaceholderTreeBuilder.class);
        	root.addMetaData("alt", altText);
        	root.addMetaData("title", altText);
    	} else {
    		setTreeIcon(root, "wlp-folder-plholder-disabled-16.gif", request);
    		root.addMetaData("lgIconUrl", "wlp-folder-plholder-disabled-24.gif");
        	String altText = ToolsFrameworkUtilities.getMessage("rootNodeTypeDis", request, PlaceholderTreeBuilder.class);
        	root.addMetaData("alt", altText);
        	root.addMetaData("title", altText);
    	}
        
        // Selection state from the request's tree state bean is applied last, once all metadata is
        // on the node.
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        checkNodeSelectState(root, tsBean);
        return root;
    }

    /**
     * Expands one node by dispatching on the depth of its taxonomy string; pagination elements get
     * no children, and levels deeper than one add nothing.
     */
    public void createTreeElement(org.apache.beehive.netui.tags.tree.TreeElement parentElement, HttpServletRequest request) {
        validateCreateTreeElementArgs(parentElement, request);
        String parentTaxonomy = ((ToolsTreeElement) parentElement).getTaxonomy().toString();
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        // Every expansion starts from scope 0, and the bean is stored back on the request so later
        // lookups in this request see that scope.
        tsBean.setScope(0);
        TreeStateBean.setTreeStateBean(request, tsBean);

        String[] levels = parentTaxonomy.split("\t");
        // Depth is the number of tab-separated fields minus one: a root taxonomy with one field
        // gives 0 and builds placeholders, while "root\tnews" splits into two fields, gives 1 and
        // builds the query definitions of placeholder "news".
        int parentTaxonomyLevel = levels.length - 1;
        if(!(parentElement instanceof ToolsPaginationElement)) {
            if(parentTaxonomyLevel <= 0) {
                parentElement = buildPlaceholdersBranch((ToolsTreeElement) parentElement, tsBean, request);
            } else if(parentTaxonomyLevel == 1) {
                parentElement = buildQueryDefBranch((ToolsTreeElement) parentElement, tsBean, request);
            }
        }
    }
    
    @SuppressWarnings("unchecked")
	protected TreeElement buildPlaceholdersBranch (final ToolsTreeElement parentElement, TreeStateBean tsBean, HttpServletRequest request) {
        // The cast assumes this is the root node, whose taxonomy builder was created as a
        // PlaceholdersRootTaxonomy in getRootImpl.
        PlaceholdersRootTaxonomy parentTaxonomy = (PlaceholdersRootTaxonomy) parentElement.getTaxonomyBuilder();
        PagedResult<PlaceholderModel> placeholdersPR = null;
        PlaceholderManagerControl placeholderMgrControl = null;
        try {
            placeholderMgrControl = getPlaceholderManagerControl();
            try {
                // Reuses the cached placeholder list when there is one, so the user's page, filter
                // and sort are kept between expansions.
                placeholdersPR = setupPlaceholdersPagedResult(placeholderMgrControl, request);
            } catch (PersistenceException e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
                return parentElement;
            } catch (XmlException e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
                return parentElement;
            } catch (PolicyRefException e) {
                PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
                return parentElement;
            }
            Iterator<PlaceholderModel> currentPage = Utilities.getCurrentPage(placeholdersPR);
            // A null current page leaves the root without children; the finally block still
            // removes the control.
            if (currentPage == null) {
                return parentElement;
            }
            
            // Helper used by deepSearch: a placeholder counts as the target when its name equals
            // the target node id, which is also the node id given to placeholder children below.
            AbstractTreeBuilder.DeepSearchHelper deepSearchHelper = new AbstractTreeBuilder.DeepSearchHelper() {
                public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId, String deepSearchTaxonomy, HttpServletRequest request) {
                    boolean found = false;
                    PlaceholderModel placeholder = (PlaceholderModel)potentialNode;
                    String placeholderName = placeholder.getName();
                    if(placeholderName.equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }
                // Looks up the placeholder named nodeId by reading a newly fetched result with
                // page size 10 page by page, and returns the first match, or null when no page
                // holds it.
                public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy, HttpServletRequest request) throws Exception {
                    PlaceholderManagerControl control = (PlaceholderManagerControl)controlBean;
                    ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);
                    PagedResult<PlaceholderModel> allPlaceholdersPR = control.getPlaceholders(10, resourceContext);
                    boolean found = false;
                    PlaceholderModel deepSearchChildNodeObject = null;
                    // The found flag carries the inner break out to the outer loop, so scanning
                    // stops on the page where the name first matches.
                    while(allPlaceholdersPR.hasNextPage()) {
                        Iterator<PlaceholderModel> currentPage = allPlaceholdersPR.nextPage();
                        while(currentPage.hasNext()) {
                            PlaceholderModel testPlaceholder = currentPage.next();
                            if(testPlaceholder.getName().equals(nodeId)) {
                                deepSearchChildNodeObject = testPlaceholder;
                                found = true;
                                break;
                            }
                        }
                        if(found) {
                            break;
                        }
                    }
                    return deepSearchChildNodeObject;
                }
            };

            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;            
            try {
                // deepSearch can swap in an iterator for the page holding a searched-for node,
                // decide whether pagination elements are drawn, and supply the taxonomy used to
                // mark filtered children. Any exception from it is logged, and the normal current
                // page is used with pagination on.
                AbstractTreeBuilder.DeepSearchInfo deepSearchInfo = deepSearch(parentElement, (ControlBean)placeholderMgrControl, parentTaxonomy.toString(), placeholdersPR, deepSearchHelper, request);
                if(deepSearchInfo != null && deepSearchInfo.isDeepSearchEnabled()) {
                    // The deep-search iterator is untyped, so it is cast back to placeholders; the
                    // method's unchecked suppression covers this cast.
                    currentPage = (Iterator<PlaceholderModel>)ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            }            
            catch (Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }

            // Forward pagination goes before the children and aft pagination after them, and both
            // are skipped together when deep search turns pagination off.
            if (needToCreatePaginationElement) {
                parentElement.createForwardPaginationElement(placeholdersPR);
            }
            while (currentPage.hasNext()) {
                PlaceholderModel placeholder = currentPage.next();
                String nodeId = placeholder.getName();
                // The child taxonomy extends the root's; its string form is what
                // buildQueryDefBranch later splits on tabs, reading the placeholder name at index
                // 1.
                PlaceholderTaxonomy taxonomy = new PlaceholderTaxonomy(parentTaxonomy, placeholder);
                PlaceholderID placeholderID = new PlaceholderIDBuilder().setPlaceholderName(nodeId).createResourceID();
                // The placeholder name is used as both the node id and the label, and the
                // deep-search helpers match on that same name, taking the first hit.
                ToolsTreeElement childElement = new ToolsTreeElement(placeholderID, nodeId, nodeId,
                        taxonomy, PAGE_PLACEHOLDER_DETAILS);
                parentElement.addChild(childElement);
                setTreeIcon(childElement, "wlp-plholder-16.gif", request);
                
                // Are we allowed to view this placeholder?
            	boolean hasAdminAccess = DelegationUtility.isAccessAllowed(taxonomy, "Can Manage", null, request);
            	if (hasAdminAccess) {
            		setTreeIcon(childElement, "wlp-plholder-16.gif", request);
            		childElement.addMetaData("lgIconUrl", "wlp-plholder-24.gif");
                	String altText = ToolsFrameworkUtilities.getMessage("placeholderNodeType", request, PlaceholderTreeBuilder.class);
                	childElement.addMetaData("alt", altText);
                	childElement.addMetaData("title", altText);
            	} else {
            		setTreeIcon(childElement, "wlp-plholder-disabled-16.gif", request);
            		childElement.addMetaData("lgIconUrl", "wlp-plholder-disabled-24.gif");
                	String altText = ToolsFrameworkUtilities.getMessage("placeholderNodeTypeDis", request, PlaceholderTreeBuilder.class);
                	childElement.addMetaData("alt", altText);
                	childElement.addMetaData("title", altText);
                    childElement.setDisabled(true);
            	}

                // Tree state and filtered-parent handling run only after the node is attached and
                // its metadata is complete.
                checkNodeState(childElement, tsBean);
                handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, childElement, request);
            }

            if (needToCreatePaginationElement) {
                parentElement.createAftPaginationElement(placeholdersPR);
            }
        } catch (ToolsException e) {
            PortalAdminToolsLogger.toolsException(e);
            return parentElement;
        } finally {
            removeControlFromContext(placeholderMgrControl);
        }
        return parentElement;
    }

    /**
     * Get-or-create: the cached placeholder result is returned when present, otherwise a new one
     * is built with page size 10 and cached before it is returned.
     */
    public static PagedResult<PlaceholderModel> setupPlaceholdersPagedResult(PlaceholderManagerControl placeholderMgrControl, HttpServletRequest request) throws PersistenceException, PolicyRefException, XmlException {
        PagedResult<PlaceholderModel> placeholdersPR = getCachedPlaceholdersPagedResult(request);
        if (placeholdersPR == null) {
            placeholdersPR = createPlaceholdersPagedResult(placeholderMgrControl, request);
            setCachedPlaceholdersPagedResult(placeholdersPR, request);
        }
        return placeholdersPR;
    }

    /**
     * Replaces the cached placeholder result with a newly fetched one while keeping the user's
     * view. For example, a cached result on page 3 with page size 25 and a name filter yields a
     * new result resized from 10 to 25, refiltered, re-sorted if it was sorted, and moved to page
     * 3. With nothing cached, the defaults are page size 10, page 0, no filter and no sort.
     */
    public static PagedResult<PlaceholderModel> refreshPlaceholdersPagedResult(PlaceholderManagerControl placeholderMgrControl, HttpServletRequest request) throws PersistenceException, PolicyRefException,
            XmlException {
        PagedResult<PlaceholderModel> currentPR = getCachedPlaceholdersPagedResult(request);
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
            currentPageSize = currentPR.getPageSize();
            // The cache is cleared before the new result is built, so if creation throws, the slot
            // stays empty and the next setup call fetches afresh.
            clearCachedPlaceholdersPagedResult(request);
            // The casts rely on the cached object also implementing the filterable and sortable
            // interfaces, which holds for results made by createPlaceholdersPagedResult.
            currentFilterMethod = ((FilterablePagedResult)currentPR).getFilterMethod();
            // UNFILTERED and null both count as "no filter", so only a real filter is replayed on
            // the new result.
            if (currentFilterMethod != null && !currentFilterMethod.equals(FilterMethod.UNFILTERED)) {
                needToRefilterNewPR = true;
                currentFilterString = ((FilterablePagedResult)currentPR).getFilterString();
                currentFilterProperty = ((FilterablePagedResult)currentPR).getFilterProperty();
            }
            currentSortOrder = ((SortablePagedResult)currentPR).getSortOrder();
            // Likewise only a real sort order is replayed, together with the property and locale
            // it was sorted with.
            if (currentSortOrder != null && !SortOrder.UNSORTED.equals(currentSortOrder)) {
                needToSortNewPR = true;
                currentSortProperty = ((SortablePagedResult)currentPR).getSortProperty();
                currentSortLocale = ((SortablePagedResult)currentPR).getSortLocale();
            }
        }
        PagedResult<PlaceholderModel> newPR = createPlaceholdersPagedResult(placeholderMgrControl, request);
        // A new result always comes back with page size 10, so a resize is needed only when the
        // user had changed it.
        if(newPR.getPageSize() != currentPageSize) {
            newPR.resize(currentPageSize);
        }
        // The filter is replayed with the request's locale, whereas the sort below reuses the
        // locale saved from the old result.
        if(needToRefilterNewPR) {
            ((FilterablePagedResult)newPR).reFilter(currentFilterMethod, currentFilterString, currentFilterProperty, request.getLocale());
        }
        if(needToSortNewPR) {
            ((SortablePagedResult)newPR).reSort(currentSortOrder, currentSortProperty, currentSortLocale);
        }
        // The page is restored after filtering and sorting, so the saved page number applies to
        // the reordered list.
        Utilities.initializeToDesiredPage(newPR, saveCurrentPage);
        setCachedPlaceholdersPagedResult(newPR, request);
        return newPR;
    }

    /**
     * Asks the control for all placeholders in pages of 10, using a resource context built from
     * the request; nothing is cached here.
     */
    public static PagedResult<PlaceholderModel> createPlaceholdersPagedResult(PlaceholderManagerControl placeholderMgrControl, HttpServletRequest request) throws PersistenceException, PolicyRefException,
            XmlException {
        ResourceContext context = ResourceContext.createResourceContext(request, false);
        SortableFilterablePagedResult<PlaceholderModel> placeholdersPR = placeholderMgrControl.getPlaceholders(10, context);
        return placeholdersPR;
    }

    /**
     * Reads the placeholder result from the one slot keyed by getPlaceholdersPagedResultKey; the
     * code treats null as "not cached".
     */
    public static PagedResult<PlaceholderModel> getCachedPlaceholdersPagedResult(HttpServletRequest request) {
        String key = getPlaceholdersPagedResultKey();
        return (PagedResult<PlaceholderModel>) PagedResultService.Factory.getInstance().getPagedResult(request, key);
    }
    
    public static void setCachedPlaceholdersPagedResult(PagedResult<PlaceholderModel> pagedResult, HttpServletRequest request) {
        String key = getPlaceholdersPagedResultKey();
        PagedResultService.Factory.getInstance().setPagedResult(request, key, pagedResult);
    }

    /**
     * Used only by refreshPlaceholdersPagedResult, before the replacement is built.
     */
    private static void clearCachedPlaceholdersPagedResult(HttpServletRequest request) {
        String key = getPlaceholdersPagedResultKey();
        PagedResultService.Factory.getInstance().clearPagedResults(request, key);
    }
    
    /**
     * A fixed key, the same string as the root node id, so all callers share a single cached
     * placeholder result.
     */
    public static String getPlaceholdersPagedResultKey() {
        return "placeholderTopLevelNodeId";
    }

    /**
     * Returns the second tab-separated field, e.g. "root\tnews" gives "news"; a taxonomy with no
     * tab makes the index 1 lookup throw ArrayIndexOutOfBoundsException.
     */
    public static String getPlaceholderNameFromTaxonomy(String taxonomy) {
        String[] taxes = taxonomy.split("\t");
        return taxes[1];
    }

    @SuppressWarnings("unchecked")
	protected TreeElement buildQueryDefBranch(final ToolsTreeElement parentElement, TreeStateBean tsBean, HttpServletRequest request) {
        // The cast assumes the parent is a placeholder node, whose taxonomy builder is the
        // PlaceholderTaxonomy set in buildPlaceholdersBranch.
        PlaceholderTaxonomy parentTaxonomy = (PlaceholderTaxonomy) parentElement.getTaxonomyBuilder();
        PagedResult<ToolQueryDefinitionModel> queriesPR = null;
        PlaceholderManagerControl placeholderMgrControl = null;
        try {
            placeholderMgrControl = getPlaceholderManagerControl();
            try {
                // The query list is cached under the placeholder's taxonomy string, so each
                // expanded placeholder keeps its own list and its own paging state.
                queriesPR = setupQueriesPagedResult(parentTaxonomy.toString(), placeholderMgrControl, request);
            } catch (PersistenceException e) {
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            } catch (XmlException e) {
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            } catch (PolicyRefException e) {
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            }
            Iterator<ToolQueryDefinitionModel> currentPage = Utilities.getCurrentPage(queriesPR);
            // A null current page ends the build with no children; the control is still removed in
            // finally.
            if (currentPage == null) {
                return parentElement;
            }

            // A query definition counts as the deep-search target when its name equals the target
            // node id.
            AbstractTreeBuilder.DeepSearchHelper deepSearchHelper = new AbstractTreeBuilder.DeepSearchHelper() {
                public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId, String deepSearchTaxonomy, HttpServletRequest request) {
                    boolean found = false;
                    ToolQueryDefinitionModel queryDefinition = (ToolQueryDefinitionModel)potentialNode;
                    String queryName = queryDefinition.getName();
                    if(queryName.equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }
                // Works in two steps: it finds the placeholder named in the taxonomy's second
                // field, then scans that placeholder's query definitions, 10 per page, for the
                // name nodeId, returning the first match or null.
                public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy, HttpServletRequest request) throws Exception {
                    PlaceholderManagerControl control = (PlaceholderManagerControl)controlBean;
                    ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);

                    // First need to find Placeholder with its name given in the taxonomy.

                    PagedResult<PlaceholderModel> allPlaceholdersPR = control.getPlaceholders(10, resourceContext);
                    boolean found = false;
                    PlaceholderModel targetPlaceholder = null;
                    // The taxonomy has the form root\tplaceholder, so this extracts the
                    // placeholder whose queries are searched.
                    String targetPlaceholderName = getPlaceholderNameFromTaxonomy(deepSearchTaxonomy);
                    // The labeled break leaves both loops at once, where the query loop below
                    // needs a flag to do the same.
                    outerLoop:
                    while(allPlaceholdersPR.hasNextPage()) {
                        Iterator<PlaceholderModel> currentPage = allPlaceholdersPR.nextPage();
                        while(currentPage.hasNext()) {
                            PlaceholderModel testPlaceholder = currentPage.next();
                            String testPlaceholderName = testPlaceholder.getName();
                            if(testPlaceholderName.equals(targetPlaceholderName)) {
                                targetPlaceholder = testPlaceholder;
                                found = true;
                                break outerLoop;
                            }
                        }
                    }

                    // Now find the Query Definition whose name matches nodeId.

                    PagedResult<ToolQueryDefinitionModel> allQueriesPR = control.getQueryDefinitions(targetPlaceholder, 10, resourceContext);
                    // The flag is reused for the query search, so it has to be reset after the
                    // placeholder search.
                    found = false;
                    ToolQueryDefinitionModel deepSearchChildNodeObject = null;
                    while(allQueriesPR.hasNextPage()) {
                        Iterator<ToolQueryDefinitionModel> currentPage = allQueriesPR.nextPage();
                        while(currentPage.hasNext()) {
                            ToolQueryDefinitionModel testQuery = currentPage.next();
                            String testQueryName = testQuery.getName();
                            if(testQueryName.equals(nodeId)) {
                                deepSearchChildNodeObject = testQuery;
                                found = true;
                                break;
                            }
                        }
                        if(found) {
                            break;
                        }
                    }
                    return deepSearchChildNodeObject;
                }
            };

            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            try {
                // Same deep-search handling as for placeholders; on any exception the normal page
                // is used with pagination on.
                AbstractTreeBuilder.DeepSearchInfo deepSearchInfo = deepSearch(parentElement, (ControlBean)placeholderMgrControl, parentTaxonomy.toString(), queriesPR, deepSearchHelper, request);
                if(deepSearchInfo != null && deepSearchInfo.isDeepSearchEnabled()) {
                    currentPage = (Iterator<ToolQueryDefinitionModel>)ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            }            
            catch (Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }

            if (needToCreatePaginationElement) {
                parentElement.createForwardPaginationElement(queriesPR);
            }
            // The parent's resource id becomes part of each query definition id, so every query id
            // carries the placeholder it belongs to.
            PlaceholderID placeholderID = (PlaceholderID) parentElement.getResourceID();

            while (currentPage.hasNext()) {
                ToolQueryDefinitionModel toolQueryBean =  currentPage.next();
                String nodeId = toolQueryBean.getName();
                QueryDefinitionTaxonomy taxonomy = new QueryDefinitionTaxonomy(parentTaxonomy, toolQueryBean);
                
                // Are we allowed to view this query definition?
            	boolean hasAdminAccess = DelegationUtility.isAccessAllowed(taxonomy, "Can Manage", null, request);
            	// Only allowed query definitions become nodes; denied ones are left out entirely,
            	// while the pagination elements still come from the whole paged result.
            	if (hasAdminAccess) {
            		QueryDefinitionID queryDefinitionID = new QueryDefinitionIDBuilder().setPlaceholderID(placeholderID).setQueryDefinitionName(nodeId)
            		.createResourceID();
            		ToolsTreeElement childElement = new ToolsTreeElement(queryDefinitionID, nodeId, nodeId, taxonomy, PAGE_QUERY_DETAILS);
            		parentElement.addChild(childElement);
            		setTreeIcon(childElement, "wlp-query-16.gif", request);
            		childElement.addMetaData("lgIconUrl", "wlp-query-24.gif");
            		String altText = ToolsFrameworkUtilities.getMessage("queryNodeType", request, PlaceholderTreeBuilder.class);
                	childElement.addMetaData("alt", altText);
                	childElement.addMetaData("title", altText);
            		checkNodeState(childElement, tsBean);
            		handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, childElement, request);
            	}
            }
            if (needToCreatePaginationElement) {
                parentElement.createAftPaginationElement(queriesPR);
            }
        } catch (ToolsException e) {
            PortalAdminToolsLogger.toolsException(e);
            return parentElement;
        } finally {
            removeControlFromContext(placeholderMgrControl);
        }
        return parentElement;
    }

    /**
     * Get-or-create for one placeholder's query list, keyed by the given taxonomy string.
     */
    public static PagedResult<ToolQueryDefinitionModel> setupQueriesPagedResult(String parentTaxonomy, PlaceholderManagerControl placeholderMgrControl, HttpServletRequest request) throws PersistenceException,
            PolicyRefException, XmlException {
        PagedResult<ToolQueryDefinitionModel> queriesPR = getCachedQueriesPagedResult(parentTaxonomy, request);
        if (queriesPR == null) {
            queriesPR = createQueriesPagedResult(parentTaxonomy, placeholderMgrControl, request);
            setCachedQueriesPagedResult(parentTaxonomy, queriesPR, request);
        }
        return queriesPR;
    }

    /**
     * Same carry-over as refreshPlaceholdersPagedResult (page size, filter, sort, page number),
     * but for one placeholder's queries, keyed by its taxonomy string.
     */
    public static PagedResult<ToolQueryDefinitionModel> refreshQueriesPagedResult(String parentTaxonomy, PlaceholderManagerControl placeholderMgrControl, HttpServletRequest request) throws PersistenceException,
            PolicyRefException, XmlException {
        PagedResult<ToolQueryDefinitionModel> currentPR = getCachedQueriesPagedResult(parentTaxonomy, request);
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
            currentPageSize = currentPR.getPageSize();
            clearCachedQueriesPagedResult(parentTaxonomy, request);
            currentFilterMethod = ((FilterablePagedResult)currentPR).getFilterMethod();
            if (currentFilterMethod != null && !currentFilterMethod.equals(FilterMethod.UNFILTERED)) {
                needToRefilterNewPR = true;
                currentFilterString = ((FilterablePagedResult)currentPR).getFilterString();
                currentFilterProperty = ((FilterablePagedResult)currentPR).getFilterProperty();
            }
            currentSortOrder = ((SortablePagedResult)currentPR).getSortOrder();
            if (currentSortOrder != null && !SortOrder.UNSORTED.equals(currentSortOrder)) {
                needToSortNewPR = true;
                currentSortProperty = ((SortablePagedResult)currentPR).getSortProperty();
                currentSortLocale = ((SortablePagedResult)currentPR).getSortLocale();
            }
        }
        PagedResult<ToolQueryDefinitionModel> newPR = createQueriesPagedResult(parentTaxonomy, placeholderMgrControl, request);
        // createQueriesPagedResult gives null when the placeholder is not found; by then the old
        // entry has already been cleared, so null is returned and nothing is cached.
        if (newPR == null) {
            return null;
        }
        if (newPR.getPageSize() != currentPageSize) {
            newPR.resize(currentPageSize);
        }
        if (needToRefilterNewPR) {
            ((FilterablePagedResult)newPR).reFilter(currentFilterMethod, currentFilterString, currentFilterProperty, request.getLocale());
        }
        if (needToSortNewPR) {
            ((SortablePagedResult)newPR).reSort(currentSortOrder, currentSortProperty, currentSortLocale);
        }
        Utilities.initializeToDesiredPage(newPR, saveCurrentPage);
        setCachedQueriesPagedResult(parentTaxonomy, newPR, request);
        return newPR;
    }

    /**
     * Turns a placeholder taxonomy string into that placeholder's query definitions in pages of
     * 10. When the placeholder is not found, a formatted error is reported to the request and null
     * is returned.
     */
    public static PagedResult<ToolQueryDefinitionModel> createQueriesPagedResult(String parentTaxonomy, PlaceholderManagerControl placeholderMgrControl, HttpServletRequest request)
            throws PersistenceException, PolicyRefException, XmlException {
        // Find the placeholder name
        String[] taxes = parentTaxonomy.split("\t");
        // For "root\tnews" this is "news"; at least two tab-separated fields are required.
        String parentPlaceholderName = taxes[1];
        
        // Find the corresponding placeholder
        PlaceholderModel parentPlaceholder = null;
        // The parent placeholder is searched only on the current page of the cached placeholder
        // list (cached here when missing), so it must be on the page that list shows.
        PagedResult<PlaceholderModel> placeholdersPR = setupPlaceholdersPagedResult(placeholderMgrControl, request);

        Iterator<PlaceholderModel> currentPlaceholdersPage = Utilities.getCurrentPage(placeholdersPR);
        // A null current page skips the search and leads to the not-found report below.
        if (currentPlaceholdersPage != null) {
            while(currentPlaceholdersPage.hasNext()) {
                PlaceholderModel testPlaceholderModel = currentPlaceholdersPage.next();
                String testPlaceholderName = testPlaceholderModel.getName();
                if(testPlaceholderName.equals(parentPlaceholderName)) {
                    parentPlaceholder = testPlaceholderModel;
                    break;
                }
            }
        }
        
        SortableFilterablePagedResult<ToolQueryDefinitionModel> queriesPR = null;
        if(parentPlaceholder == null) {
            // The message template gets the placeholder name as argument {0}.
            String msgTemplate = ToolsFrameworkUtilities.getMessage("missingPlaceholderModelTemplate", request, PlaceholderTreeBuilder.class);
            String msg = MessageFormat.format(msgTemplate, new Object[] { parentPlaceholderName });
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        } else {
        	ResourceContext context = ResourceContext.createResourceContext(request, false);
            queriesPR = placeholderMgrControl.getQueryDefinitions(parentPlaceholder, 10, context);
        }
        return queriesPR;
    }

    /**
     * The get, set and clear methods for queries use the taxonomy string unchanged, so callers
     * must pass the same string form each time, e.g. the toString of the placeholder's taxonomy.
     */
    public static PagedResult<ToolQueryDefinitionModel> getCachedQueriesPagedResult(String parentTaxonomy, HttpServletRequest request) {
        // No need to unique the parent taxonomy any further since it is already unique
        return (PagedResult<ToolQueryDefinitionModel>) PagedResultService.Factory.getInstance().getPagedResult(request, parentTaxonomy);
    }
    
    public static void setCachedQueriesPagedResult(String parentTaxonomy, PagedResult<ToolQueryDefinitionModel> pagedResult, HttpServletRequest request) {
        // No need to unique the parent taxonomy any further since it is already unique
        PagedResultService.Factory.getInstance().setPagedResult(request, parentTaxonomy, pagedResult);
    }

    private static void clearCachedQueriesPagedResult(String parentTaxonomy, HttpServletRequest request) {
        // No need to unique the parent taxonomy any further since it is already unique
        PagedResultService.Factory.getInstance().clearPagedResults(request, parentTaxonomy);
    }

    /**
     * Returns the selected taxonomy from the request's tree state bean, whereas the cache methods
     * above take the taxonomy string from their callers.
     */
    public static String getQueriesPagedResultKey(HttpServletRequest request) {
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        return (tsBean.getSelectedTaxonomy());
    }

    /**
     * The pattern matches names such as ICON_FOLDER or HEADER_ICON_FOLDER, and ToolsConstants is
     * the one class passed to search.
     */
    protected Set<String> getNodeImageNames() {
        return buildNodeImageNames("(HEADER_)?ICON_.+", new Class[] { ToolsConstants.class });
    }

    /* The control is not cached: a new one is created on every call, and the
     * calling method removes it from the context when it is done.
     */
    private PlaceholderManagerControl bean = null;
    /**
     * Creates a new control and stores it in the field, replacing any earlier one; a factory
     * failure is logged and rethrown as a ToolsException, which the branch builders catch.
     */
    public PlaceholderManagerControl getPlaceholderManagerControl() throws ToolsException {
        
        try {
            bean = createControl(PlaceholderManagerControl.class);
        } catch (ControlFactoryException e) {
            PortalAdminToolsLogger.beansInstantiateException(PlaceholderManagerControl.class.getName(), e);
            throw new ToolsException(e);
        }

        return bean;
    }

}
