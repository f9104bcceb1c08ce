/*
 * Builds the delegated-administration role tree shown by the tools UI. getRootImpl makes the root
 * node from the root of the delegation hierarchy. createTreeElement expands a node through
 * buildChildren, which loads the parent's immediate delegatee roles as a paged result, may narrow
 * them through deep search, and adds one child per role with its icons, disabled state, alt/title
 * text and popup id. Paged results are stored in PagedResultService under the parent node's
 * taxonomy string; setupImmediateDelegateesPagedResult reads or fills that entry, and
 * refreshImmediateDelegateesPagedResult rebuilds it while keeping page size, filter, sort and page
 * number. Each method that uses controls starts a Context and ends it in a finally block.
 */
package com.bea.jsptools.deladmin;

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
import com.bea.p13n.delegation.common.DelegationEntity;
import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.delegation.management.DelegationHierarchyException;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.portal.tools.beehive.control.ControlContext;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.context.Context;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.controls.DelegationRoleManagerControl;
import com.bea.portal.tools.da.controls.DelegationServiceControl;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.security.role.da.DARoleFacade;
import com.bea.portal.tools.security.role.da.DARoleID;
import com.bea.portal.tools.security.role.da.DARoleIDBuilder;
import com.bea.portal.tools.util.ObjectUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;
import org.apache.beehive.netui.tags.tree.TreeElement;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Names the bundle for this class; every getMessage call here passes DaTreeBuilder.class with the
 * keys portalSystemDelegator, roleNodeType and roleNodeTypeDis.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.deladmin.DaTreeBuilder")
public class DaTreeBuilder extends AbstractTreeBuilder {

	private static final long serialVersionUID = 1L;

	/**
	 * Resets the tree state scope to 0 and writes the bean back to the request, then expands the
	 * node unless it is a pagination element. OperationNotSupportedException and
	 * PolicyRefException are logged and swallowed, so the node keeps whatever children were added;
	 * any other exception propagates to the caller.
	 */
	public void createTreeElement(TreeElement parentElement, HttpServletRequest request) throws Exception {
		validateCreateTreeElementArgs(parentElement, request);
		
		TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
		tsBean.setScope(0);
		TreeStateBean.setTreeStateBean(request, tsBean);
		 
		// Only non-pagination elements are expanded, and the cast below requires the element to be
		// a ToolsTreeElement.
		if (!(parentElement instanceof ToolsPaginationElement)) {
			try {
				parentElement = this.buildChildren((ToolsTreeElement) parentElement, tsBean, request); 
			} catch(OperationNotSupportedException onse){
				PortalAdminToolsLogger.authenticationProviderError(onse);
			} catch(PolicyRefException pre){
				PortalAdminToolsLogger.unknownPolicyRefException(pre);
			}
		}  
	}
	
