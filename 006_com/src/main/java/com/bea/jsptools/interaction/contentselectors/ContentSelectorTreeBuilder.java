/*
 * Builds a tree with one content selectors root node and, when that root is expanded, one child
 * per content selector read page by page from a ContentSelectorManagerControl. getRootImpl creates
 * the root and shows it disabled, with alternate icons and text, when the "Can Manage" delegation
 * check fails. createTreeElement fills only level-zero, non-pagination parents through
 * buildContentSelectorsBranch, which can also jump to the page holding a deep-search target. The
 * paged result is stored through PagedResultService under one fixed key; setup reuses the stored
 * result, while refresh replaces it and carries over page size, filter, sort and current page.
 */
package com.bea.jsptools.interaction.contentselectors;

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
import com.bea.portal.tools.da.taxonomy.contentselectors.ContentSelectorTaxonomy;
import com.bea.portal.tools.da.taxonomy.contentselectors.ContentSelectorsRootTaxonomy;
import com.bea.portal.tools.im.controls.contentselectors.ContentSelectorManagerControl;
import com.bea.portal.tools.interaction.contentselector.ContentSelectorID;
import com.bea.portal.tools.interaction.contentselector.ContentSelectorIDBuilder;
import com.bea.portal.tools.interaction.contentselector.ContentSelectorsID;
import com.bea.portal.tools.interaction.contentselector.ContentSelectorsIDBuilder;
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
 * This builder provides methods for a tree containing a single Content
 * Selectors root node.
 * <p />
 * The root node contains one child for each Content Selector.
 * 
 */
@ResourceBundlePath(bundlePath ="com.bea.jsptools.interaction.contentselectors.ContentSelectorTreeBuilder")
public class ContentSelectorTreeBuilder extends AbstractTreeBuilder {

    private static final long serialVersionUID = 1L;
    /**
     * Page names given to tree elements: the root opens the browse page and each selector node
     * opens the details page.
     */
    public static final String PAGE_BROWSE_CONTENTSELECTORS = "BrowseContentSelectors";
    public static final String PAGE_CONTENTSELECTOR_DETAILS = "ContentSelectorDetails";

    /**
     * Returns the single root node, which is disabled when the user
     * may not manage content selectors.
     * @param request
     */
    @Override
    public ToolsTreeRootElement getRootImpl(HttpServletRequest request) {

        // The root label comes from the "tree.root" key of this class's resource bundle.
        String nodeLabel = ToolsFrameworkUtilities.getMessage("tree.root", request, ContentSelectorTreeBuilder.class);
        
        ContentSelectorsID contentSelectorsID = new ContentSelectorsIDBuilder()
                .createResourceID();

        // The node id "selectorTopLevelNodeId" is the same string used as the delegation resource
        // at the access check and as the paged result key returned by
        // getContentSelectorsPagedResultKey.
        ToolsTreeRootElement root = new ToolsTreeRootElement(contentSelectorsID, "selectorTopLevelNodeId" , nodeLabel, 
                new ContentSelectorsRootTaxonomy(), PAGE_BROWSE_CONTENTSELECTORS);


        // The root is marked expanded before the saved selection state is applied to it.
        root.setExpanded(true);
        // check to see if the node in the tree needs to be select
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        // Applies any selection recorded in the request's tree state bean to the root.
        checkNodeSelectState(root, tsBean);
        
        // Only the "Can Manage" capability on the top-level node decides between the enabled and
        // disabled root presentation.
        boolean hasAdminAccess = DelegationUtility.isAccessAllowed("selectorTopLevelNodeId", "Can Manage", null, request);
        // Enabled root: normal 16 and 24 pixel icons, with alt and title text from "rootNodeType".
        if(hasAdminAccess){
            setTreeIcon(root, "wlp-folder-contsel-16.gif",request);
            root.addMetaData("lgIconUrl", "wlp-folder-contsel-24.gif");
            
            String altText = ToolsFrameworkUtilities.getMessage("rootNodeType", request, ContentSelectorTreeBuilder.class);
            root.addMetaData("alt", altText);
            root.addMetaData("title", altText);

        } else {
            // Disabled root: "-disabled" icons, "rootNodeTypeDis" text, and the node itself
            // flagged disabled.
            setTreeIcon(root, "wlp-folder-contsel-disabled-16.gif",request);
            root.addMetaData("lgIconUrl", "wlp-folder-contsel-disabled-24.gif");
            String altText = ToolsFrameworkUtilities.getMessage("rootNodeTypeDis", request, ContentSelectorTreeBuilder.class);
            root.addMetaData("alt", altText);
            root.addMetaData("title", altText);
            root.setDisabled(true);
        }

        return root;
    }

