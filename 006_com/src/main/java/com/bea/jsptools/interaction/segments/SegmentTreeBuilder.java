/*
 * Builds the expand/pick tree for segments. getRootImpl makes an always-expanded root that is
 * enabled or disabled by a "Can Manage" delegation check. createTreeElement fills only the root
 * level, through buildSegmentsBranch, with one child per manageable segment on the current page of
 * a paged result. That paged result is stored through PagedResultService under the key
 * "segmentsTopLevelNodeId": setupSegmentsPagedResult reuses it, and refreshSegmentsPagedResult
 * rebuilds it while keeping page size, filter, sort and page number. buildSegmentsBranch gets a
 * segment manager control, may run a deep search to position the page on a target node, and
 * releases the control in a finally block.
 */
package com.bea.jsptools.interaction.segments;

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
import com.bea.portal.tools.da.taxonomy.segments.SegmentTaxonomy;
import com.bea.portal.tools.da.taxonomy.segments.SegmentsRootTaxonomy;
import com.bea.portal.tools.im.controls.segments.SegmentManagerControl;
import com.bea.portal.tools.interaction.segment.SegmentID;
import com.bea.portal.tools.interaction.segment.SegmentIDBuilder;
import com.bea.portal.tools.interaction.segment.SegmentsID;
import com.bea.portal.tools.interaction.segment.SegmentsIDBuilder;
import com.bea.portal.tools.util.ObjectUtilities;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;
import org.apache.beehive.netui.tags.tree.TreeElement;
import org.apache.xmlbeans.XmlException;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Expand/pick tree behavior corresponding to the Segments tree/table.
 * These methods work in conjunction with the 
 * com.bea.p13n.pagination.PagedResult class to create expand/pick tree/table
 * constructs that are able to navigate through large sets of data.
 * @exclude
 */ 
@ResourceBundlePath(bundlePath="com.bea.jsptools.interaction.segments.SegmentTreeBuilder") 
public class SegmentTreeBuilder extends AbstractTreeBuilder
{

    private static final long serialVersionUID = 1L;

    /**
     * Page names handed to tree elements: the root opens BrowseSegments and each segment child
     * opens SegmentDetails.
     */
    public static final String PAGE_BROWSE_SEGMENTS = "BrowseSegments";
    public static final String PAGE_SEGMENT_DETAILS = "SegmentDetails";

    /**
     * The root's id string "segmentsTopLevelNodeId" is the same value used as the delegation
     * resource below and as the paged-result key, so the three must stay in step.
     */
    public ToolsTreeRootElement getRootImpl(HttpServletRequest request) {
        String nodeLabel =
            ToolsFrameworkUtilities.getMessage("tree.root", request, SegmentTreeBuilder.class);
 
        SegmentsID segmentsID = new SegmentsIDBuilder().createResourceID();
        ToolsTreeRootElement root =
            new ToolsTreeRootElement(segmentsID, 
                                     "segmentsTopLevelNodeId", 
                                     nodeLabel, 
                                     new SegmentsRootTaxonomy(), 
                                     PAGE_BROWSE_SEGMENTS);
        // Expanding the root up front makes the tree request its children, which are the segments,
        // on first render.
        root.setExpanded(true);
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        // Restores whether the root was selected, using the state kept in the request's
        // TreeStateBean.
        checkNodeSelectState(root, tsBean);
        
        //Disable the root node when the user may not manage segments
        boolean hasAdminAccess = 
            DelegationUtility.isAccessAllowed("segmentsTopLevelNodeId", "Can Manage", 
                                                 null, request);
        // Both branches set the same large icon; they differ only in the small icon, the message
        // key for alt/title text, and the disabled flag.
        if(hasAdminAccess){
            setTreeIcon(root, "wlp-folder-userseg-16.gif", request);
            root.addMetaData("lgIconUrl", "wlp-folder-userseg-24.gif");
            String altText = ToolsFrameworkUtilities.getMessage("rootNodeType", request, SegmentTreeBuilder.class);
            root.addMetaData("alt", altText);
            root.addMetaData("title", altText);
        }
        else {
            setTreeIcon(root,
                        "wlp-folder-userseg-disabled-16.gif",
                        request); 
            root.addMetaData("lgIconUrl", "wlp-folder-userseg-24.gif");
            String altText = ToolsFrameworkUtilities.getMessage("rootNodeTypeDis", request, SegmentTreeBuilder.class);
            root.addMetaData("alt", altText);
            root.addMetaData("title", altText);
            root.setDisabled(true);
        }
        
        return root;
    }