	/**
	 * Builds the root element of the delegated administration tree.
	 */
	public ToolsTreeRootElement getRootImpl(HttpServletRequest request) throws Exception {
		
		// The context is ended in the finally block, so every return and exception path releases
		// it.
		Context context = Context.startContext();
		
		try {
			ControlContext controlContext = ControlContext
					.getControlContext(context);

			DelegationRoleManagerControl delegationRoleManager = (DelegationRoleManagerControl) controlContext
			.getControl(DelegationRoleManagerControl.class);
			DelegationServiceControl delegationService = (DelegationServiceControl) controlContext
			.getControl(DelegationServiceControl.class);
			
			ToolsTreeRootElement rootElement = null;
			
			try{  
				// The hierarchy is fetched on every call; the name of its root entity becomes the
				// role name of the root node, and its title is the localized portalSystemDelegator
				// message.
				DelegationHierarchy delegationHierarchy = delegationRoleManager.getDelegationHierarchy(ResourceContext.createResourceContext(request, false));
				DelegationEntity rootDelegationEntity = delegationHierarchy.getHierarchyRoot();
				String roleName = rootDelegationEntity.getName();
				
				String roleTitle = ToolsFrameworkUtilities.getMessage("portalSystemDelegator", request, DaTreeBuilder.class);
				DARoleID daRoleID = new DARoleIDBuilder().setRoleName(roleName)
				.setTitle(roleTitle).createResourceID();
				
				rootElement = createToolsTreeRootElement(daRoleID); 
				// The root is disabled only when all three checks fail: the user is not the root
				// DA role, not the admin role, and cannot delegate on the root taxonomy. For
				// example, a user in the admin role gets the enabled icon even when canDelegate
				// returns false.
				boolean hasAdminAccess = delegationService.canDelegate(rootElement.getTaxonomy().toString(),ResourceContext.createResourceContext(request, false));
				if (!DelegationUtility.isRootDARole(request) && !DelegationUtility.isAdminRole(request) && !hasAdminAccess){
					this.setTreeIcon(rootElement, "wlp-da-disabled-16.gif", request);
					rootElement.setDisabled(true);
					// The large icon is the enabled image in both branches for the root, unlike
					// child nodes, which get a disabled large icon.
					rootElement.addMetaData("lgIconUrl", "wlp-da-24.gif");
					String altText = ToolsFrameworkUtilities.getMessage("roleNodeTypeDis", request, DaTreeBuilder.class);
					rootElement.addMetaData("alt", altText);
					rootElement.addMetaData("title", altText);
				}else{
					this.setTreeIcon(rootElement, "wlp-da-16.gif", request);
					rootElement.addMetaData("lgIconUrl", "wlp-da-24.gif");

				String altText = ToolsFrameworkUtilities.getMessage("roleNodeType", request, DaTreeBuilder.class);
				rootElement.addMetaData("alt", altText);
				rootElement.addMetaData("title", altText);
				}
				rootElement.setExpanded(true);
				
			} catch (DelegationHierarchyException dhe) {
				// After this exception the method goes on. If the failure came before the root
				// element was created, rootElement is still null; no popup id is set, and null is
				// passed to checkNodeSelectState and returned.
				Utilities.reportErrorAndLogStackTrace(dhe.getLocalizedMessage(), dhe, request);
			}  
			
			// record in the tree which popup launcher is used for this node
			if (rootElement != null) {
				rootElement.setPopupId(DaPopupBuilder.getPopupId(delegationService, rootElement, request));
			}
			TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
			checkNodeSelectState(rootElement, tsBean);
			return rootElement;
		} finally {
			Context.endContext(context);
		}
	}
    