   @Override
    public void createTreeElement(TreeElement parentElement, HttpServletRequest request) {

    	// Arguments are checked before the parent is cast to ToolsTreeElement below.
    	validateCreateTreeElementArgs(parentElement, request);
    	
    	// The parent's taxonomy string is tab separated, one segment per tree level.
    	String parentTaxonomy = ((ToolsTreeElement)parentElement).getTaxonomy().toString();
    	
    	

        // set the scope of the search into each node to zero
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        // The search scope is reset to zero and the bean is stored back on the request before any
        // children are built.
        tsBean.setScope(0);
        TreeStateBean.setTreeStateBean(request, tsBean);


        // get level, off of the taxonomy of the parent node, that will be used to determine
        // what data to build
        String[] levels = parentTaxonomy.split("\t");
        // Level is the number of tab separators: a taxonomy with no tab gives level 0, "a\tb"
        // gives 1; only level 0 gets children, and deeper levels add nothing.
        int level = levels.length - 1;

        // Pagination elements are never expanded into content selector children.
        if(!(parentElement instanceof ToolsPaginationElement)){
            // build the level one nodes, those nodes that represent data retrieved from the
            // data engine
            switch (level) {
                case 0 :
                    // Level 0 is the root, so the whole list of content selectors is built under
                    // it.
                    parentElement = buildContentSelectorsBranch((ToolsTreeElement)parentElement,
                            tsBean, request);
            }
        }

    }

    /**
     * Build list of content selectors.
     * 
     * @param parentElement The parent node to build content selectors under
     * @param tsBean
     * @param request
     * @return
     */
    protected TreeElement buildContentSelectorsBranch( ToolsTreeElement parentElement,
            TreeStateBean tsBean, HttpServletRequest request) {

        // The parent's taxonomy is passed to deepSearch to locate the target within this branch.
        String parentTaxonomy = parentElement.getTaxonomy().toString();
        PagedResult<RuleModel> contentSelectorsPR = null; 

        ContentSelectorManagerControl contentSelectorMgrControl = null;
        
        try {

            // Creating the control can throw ToolsException, which the outer catch logs before
            // returning the parent.
            contentSelectorMgrControl = getContentSelectorManagerControl();

            // on first invocation, setup the association paged result
            try {
                // A persistence or XML failure is reported on the request, and the method
                // continues with a null paged result.
                contentSelectorsPR = setupContentSelectorsPagedResult( contentSelectorMgrControl, request );
            } catch (PersistenceException e) {
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            } catch (XmlException e) {
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            }

            Iterator<RuleModel> currentPage = 
                Utilities.getCurrentPage( contentSelectorsPR );
            // With no current page the parent is returned without children; the finally block
            // still removes the control.
            if ( currentPage == null ) {
                return parentElement;
            }
            
          //Create the deep search helper to handle the details
            DeepSearchHelper deepSearchHelper = new DeepSearchHelper(){
                @Override
                public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId,
                        String deepSearchTaxonomy, HttpServletRequest request){
                    
                    boolean found = false;
                    RuleModel contentSelector = (RuleModel)potentialNode;
                    String contentSelectorName = contentSelector.getName();
                    if(contentSelectorName.equals(deepSearchTargetNodeId)){
                        found = true;
                    }
                    
                    return found;
                }
                
                @Override
                public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy,
                        HttpServletRequest request) throws Exception{
                    
                    // Fetches a fresh paged result of 10 per page and scans every page in order
                    // until a selector's name equals nodeId; returns null when none matches.
                    ContentSelectorManagerControl control = 
                        (ContentSelectorManagerControl)controlBean;
                    ResourceContext resourceContext = 
                        ResourceContext.createResourceContext( request, false );
                    PagedResult<RuleModel> allContentsSelectorsPR =
                        control.getContentSelectors(10, resourceContext);
                    
                    boolean found = false;
                    RuleModel deepSearchChildNodeObject = null;
                    
                    // The found flag is needed because the inner break leaves only the inner loop;
                    // it ends the page loop as well.
                    while (allContentsSelectorsPR.hasNextPage()) {
                        Iterator<RuleModel> currentPage = allContentsSelectorsPR.nextPage();
                        while (currentPage.hasNext()) {
                            RuleModel testContentSelector = currentPage.next();
                            String testContentSelectorName = testContentSelector.getName();
                            if(testContentSelectorName.equals(nodeId)){
                                deepSearchChildNodeObject = testContentSelector;
                                found = true;
                                break;
                            }
                        }
                        if(found){
                            break;
                        }
                    }
                    return deepSearchChildNodeObject;
                }
            };
        