    /**
     * Only the root level has children: pagination elements and any parent below level 0 return
     * without building anything.
     */
    public void createTreeElement(TreeElement parentElement, 
                                  HttpServletRequest request) {
        validateCreateTreeElementArgs(parentElement, request);
        String parentTaxonomy = ((ToolsTreeElement)parentElement).getTaxonomy().toString();
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        // Resets the tree state scope to 0 and stores the bean back before any children are built.
        tsBean.setScope(0);
        TreeStateBean.setTreeStateBean(request, tsBean);
        // The level is the number of tab-separated parts minus one. For example, a taxonomy string
        // with no tab gives 1 part and level 0, so segments are built; "a\tb" gives 2 parts and
        // level 1, so the method returns.
        String[] levels = parentTaxonomy.split("\t");
        int level = levels.length - 1;
        if ((parentElement instanceof ToolsPaginationElement) || level > 0) {
            return;
        }
        // Children are added to the parent element in place.
        parentElement = buildSegmentsBranch((ToolsTreeElement)parentElement, tsBean, request);

    }

    protected TreeElement buildSegmentsBranch(ToolsTreeElement parentElement, 
                                        TreeStateBean tsBean, 
                                        HttpServletRequest request) {
        // The cast holds for the root built in getRootImpl, whose taxonomy builder is a
        // SegmentsRootTaxonomy.
        SegmentsRootTaxonomy parentTaxonomy = 
            (SegmentsRootTaxonomy) parentElement.getTaxonomyBuilder();
        PagedResult<RuleModel> segmentsPR = null;

        SegmentManagerControl segmentMgrControl = null;
        // The outer try catches a ToolsException from control creation. The finally block releases
        // the control on every path, including the early return below.
        try {
            segmentMgrControl = getSegmentManagerControl();

            // Persistence or XML failures are reported to the user and leave segmentsPR null; the
            // null current-page check below then returns the parent with no children.
            try {
                segmentsPR = setupSegmentsPagedResult(segmentMgrControl, request);
            }
            catch (PersistenceException e) {
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            }
            catch (XmlException e) {
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            }
            
            Iterator<RuleModel> currentPage = Utilities.getCurrentPage(segmentsPR);
            if (currentPage == null)
                return parentElement;
                   
            //Deep search helper implementation. This implementation of isDeepSearchNode() and getNode() provide the necessary
            //support for the deepSearch logic in AbstractTreeBuilder.
            AbstractTreeBuilder.DeepSearchHelper deepSearchHelper = 
                new AbstractTreeBuilder.DeepSearchHelper() {
    
                // A candidate matches when its segment name equals the target node id, since
                // segment nodes use the name as their id.
                public boolean isDeepSearchNode(Object potentialNode,
                                                String deepSearchTargetNodeId, 
                                                String deepSearchTaxonomy, 
                                                HttpServletRequest request) {
                    
                    boolean found = false;
                    
                    RuleModel segment = (RuleModel) potentialNode;
                    
                    String segmentName = segment.getName();
                    
                    if (segmentName.equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    
                    return found;
                }
    
                // Scans every segment page by page, using a fresh paged result of size 10, and
                // returns the first segment whose name equals nodeId, or null when none matches.
                public Object getNode(ControlBean controlBean,
                                      String nodeId,
                                      String deepSearchTaxonomy,
                                      HttpServletRequest request) throws Exception {
                    
                    SegmentManagerControl control = (SegmentManagerControl)controlBean;
                    ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);
                    PagedResult<RuleModel> allSegmentsPR = control.getSegments(10, resourceContext);
                    boolean found = false;
                    RuleModel deepSearchChildNodeObject = null;
                    while (allSegmentsPR.hasNextPage() == true) {
                        Iterator<RuleModel> currentPage = allSegmentsPR.nextPage();
                        while (currentPage.hasNext()) {
                            RuleModel testSegment = currentPage.next();
                            String testSegmentName = testSegment.getName();
                            if (testSegmentName.equals(nodeId)) {
                                deepSearchChildNodeObject = testSegment;
                                found = true;
                                break;
                            }
                        }
                        
                        // Leaves the outer page loop as soon as the inner loop has found the
                        // match.
                        if (found == true)
                            break;
                    }
                    
                    return deepSearchChildNodeObject;
                }
    
            };
    
            // Defaults used when deep search is off or fails: no deep-search taxonomy, and
            // pagination elements are created around the page.
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
    
            try {
                
                //Surround the call to deepSearch() with a try-catch block so that application execution can continue even if the 
                //deep search fails altogether. Failures are logged through the Admin Tools logging facility.
                
                AbstractTreeBuilder.DeepSearchInfo deepSearchInfo = 
                    deepSearch(parentElement, 
                               (ControlBean)segmentMgrControl, 
                               parentTaxonomy.toString(), 
                               segmentsPR, 
                               deepSearchHelper, 
                               request);
                // A successful deep search replaces the page iterator and may turn off the
                // pagination elements.
                if ((deepSearchInfo != null) && (deepSearchInfo.isDeepSearchEnabled() == true)) {
                    
                    //Deep search succeeded. The following method returns an Iterator that should be used in the following loop so that
                    //all the expand/pick tree elements that correspond to a page of data leading up to the desired data page can be
                    //created.
                    
                    currentPage = ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                    
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            }
            catch (Exception e) {
                //Report the fact that deep search was unsuccessful.
                PortalAdminToolsLogger.deepSearchException(e);
            }
                
            // The forward pagination element goes before the children and the aft one after them,
            // so together they bracket the page of segment nodes.
            if (needToCreatePaginationElement == true) {
                parentElement.createForwardPaginationElement(segmentsPR);
            }
            // create tree nodes for the segments the user may manage
            while (currentPage.hasNext()) {
                RuleModel segmentModel = currentPage.next();
                String nodeId = segmentModel.getName();
                SegmentTaxonomy taxonomy = new SegmentTaxonomy(parentTaxonomy, segmentModel);
                // Segments the user may not manage are skipped, so a page can show fewer nodes
                // than the page size.
                boolean hasAdminAccess = 
                    DelegationUtility.isAccessAllowed(taxonomy, 
                                                      "Can Manage", null, 
                                                      request);
                if(hasAdminAccess){
                    SegmentID segmentID =
                        new SegmentIDBuilder().setSegmentName(nodeId).createResourceID();
                    // The segment name serves as both the node id and the label, which is what the
                    // deep-search helper compares against.
                    ToolsTreeElement childElement =
                        new ToolsTreeElement(segmentID, nodeId, nodeId, taxonomy, PAGE_SEGMENT_DETAILS);
                    parentElement.addChild(childElement);
                    setTreeIcon(childElement, "wlp-userseg-16.gif", request);                    
                    // This popup id ties the node to the menu built by SegmentPopupBuilder.
                    childElement.setPopupId(SegmentPopupBuilder.POPUP_SEGMENT);
                    
                    childElement.addMetaData("lgIconUrl", "wlp-userseg-24.gif");
                    String altText = ToolsFrameworkUtilities.getMessage("segmentNodeType", request, SegmentTreeBuilder.class);
                    childElement.addMetaData("alt", altText);
                    childElement.addMetaData("title", altText);
                    checkNodeState(childElement, tsBean);
                    // Passes the deep-search taxonomy, which is null when deep search did not run,
                    // so the child can be handled relative to a filtered parent.
                    handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, childElement, request);
                }
            }
            if (needToCreatePaginationElement == true) {
                parentElement.createAftPaginationElement(segmentsPR);
            }
        }
        catch (ToolsException e) {
            PortalAdminToolsLogger.toolsException(e);
        } 
        finally {
            removeControlFromContext(segmentMgrControl);
        }

        return parentElement;
    }
    