	/**
	 * Returns the same parentElement it is given, with child nodes added. The paged result for the
	 * parent taxonomy supplies the current page of roles; deep search may replace that page.
	 * Pagination elements are created before and after the children unless deep search turns them
	 * off. A DelegationHierarchyException is reported and the element is returned as built so far.
	 */
	protected ToolsTreeElement buildChildren(ToolsTreeElement parentElement, TreeStateBean tsBean, HttpServletRequest request) throws OperationNotSupportedException, PolicyRefException, Exception {
        
        Context context = Context.startContext();

        try { 
            
            ControlContext controlContext = ControlContext.getControlContext(context);
            
            DelegationRoleManagerControl delegationRoleManager = (DelegationRoleManagerControl) controlContext
            .getControl(DelegationRoleManagerControl.class);
            
            DelegationServiceControl delegationService = (DelegationServiceControl) controlContext
            .getControl(DelegationServiceControl.class);
                    
            // The string form of this builder is both the cache key for the paged result and the
            // parent taxonomy used to find the delegation entity.
            TaxonomyBuilder parentTaxonomyBuilder = parentElement.getTaxonomyBuilder();
            try {
				// get the roles that are immediate delegatees of the role in the parent
				// element taxonomy
				PagedResult<RolePolicyItem> rolesPR = setupImmediateDelegateesPagedResult(parentTaxonomyBuilder.toString(), delegationRoleManager, delegationService, request);
                
				// get the current page from the paged result
				Iterator<RolePolicyItem> currentPage = Utilities
						.getCurrentPage(rolesPR);

                // A null page adds no children and no pagination elements.
                if (currentPage != null) { 
                    // first check to see if we have a search goal that we would like to reach
                    // note that we are talking about the deep search in this case
                    DeepSearchHelper deepSearchHelper = new DeepSearchHelper() {
                        public boolean isDeepSearchNode(Object potentialNode,
                                                        String deepSearchTargetNodeId,
                                                        String deepSearchTaxonomy,
                                                        HttpServletRequest request) {
                            boolean found = false;
                            RolePolicyItem role = (RolePolicyItem)potentialNode;
                            if (role.getPolicyName().equals(deepSearchTargetNodeId)) {
                                found = true;
                            }  
                            return found;
                        }
                        public Object getNode(ControlBean controlBean,
                                              String nodeId,
                                              String deepSearchTaxonomy,
                                              HttpServletRequest request) throws Exception {
                            return nodeId;
                        }
                    };
                      
                    // look for the next deep search element in the tree  
                    DeepSearchInfo deepSearchInfo = null;
                     
                    // If deep search fails, the failure is logged and deepSearchInfo stays null,
                    // so the normal current page and pagination are used.
                    try { 
                        deepSearchInfo = deepSearch(parentElement, (ControlBean) delegationRoleManager, 
                                                    parentTaxonomyBuilder.toString(), rolesPR, deepSearchHelper, request);  
                    } catch (Exception e) {
                    	PortalAdminToolsLogger.deepSearchException(e);
                    } 
                      
                    String deepSearchTaxonomy = null;
                    
                    boolean needToCreatePaginationElement = true;
                    
                    // When deep search is active, its iterator replaces the current page, it
                    // decides whether pagination elements are made, and its taxonomy is handed on
                    // to handleChildOfFilteredParent for each child.
                    if ((deepSearchInfo != null) && deepSearchInfo.isDeepSearchEnabled()) {   
                        // we are candidates for search
                        currentPage = ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                        needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                        deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy(); 
                    }
                  
                    // The forward pagination element is created before any child is added, and the
                    // aft element only after the loop.
                    if (needToCreatePaginationElement) { 
                        parentElement.createForwardPaginationElement(rolesPR);
                    } 
					// The parent must carry a DARoleFacade resource; its id becomes the parent id
					// of every child role id built in the loop.
					DARoleFacade parentDARole = parentElement
							.getResource(DARoleFacade.class);

					DARoleID parentDARoleID = parentDARole
							.getResourceID();
                    while (currentPage.hasNext()) {
						RolePolicyItem roleName = currentPage.next();
						
						DARoleID daRoleID = new DARoleIDBuilder()
						.setRoleName(roleName.getPolicyName())
						.setParentDARoleID(parentDARoleID).createResourceID();
									
						ToolsTreeElement childElement = createToolsTreeElement(daRoleID);
						parentElement.addChild(childElement);
                          
                        // Default icons; the branch below sets them again for the enabled or
                        // disabled case.
                        setTreeIcon(childElement, "wlp-da-16.gif", request);
                        childElement.addMetaData("lgIconUrl", "wlp-da-24.gif");
						// Applies the tree state held in tsBean to the new child before its
						// disabled state is decided.
						checkNodeState(childElement, tsBean);
                        
						// The delegation check uses the parent's taxonomy with the same arguments
						// on every pass, so it gives the same answer for all children of one
						// parent. It is still called once per child.
						boolean hasAdminAccess = delegationService.canDelegate(parentElement.getTaxonomy().toString(),ResourceContext.createResourceContext(request, false));
						if (!DelegationUtility.isRootDARole(request) && !DelegationUtility.isAdminRole(request) && !hasAdminAccess){
							// user may not delegate here, so the node is shown disabled
							setTreeIcon(childElement, "wlp-da-disabled-16.gif", request);
							
							childElement.addMetaData("lgIconUrl", "wlp-da-disabled-24.gif");
							childElement.setDisabled(true);
												
							String altText = ToolsFrameworkUtilities.getMessage("roleNodeTypeDis", request, DaTreeBuilder.class);
							childElement.addMetaData("alt", altText);
							childElement.addMetaData("title", altText);
						}else{
							setTreeIcon(childElement, "wlp-da-16.gif", request);
							childElement.addMetaData("lgIconUrl", "wlp-da-24.gif");
							
							String altText = ToolsFrameworkUtilities.getMessage("roleNodeType", request, DaTreeBuilder.class);
							childElement.addMetaData("alt", altText);
							childElement.addMetaData("title", altText);
						}
                        // record in the tree which popup launcher is used for this node
                        childElement.setPopupId(DaPopupBuilder.getPopupId(delegationService, childElement, request));
                          
                        // deepSearchTaxonomy is null unless deep search was active for this
                        // parent.
                        handleChildOfFilteredParent(parentElement,  
                                                    deepSearchTaxonomy, 
                                                    childElement, 
                                                    request); 
                    }                          
                    if (needToCreatePaginationElement) { 
                        parentElement.createAftPaginationElement(rolesPR);
                    }            
                }                
            } catch (DelegationHierarchyException dhe) {
    				// The parent is returned with whatever children were added before the failure.
    				Utilities.reportErrorAndLogStackTrace(dhe.getLocalizedMessage(), dhe, request);
            }
            
            return parentElement;
            
        } finally {
            Context.endContext(context);
        } 
    }
	