            // handle search state by walking the Iterator to the desired page
            String deepSearchTaxonomy = null;
            // Pagination elements are created unless deep search reports otherwise.
            boolean needToCreatePaginationElement = true;
           
            try{
            	
            // Deep search may replace the page iterator, the pagination flag and the taxonomy used
            // for filtered parents; any exception is only logged and the normal current page is
            // kept.
            DeepSearchInfo deepSearchInfo = deepSearch(parentElement, (ControlBean) contentSelectorMgrControl, parentTaxonomy, contentSelectorsPR,deepSearchHelper, request);
            if(deepSearchInfo!= null && deepSearchInfo.isDeepSearchEnabled()){
                    // implicitCast converts the untyped deep search iterator to the RuleModel
                    // iterator type.
                    currentPage = (Iterator<RuleModel>) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            	
            }catch(Exception e){
                PortalAdminToolsLogger.deepSearchException(e);
            }
            
            
            // The forward pagination element is requested both before and after the children are
            // added, using the same paged result.
            if(needToCreatePaginationElement){
                // create next pagination element - if paging is needed
                parentElement.createForwardPaginationElement(contentSelectorsPR);
            }
            
            // build tree nodes for each Content Selector which contains the 
            // content we are interested in. 
            while (currentPage.hasNext()) {
                // Each selector's name serves as node id, label and the name in its resource ID.
                RuleModel contentSelectorRuleModel = currentPage.next();
                String nodeId = contentSelectorRuleModel.getName();
                // The child taxonomy is built under a root taxonomy and the selector's rule model.
                ContentSelectorTaxonomy taxonomy = new ContentSelectorTaxonomy( 
                        new ContentSelectorsRootTaxonomy(), contentSelectorRuleModel );
                
                ContentSelectorID contentSelectorID = new ContentSelectorIDBuilder()
                        .setContentSelectorName(nodeId).createResourceID();
				// Children open the details page rather than the browse page used by the root.
				ToolsTreeElement childElement =  new ToolsTreeElement( contentSelectorID,
						nodeId, nodeId, taxonomy, PAGE_CONTENTSELECTOR_DETAILS);
                
                parentElement.addChild(childElement);

                // Every child gets the same icons and the "contentSelectorNodeType" alt and title
                // text.
                setTreeIcon(childElement, "wlp-contsel-16.gif", request);            
                childElement.addMetaData("lgIconUrl", "wlp-contsel-24.gif");

                String altText = ToolsFrameworkUtilities.getMessage("contentSelectorNodeType", request, ContentSelectorTreeBuilder.class);
                childElement.addMetaData("alt", altText);
                childElement.addMetaData("title", altText);

                // Restores the saved expand or select state for this child from the tree state
                // bean.
                checkNodeState( childElement, tsBean );
                
                // deepSearchTaxonomy stays null unless deep search ran and was enabled.
                handleChildOfFilteredParent(parentElement, deepSearchTaxonomy,childElement, request);

            }

            // Second pagination request, after all children on this page are in place.
            if(needToCreatePaginationElement){
                // create next pagination element - if paging is needed
                parentElement.createForwardPaginationElement(contentSelectorsPR);
            }

        } catch ( ToolsException e ) {
            // Control creation failures end up here; any children added so far stay on the parent.
            PortalAdminToolsLogger.toolsException(e);
            
        } finally {
            // Runs on every exit, including the early return when there is no page, so the control
            // is always removed; it may be null here if creation failed.
            removeControlFromContext( contentSelectorMgrControl );
        }