    /**
     * Creates and stores a new paged result only when none is stored under the key; otherwise the
     * stored one is returned, keeping its paging, filter and sort state.
     */
    public static PagedResult<RuleModel> setupSegmentsPagedResult(SegmentManagerControl segmentMgrControl, 
                                                      HttpServletRequest request)
        throws PersistenceException, XmlException {
        PagedResult<RuleModel> segmentsPR = getCachedSegmentsPagedResult(request);
        if (segmentsPR == null) {
            segmentsPR = createSegmentsPagedResult(segmentMgrControl, request);
            setCachedSegmentsPagedResult(segmentsPR, request); 
        }
        return segmentsPR;
    }
    
    /**
     * Replaces the stored result with a fresh one that keeps the old state. For example, a stored
     * result on page 3 with size 25, filtered and sorted, yields a new result resized to 25,
     * refiltered, resorted and moved to page 3, then stored. With nothing stored, the new result
     * uses size 10 and page 0 with no filter or sort.
     */
    public static PagedResult<RuleModel> refreshSegmentsPagedResult(SegmentManagerControl segmentMgrControl, 
                                                      HttpServletRequest request)
        throws PersistenceException, XmlException {
        
        PagedResult<RuleModel> currentPR = getCachedSegmentsPagedResult(request);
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

            //Clear out the cache of segments paged result.
            clearCachedSegmentsPagedResult(request);
            
            //Gather up the current parameters that are needed to refresh the segments paged result object.
            currentFilterMethod = ((FilterablePagedResult)currentPR).getFilterMethod();
            // A null or UNFILTERED method means no refilter is needed.
            if ((currentFilterMethod != null) && (currentFilterMethod.equals(FilterMethod.UNFILTERED) == false)) {
                needToRefilterNewPR = true;
                currentFilterString = ((FilterablePagedResult)currentPR).getFilterString();
                currentFilterProperty = ((FilterablePagedResult)currentPR).getFilterProperty();
            }

            currentSortOrder = ((SortablePagedResult)currentPR).getSortOrder();
            // A null or UNSORTED order means no resort is needed.
            if ((currentSortOrder != null) && (SortOrder.UNSORTED.equals(currentSortOrder) == false)) {
                needToSortNewPR = true;
                currentSortProperty = ((SortablePagedResult)currentPR).getSortProperty();
                currentSortLocale = ((SortablePagedResult)currentPR).getSortLocale();
            }
        }