	/**
	 * Returns the names of the node images declared in ToolsConstants.
	 */
	protected Set<String> getNodeImageNames() {
		// Matches constant names such as ICON_ROLE or HEADER_ICON_ROLE. A bare ICON_ does not
		// match, because .+ needs at least one more character.
		return buildNodeImageNames("(HEADER_)?ICON_.+", ToolsConstants.class);
	}    
	
	/**
	 * Returns the stored paged result for this parent taxonomy when one exists; otherwise builds
	 * it and stores it. Later calls with the same taxonomy then reuse the stored object, including
	 * its current page, filter and sort.
	 */
	public static PagedResult<RolePolicyItem> setupImmediateDelegateesPagedResult(String parentElementTaxonomy,
			DelegationRoleManagerControl roleControl, 
			DelegationServiceControl delegationServiceControl, HttpServletRequest request) throws DelegationHierarchyException {
	
		PagedResult<RolePolicyItem> rolesPR = 
			getCachedImmediateDelegateesPagedResult(parentElementTaxonomy, request);
		if (rolesPR == null) {
			// PagedResult not cached; then create a new one
			rolesPR = 
				createImmediateDelegateesPagedResult(parentElementTaxonomy, 
						roleControl, 
						delegationServiceControl, 
						request);
			
			setCachedImmediateDelegateesPagedResult(parentElementTaxonomy, rolesPR, request);
		}
		return rolesPR;
	}  
	 
	/**
	 * Replaces the stored paged result for the taxonomy with a freshly built one that keeps the
	 * old settings. For example, if the old result was on page 3 with page size 20 and a
	 * descending sort, the new one is built with size 10 ascending, resized to 20, re-sorted
	 * descending and moved forward to page 3.
	 */
	public static PagedResult<RolePolicyItem> refreshImmediateDelegateesPagedResult(String parentTaxonomy,
			DelegationRoleManagerControl roleControl, 
			DelegationServiceControl delegationServiceControl, HttpServletRequest request) throws DelegationHierarchyException {
		
		PagedResult<RolePolicyItem> currentPR = getCachedImmediateDelegateesPagedResult(parentTaxonomy, request);
    	
		// remember the current filter and sort settings of the cached PagedResult
    	FilterMethod currentFilterMethod = null;
    	String currentFilterString = null;
    	String currentFilterProperty = null;
    	/* start : default params on a PagedResult  */
    	int currentPageSize = 10;
    	boolean needToRefilterNewPR = false;
    	boolean needToSortNewPR = false;
    	SortOrder currentSortOrder = null;
    	String currentSortProperty = null;
    	Locale currentSortLocale = null;
    	/*  end  : default params on a PagedResult  */
        int saveCurrentPage = 0;
    	if (currentPR != null) {
    		// save the current page number so the new PagedResult can be forwarded to it
    		saveCurrentPage = currentPR.getCurrentPageNumber();
    		currentPageSize = currentPR.getPageSize();
    		
    		// The old entry is cleared here, before the new result exists; if building the new
    		// result throws, nothing is stored for this taxonomy.
    		clearCachedImmediateDelegateesPagedResult(parentTaxonomy, request);
    		
    		// The stored object must implement FilterablePagedResult and SortablePagedResult, or
    		// these casts throw ClassCastException.
    		currentFilterMethod = ((FilterablePagedResult )currentPR).getFilterMethod();
    		// A null or UNFILTERED method means the new result is left unfiltered.
    		if ((currentFilterMethod != null) && (!currentFilterMethod.equals(FilterMethod.UNFILTERED))) {
    			// we only want to call to support the filter, if there is one
    			needToRefilterNewPR = true;
    			currentFilterString = ((FilterablePagedResult )currentPR).getFilterString();
    			currentFilterProperty = ((FilterablePagedResult )currentPR).getFilterProperty();
    		}
    		
    		currentSortOrder = ((SortablePagedResult )ObjectUtilities.implicitCast(currentPR)).getSortOrder();
    		if ((currentSortOrder != null) && (! SortOrder.UNSORTED.equals(currentSortOrder))) {
    			// there is a sort order, therefore, we want to sort the new PagedResult
    			needToSortNewPR = true;
    			currentSortProperty = ((SortablePagedResult )ObjectUtilities.implicitCast(currentPR)).getSortProperty();
    			currentSortLocale = ((SortablePagedResult )ObjectUtilities.implicitCast(currentPR)).getSortLocale();
    		}
    	}
		// create the new PagedResult
		PagedResult<RolePolicyItem> newPR = createImmediateDelegateesPagedResult(parentTaxonomy, roleControl, 
				delegationServiceControl, request);
		// resize and resort the new PagedResult, if necessary
		if (newPR.getPageSize() != currentPageSize) {
			// the newPR has default parameter values, so we only need to reSize it
			// if the current page size is different than the default value
			newPR.resize(currentPageSize);
		}
        // The filter is re-applied with the request locale, since no filter locale is saved from
        // the old result.
        if (needToRefilterNewPR) {
            ((FilterablePagedResult )newPR).reFilter(currentFilterMethod, currentFilterString, 
                                                         currentFilterProperty, request.getLocale());
        }
		// The sort is applied after the filter, with the saved property and locale.
		if (needToSortNewPR) {
			((SortablePagedResult)ObjectUtilities.implicitCast(newPR)).reSort(currentSortOrder, currentSortProperty, currentSortLocale);
		}
		// fast forward on the newPR to the saved page number associated with the 
		// old PageResult
        Utilities.initializeToDesiredPage(newPR, saveCurrentPage);
		
		setCachedImmediateDelegateesPagedResult(parentTaxonomy, newPR, request);
			
		return newPR;
	} 
	 