        return parentElement;

    }

  
    /**
     * Look up cached SortableFilterablePagedResult and
     * return. If unable to find that one,
     * create and cache off a
     * SortableFilterablePagedResult
     * 
     * @param contentSelectorMgrControl A ContentSelectorMgrControl
     * @param request 
     * @return  PagedResult<RuleModel> 
     * @throws PersistenceException 
     * @throws XmlException
     */
    public static PagedResult<RuleModel> setupContentSelectorsPagedResult(
            ContentSelectorManagerControl contentSelectorMgrControl,
        HttpServletRequest request)
        throws PersistenceException, XmlException {

        // Reuses the stored result so the current page, filter and sort survive between requests;
        // only when none is stored is a new one created and stored.
        PagedResult<RuleModel> contentSelectorsPR =
            getCachedContentSelectorsPagedResult(request);
        if (contentSelectorsPR == null) {
            contentSelectorsPR = createContentSelectorsPagedResult(contentSelectorMgrControl,
                    request );
            setCachedContentSelectorsPagedResult(contentSelectorsPR, request);
        }
        return contentSelectorsPR;
    }

    /**
     * Refresh cached SortableFilterablePagedResult and
     * return.
     * 
     * @param contentSelectorMgrControl A ContentSelectorManagerControl
     * @param request 
     * @return PagedResult<RuleModel> A new paged result
     * @throws PersistenceException 
     * @throws XmlException
     */
    public static PagedResult<RuleModel> refreshContentSelectorsPagedResult(
            ContentSelectorManagerControl contentSelectorMgrControl,
            HttpServletRequest request)
        throws PersistenceException, XmlException {
        
        
        // get current PagedResult and save as much state as needed
        PagedResult<RuleModel> currentPR =
            getCachedContentSelectorsPagedResult(request);
        
        // Defaults used when nothing is stored: page size 10, page 0, no filter and no sort.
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
            // Page number and size are read before the stored result is cleared.
            saveCurrentPage = currentPR.getCurrentPageNumber();
            currentPageSize = currentPR.getPageSize();

            // drop the cached paged result
            clearCachedContentSelectorsPagedResult(request);

            // These casts hold for results made by createContentSelectorsPagedResult, whose type
            // is SortableFilterablePagedResult.
            currentFilterMethod =
                ((FilterablePagedResult<RuleModel>)currentPR).getFilterMethod();
            // The filter is carried over only when a method is set and it is not UNFILTERED; its
            // string and property are saved with it.
            if (currentFilterMethod != null && 
                    !currentFilterMethod.equals(FilterMethod.UNFILTERED)) {
                needToRefilterNewPR = true;
                currentFilterString =
                    ((FilterablePagedResult<RuleModel>)currentPR).getFilterString();
                currentFilterProperty =
                    ((FilterablePagedResult<RuleModel>)currentPR).getFilterProperty();
            }
            
            currentSortOrder = 
                ((SortablePagedResult<RuleModel>)currentPR).getSortOrder();
            // The sort is carried over only when an order is set and it is not UNSORTED, together
            // with its property and locale.
            if (currentSortOrder != null && 
                    !SortOrder.UNSORTED.equals(currentSortOrder)) {
                needToSortNewPR = true;
                currentSortProperty =
                    ((SortablePagedResult<RuleModel>)currentPR).getSortProperty();
                currentSortLocale =
                    ((SortablePagedResult<RuleModel>)currentPR).getSortLocale();
            }

        }
        
        // A new result always starts at page size 10 because createContentSelectorsPagedResult
        // requests 10.
        PagedResult<RuleModel> newPR = createContentSelectorsPagedResult(contentSelectorMgrControl,
                request );
        
        // Keeps the previous page size, e.g. a stored result of 25 per page makes the new
        // 10-per-page result resize to 25.
        if (newPR.getPageSize() != currentPageSize) {
            newPR.resize(currentPageSize);
        }
        
        // if old PagedResult was filtered, restore filter
        if (needToRefilterNewPR) {
            ((FilterablePagedResult<RuleModel>)newPR).reFilter(currentFilterMethod, currentFilterString,
                    currentFilterProperty, request.getLocale());
        }
        
        // if old PagedResult was sorted, restore sort
        if (needToSortNewPR) {
            ((SortablePagedResult<RuleModel>)newPR).reSort(currentSortOrder,
                    currentSortProperty, currentSortLocale);
        }
        
        // move the new paged result to the previously displayed page
        Utilities.initializeToDesiredPage( newPR, saveCurrentPage );
        
        // The refreshed result replaces the stored one so later setup calls return it.
        setCachedContentSelectorsPagedResult(newPR, request);

        return newPR;
    }

    /**
     * Create SortableFilterablePagedResult<RuleModel>
     * 
     * @param contentSelectorMgrControl A ContentSelectorManagerControl
     * @param request 
     * @return SortableFilterablePagedResult<RuleModel> 
     */
    public static PagedResult<RuleModel> createContentSelectorsPagedResult(
            ContentSelectorManagerControl contentSelectorMgrControl,
        HttpServletRequest request)
        throws PersistenceException, XmlException {
        
        // Resource context built from the request with a false flag, as in the deep search lookup.
        ResourceContext context = ResourceContext.createResourceContext(request, false);
        
        // Page size is fixed at 10 here; refresh resizes afterward when needed.
        SortableFilterablePagedResult<RuleModel> contentSelectorsPR = 
            contentSelectorMgrControl.getContentSelectors(10,
                    context);
        return contentSelectorsPR;
    }

    /**
     * Utility method used by other builders
     * @param request
     * @return
     */
    public static PagedResult<RuleModel> getCachedContentSelectorsPagedResult(
        HttpServletRequest request) {
        // Looks up whatever was stored for the request under the shared key; null means nothing is
        // stored.
        String key = getContentSelectorsPagedResultKey();
        return (PagedResultService.Factory.getInstance()).getPagedResult( request, key);
    }

    public static void setCachedContentSelectorsPagedResult(
        PagedResult<RuleModel> pagedResult, HttpServletRequest request) {
        // Stores the result under the same key that the getter and the clear method use.
        String key = getContentSelectorsPagedResultKey();
        (PagedResultService.Factory.getInstance()).setPagedResult( request, key, pagedResult);
    }
    
    private static void clearCachedContentSelectorsPagedResult(
            HttpServletRequest request){
            // Clears stored paged results for the shared key; called only from refresh.
            String key = getContentSelectorsPagedResultKey();
            (PagedResultService.Factory.getInstance()).clearPagedResults( request, key);
    }

    public static String getContentSelectorsPagedResultKey() {
        // Same string as the root node id and the delegation resource.
        return "selectorTopLevelNodeId";
    }

    @Override
    protected Set<String> getNodeImageNames() {
        // The array is typed unchecked because a generic Class array cannot be created directly.
        @SuppressWarnings("unchecked")
        Class<ToolsConstants>[] classes =  new Class[] {ToolsConstants.class};
        // Node images come from ToolsConstants members whose names match "(HEADER_)?ICON_.+", such
        // as ICON_FOLDER or HEADER_ICON_FOLDER.
        return this.buildNodeImageNames("(HEADER_)?ICON_.+", classes);
    }
    
	/**
	 * Holds the most recently created control; every call to getContentSelectorManagerControl
	 * overwrites it.
	 */
	private ContentSelectorManagerControl bean = null;
		
	/**
	 * Creates a new control on each call, so callers must remove it from context when done, as
	 * buildContentSelectorsBranch does in its finally block.
	 */
	public ContentSelectorManagerControl getContentSelectorManagerControl() throws ToolsException {
		try {
			bean = createControl(ContentSelectorManagerControl.class);
		} catch (ControlFactoryException e) {
            // Factory failures are logged with the control's class name and rethrown wrapped in
            // ToolsException.
            PortalAdminToolsLogger.beansInstantiateException(ContentSelectorManagerControl.class.getName(), e);
            throw new ToolsException(e);
		}
		return bean;
	}
	
}