        // The rebuilt list is refiltered with the current request's locale, while the sort reuses
        // the locale saved from the old result.
        PagedResult<RuleModel> newPR = createSegmentsPagedResult(segmentMgrControl, request);
        
        //Set the page size appropriately
        if (newPR.getPageSize() != currentPageSize)
            newPR.resize(currentPageSize);

        //Refilter the new paged result object so that it will agree with the current paged result.
        if (needToRefilterNewPR == true)
            ((FilterablePagedResult)newPR).reFilter(currentFilterMethod, currentFilterString, currentFilterProperty, 
                                                        request.getLocale());

        //Sort the new paged result object so that it will agree with the current paged result.     
        if (needToSortNewPR == true)
            ((SortablePagedResult)newPR).reSort(currentSortOrder, currentSortProperty, currentSortLocale);
        
        //Make the new paged result align to the page number of interest.
        Utilities.initializeToDesiredPage(newPR, saveCurrentPage);
        
        setCachedSegmentsPagedResult(newPR, request); 
        
        return newPR;
    }

    public static PagedResult<RuleModel> createSegmentsPagedResult(SegmentManagerControl segmentMgrControl, 
                                                          HttpServletRequest request)
        throws PersistenceException, XmlException {
        
        // Segments are fetched in pages of 10, which is also the default size that refresh
        // compares against.
        ResourceContext context = ResourceContext.createResourceContext(request, false);
        SortableFilterablePagedResult<RuleModel> segmentsPR = segmentMgrControl.getSegments(10, context);
            
        return segmentsPR;
    }

    public static PagedResult<RuleModel> getCachedSegmentsPagedResult(HttpServletRequest request) {
        String key = getSegmentsPagedResultKey();
        // Unchecked cast: whatever was stored under this key is returned as a segment paged
        // result, or null when nothing is stored.
        return (PagedResult<RuleModel>)PagedResultService.Factory.getInstance().getPagedResult(request, key);
    }

    public static void setCachedSegmentsPagedResult(PagedResult<RuleModel> pagedResult, HttpServletRequest request) {
        String key = getSegmentsPagedResultKey();
        PagedResultService.Factory.getInstance().setPagedResult(request, key, pagedResult);
    }

    private static void clearCachedSegmentsPagedResult(HttpServletRequest request) {
        String key = getSegmentsPagedResultKey();
        PagedResultService.Factory.getInstance().clearPagedResults(request, key);
    }
    
    /**
     * Same string as the root node id, so the stored segment list is keyed to the segments root.
     */
    public static String getSegmentsPagedResultKey() {
        return "segmentsTopLevelNodeId";
    }
      /**
     * Returns the name of each folder node image that the tree can use at runtime. 
     * @return a Set of the image names.
     */
    protected Set<String> getNodeImageNames() {
        // Passes the pattern matching names that start with ICON_ or HEADER_ICON_, with
        // ToolsConstants as the class to search.
        return buildNodeImageNames("(HEADER_)?ICON_.+", new Class[] { ToolsConstants.class});
    }

    /**
     * Holds the most recently created control; each getSegmentManagerControl call replaces it.
     */
    private SegmentManagerControl control = null;

    /**
     * Get a reference to the java control used to manage segments by the 
     * Segments tree builder.
     * @return A SegmentManagerControl instance.
     */
    public SegmentManagerControl getSegmentManagerControl()
        throws ToolsException {
        // A factory failure is logged and then wrapped in a ToolsException, which
        // buildSegmentsBranch catches and logs.
        try {
            control =
                createControl(SegmentManagerControl.class);
        } catch (ControlFactoryException e) {
            PortalAdminToolsLogger.beansInstantiateException(SegmentManagerControl.class.getName(), e);
            throw new ToolsException(e);
        }
        return control;
    }
}