	/**
	 * Builds a new, unstored paged result of the roles directly below the parent taxonomy. A role
	 * is kept only if checkForResourceIds passes for its child taxonomy and its RolePolicyItem can
	 * be loaded. The hierarchy comes from the roleControl argument, while role items come from the
	 * control obtained through this method's own Context.
	 */
	public static PagedResult<RolePolicyItem> createImmediateDelegateesPagedResult(String parentElementTaxonomy, 
			DelegationRoleManagerControl roleControl, 
			DelegationServiceControl delegationServiceControl,
			HttpServletRequest request) throws DelegationHierarchyException {
		
		Context cContext = Context.startContext();
		ListPagedResult<RolePolicyItem> pagedResult = null;
		
		try {
			ControlContext controlContext = ControlContext.getControlContext(cContext);

			DelegationRoleManagerControl delegationRoleManager = (DelegationRoleManagerControl) controlContext
					.getControl(DelegationRoleManagerControl.class);
            
			ResourceContext context = ResourceContext.createResourceContext(request, false);
			DelegationHierarchy delegationHierarchy = roleControl.getDelegationHierarchy(context);	
			
			// need to find the DelegationEntity that corresponds to the parent element's taxonomy 
			DelegationEntity parentDelegationEntity = null;
			// The literal taxonomy PortalSystemDelegator is treated as the root and skips taxonomy
			// parsing.
			if ("PortalSystemDelegator".equals(parentElementTaxonomy)) {
				// the parent element is the root, so we can just get the DelegationEntity that 
				// represents the root from the delegation hierarchy  
				parentDelegationEntity = delegationHierarchy.getHierarchyRoot();
				 
			} else {
				// the parent element is a non-root element, therefore, we have 
				// to parse out the taxonomy to get the delegation entity  
				Map delegationEntitiesMap = delegationHierarchy.getDelegationEntities();
				
				// This check runs only when Java assertions are enabled; otherwise a null map
				// fails at the get call below.
				assert (delegationEntitiesMap != null) : "delegationEntitiesMap is null";
				   
				// A non-root taxonomy is parsed, and its leaf classifier is the key into the
				// hierarchy's entity map.
				Taxonomy taxonomy = Taxonomy
				.parseTaxonomyFromClassifiers(parentElementTaxonomy);
                
				String parentTreeNodeId = taxonomy.getLeafClassifier();
			
				parentDelegationEntity = (DelegationEntity) delegationEntitiesMap
						.get(parentTreeNodeId);
			}
			
			// An unknown leaf falls back to the hierarchy root, so the root's delegatees are
			// listed instead.
			if (parentDelegationEntity == null) { 
				parentDelegationEntity = delegationHierarchy.getHierarchyRoot();
			} 
				
			assert (parentDelegationEntity != null) : "parentDelegationEntity is null";
			List<String> allImmediateChildRoles = (List) ObjectUtilities.implicitCast(parentDelegationEntity.getValidImmediateDelegatees());
		    List<RolePolicyItem> manageableImmediateChildRoles = new ArrayList<RolePolicyItem>();
			// A null delegatee list leaves the result empty.
			if(allImmediateChildRoles != null){
				for(String role : allImmediateChildRoles){
					// The child taxonomy is the parent's taxonomy, a tab, and the role name; for
					// example, PortalSystemDelegator and role Editors give PortalSystemDelegator,
					// a tab, then Editors.
					String childTreeTaxonomy = parentElementTaxonomy + "\t" + role;
					if(checkForResourceIds(delegationServiceControl, childTreeTaxonomy, request)){
						try {
							RolePolicyItem rpi = delegationRoleManager.getRoleItem(role, ResourceContext.createResourceContext(request,false));
							manageableImmediateChildRoles.add(rpi);
						} catch (PolicyNotFoundException e) {
							PortalAdminToolsLogger.unknownPolicyException("unknown",e);
						} catch (PolicyException e) {
							PortalAdminToolsLogger.unknownPolicyException("unknown",e);
					    }
					}
				}
			}
			// sort in ascending order on the "policyName" property
			// of the RolePolicyItem objects, with a page size of 10
			pagedResult = 
				new ListPagedResult<RolePolicyItem>(  
						RolePolicyItem.class,
						manageableImmediateChildRoles,
						10,
						SortOrder.ASCENDING,
						"policyName",
						request.getLocale());
			
			// Sorts the list explicitly by policyName, ascending, in the request locale, the same
			// settings given to the constructor.
			pagedResult.reSort(SortOrder.ASCENDING,
					"policyName",
					request.getLocale());
		} finally {
			Context.endContext(cContext);
		}
		
		return (PagedResult<RolePolicyItem>) pagedResult;
	}	 
	
	/**
	 * Returns null when nothing is stored under this taxonomy; setupImmediateDelegateesPagedResult
	 * uses that null to decide whether to build a new result.
	 */
	public static PagedResult<RolePolicyItem> getCachedImmediateDelegateesPagedResult(String parentTaxonomy, HttpServletRequest request) {
		 // the key for the paged result is the taxonomy of the parent tree node
		PagedResult<RolePolicyItem> pagedResult = 
			(PagedResult<RolePolicyItem>)PagedResultService.Factory.getInstance().getPagedResult(request, parentTaxonomy);
		return pagedResult;
	}
	 
	/**
	 * Stores the result under the taxonomy key, replacing any earlier result for the same key.
	 */
	public static void setCachedImmediateDelegateesPagedResult(String parentTaxonomy, 
			PagedResult<RolePolicyItem> pagedResult,
			HttpServletRequest request) {
		// the key for the paged result is the taxonomy of the parent tree node
		PagedResultService.Factory.getInstance().setPagedResult(request, parentTaxonomy, pagedResult);
	}	
	
	/**
	 * Removes the stored results for this taxonomy key from PagedResultService.
	 */
	private static void clearCachedImmediateDelegateesPagedResult(String parentTaxonomy, HttpServletRequest request) {
	PagedResultService.Factory.getInstance().clearPagedResults(request, parentTaxonomy);
	}
	  
	/**
	 * Checks whether the current user may delegate on the given tree taxonomy,
	 * or otherwise whether there are resource ids on it.
	 */
	private static boolean checkForResourceIds(DelegationServiceControl serviceControl, String treeTaxonomy, HttpServletRequest request) {
		
		ResourceContext context = ResourceContext.createResourceContext(request, false);
		boolean canManageCheck = serviceControl.canDelegate(treeTaxonomy, context);
		
		if (DelegationUtility.isRootDARole(request) || DelegationUtility.isAdminRole(request) || canManageCheck){
			// user may delegate on this taxonomy
			return true;
		}
		try {
			PagedResult<String> resourceIds = serviceControl.getResourceIdsOnRoot(treeTaxonomy, 10, context);
			if(resourceIds == null || !resourceIds.hasNextPage()){
				return false;
			}
			Iterator iterator = resourceIds.nextPage();
			if (!iterator.hasNext()) {
				return false;
			} else {
				return true;
			}
		}catch(PolicyRefException pre){
			PortalAdminToolsLogger.unknownPolicyRefException(pre);
		}
		
		return false;
	}  
}
