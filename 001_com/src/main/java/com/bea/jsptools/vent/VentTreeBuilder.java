/*
 * Builds the visitor role tree for the admin tool. getRootImpl makes one root node for the current
 * web application's visitor roles; its icons and disabled flag depend on whether the user may
 * manage those roles. createTreeElement expands that root into child nodes, one per role on the
 * current page, or from the deep search iterator when a deep search applies. Role lists come from
 * a paged result cached per parent taxonomy string through PagedResultService, so repeated
 * expansions reuse it. refreshScopedRolesPagedResult rebuilds that entry while keeping page size,
 * filter, sort and page number.
 */
package com.bea.jsptools.vent;

import com.bea.jsptools.ToolsConstants;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.usermgmt.helpers.UgmUtility;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.jsptools.util.WebAppNotFoundException;
import com.bea.jsptools.vent.helpers.VentSharedActions;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.portal.tools.beehive.control.ControlContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.context.Context;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.entitlements.controls.DelegatedRolePolicyManagerControlFacade;
import com.bea.portal.tools.security.role.visitor.VisitorRoleID;
import com.bea.portal.tools.security.role.visitor.VisitorRoleIDBuilder;
import com.bea.portal.tools.security.role.visitor.VisitorRolesID;
import com.bea.portal.tools.security.role.visitor.VisitorRolesIDBuilder;
import com.bea.portal.tools.security.role.visitor.internal.VisitorRoleTaxonomyService;
import com.bea.portal.tools.ui.security.role.visitor.VisitorTreeRootElement;
import com.bea.portal.tools.util.ObjectUtilities;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;
import org.apache.beehive.netui.tags.tree.TreeElement;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This class is used to build a visitor entitlements tree and its branches for Portal Resources. 
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.vent.VentTreeBuilder")
public class VentTreeBuilder extends AbstractTreeBuilder implements ToolsConstants
{
    private static final long serialVersionUID = 1L;

    
     /**
      * Only VisitorTreeRootElement parents get children; any other element is left as it is. The
      * five listed checked exceptions are reported as error messages on the request and logged
      * rather than thrown, so the tree page can still render. Any other exception propagates to
      * the caller.
      */
     @SuppressWarnings({"UnusedDeclaration"})
     public void createTreeElement(TreeElement parentElement, HttpServletRequest request) throws Exception
     {
         validateCreateTreeElementArgs(parentElement, request);
         
         TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
          
         // ensure each level has its own scope
         tsBean.setScope(1);
         // Writing the bean back to the request makes the new scope visible to later
         // getTreeStateBean lookups during this request.
         TreeStateBean.setTreeStateBean(request, tsBean);
         
         try {
             if (parentElement instanceof VisitorTreeRootElement) {
                 // buildTopLevelGroup adds the children to the element it is given and returns
                 // that same element.
                 parentElement =
                     buildTopLevelGroup((ToolsTreeElement) parentElement, tsBean, request);
             
             }
         }
         catch (OperationNotSupportedException onse)
         {
        	 // Each catch block does the same thing: it shows the exception's localized message
        	 // and logs the stack trace.
        	 Utilities.reportErrorAndLogStackTrace(onse.getLocalizedMessage(), onse, request);
         }
         catch (PolicyRefException pre)
         {
        	 Utilities.reportErrorAndLogStackTrace(pre.getLocalizedMessage(), pre, request);
         }
         catch (ProviderMgmtException pme)
         {
        	 Utilities.reportErrorAndLogStackTrace(pme.getLocalizedMessage(), pme, request);
         }
         catch (WebAppNotFoundException e)
         {
        	 Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
         }
         catch (ToolsException e)
         {
        	 Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
         }
     }
     
     /**
      * Overrides abstract method 
      */
     public ToolsTreeRootElement getRootImpl(HttpServletRequest request) throws Exception
     {
    	 String webApp = null;
    	 // When no "ventUpdateScope" session attribute is present, the selected app scope
    	 // attribute is reset to "1" before the current scope is read, so a fresh view starts from
    	 // that value.
    	 if (request.getSession().getAttribute("ventUpdateScope") == null)
             request.getSession().setAttribute("ventSelectedAppScope", Integer.toString(1)); 
         try {
             webApp = UgmUtility.getCurrentVentAppScope(request);
         }
         catch (WebAppNotFoundException e)
         {
        	 // The lookup failure is logged and a localized "webapp.not.found" message is added to
        	 // the request, then rethrown so the caller does not build a root without an
        	 // application.
        	 PortalAdminToolsLogger.noWebAppNameFound();
             String noWebAppNameFoundMessage = 
            	 ToolsFrameworkUtilities.getMessage(
            			 "webapp.not.found", 
            			 request, 
            			 this.getClass());
             Utilities.addErrorMessage(request, noWebAppNameFoundMessage);
             throw e;
         }

         // Check for ability to manage Visitor Roles for this web app 
         boolean hasAdminAccess = DelegationUtility.isAccessAllowed(
        		 "Visitor Roles", 
        		 "Can Manage", 
        		 webApp, 
        		 request);
         
         // The root ID carries no role or web application name, unlike the per-role IDs built in
         // buildTopLevelGroup.
         VisitorRolesIDBuilder rolesIdBuilder = new VisitorRolesIDBuilder();
         VisitorRolesID visitorRolesID = rolesIdBuilder.createResourceID();
         
         ToolsTreeRootElement rootElement = createToolsTreeRootElement(visitorRolesID);
         // buildTopLevelGroup later uses this taxonomy's string form as the cache key for the role
         // paged result.
         TaxonomyBuilder taxonomyBuilder = new VisitorRoleTaxonomyService().getTaxonomy(rootElement);
         rootElement.setTaxonomyBuilder(taxonomyBuilder);
         // Without "Can Manage" access on this application, the root gets the disabled icon
         // variants and is marked disabled. The small icon is set through setTreeIcon and the
         // large one through the "lgIconUrl" metadata.
         if (hasAdminAccess)
         {
        	 setTreeIcon(rootElement, "wlp-folder-vis-role-16.gif", request);
             rootElement.addMetaData("lgIconUrl", "wlp-folder-vis-role-24.gif");
         }
         else
         {
        	 setTreeIcon(rootElement, "wlp-folder-vis-role-disabled-16.gif", request);
        	 rootElement.addMetaData("lgIconUrl", "wlp-folder-vis-role-disabled-24.gif");
        	 rootElement.setDisabled(true);
         }
         // The popup id is computed last, after the disabled state is set on the root.
         rootElement.setPopupId(VentPopupBuilder.getPopupId(rootElement, webApp, request));
         return rootElement;
     }
     
     
     /**
      * Builds the first level of the Visitor Entitlements tree.
      * 
      * @param parentElement Should always be an instance of VisitorTreeRootElement.
      */
     @SuppressWarnings({"unchecked", "ConstantConditions"})
     protected ToolsTreeElement buildTopLevelGroup(ToolsTreeElement parentElement, TreeStateBean tsBean, HttpServletRequest request)
         throws OperationNotSupportedException, PolicyRefException, ProviderMgmtException, WebAppNotFoundException, ToolsException, Exception
     {
         // Declared outside the try so the finally block can release whatever control was created.
         DelegatedRolePolicyManagerControlFacade roleControl = null;
         try {
        	 TaxonomyBuilder parentTaxonomy = parentElement.getTaxonomyBuilder();
             roleControl = createControl(DelegatedRolePolicyManagerControlFacade.class);
             
             String webApp = null;
             try {
                 webApp = UgmUtility.getCurrentVentAppScope(request);
             }
             catch (WebAppNotFoundException e) {
            	 // With no current web application, the parent is returned with no children; the
            	 // finally block still releases the control.
            	 PortalAdminToolsLogger.noWebAppNameFound();
                 return parentElement;
             }
             
             // The cache key is the parent's taxonomy string, so each parent keeps its own page,
             // filter and sort state.
             PagedResult<?> scopedRolesPR = setupScopedRolesPagedResult(parentTaxonomy.toString(), roleControl, request);

             Iterator<?> currentPage = (Iterator<?>) Utilities.getCurrentPage(scopedRolesPR);
             // A null page returns the parent unchanged, with no pagination elements and no
             // children.
             if (currentPage == null) {
                 return parentElement;
             }
             
             // A role matches the deep search target when its policy name equals the target node
             // id. getNode hands back the id itself instead of loading an object.
             DeepSearchHelper deepSearchHelper = new DeepSearchHelper()
             {
                 public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId, String deepSearchTaxonomy,
                         HttpServletRequest request)
                 {
                     boolean found = false;

                     // The cast relies on every item in the roles paged result being an
                     // EntitlementRolePolicyItem.
                     EntitlementRolePolicyItem role = (EntitlementRolePolicyItem)potentialNode;
                     if (role.getPolicyName().equals(deepSearchTargetNodeId)) {
                         found = true;
                     }
                     return found;
                }
                 
                public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy, HttpServletRequest request) throws Exception
                {
                    return nodeId;
                 }
             };
             
             // support searching one level deep for a node whose path needs to be constructed
             DeepSearchInfo deepSearchInfo = null;
             // A deep search failure is only logged, and the normal current page is used instead.
             try {
                 deepSearchInfo = deepSearch(parentElement, (ControlBean) roleControl, parentTaxonomy.toString(), 
                     scopedRolesPR, deepSearchHelper, request);
             }
             catch (Exception e) {
            	 PortalAdminToolsLogger.deepSearchException(e);
             }

             String deepSearchTaxonomy = null;
             boolean needToCreatePaginationElement = true;
             // When deep search applies, its iterator replaces the current page and its flag
             // decides whether pagination elements are drawn. Its taxonomy is passed to
             // handleChildOfFilteredParent for each child.
             if (deepSearchInfo != null && deepSearchInfo.isDeepSearchEnabled()) {
                 currentPage = (Iterator<?>) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                 needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                 deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
             }
             
             // create the fwd pagination element first
             if (needToCreatePaginationElement) {
                 // Adding this before any child puts the forward control above the role nodes.
                 parentElement.createForwardPaginationElement(scopedRolesPR);
             }
             
	         while (currentPage.hasNext())
	         {
	        	 EntitlementRolePolicyItem role = (EntitlementRolePolicyItem) currentPage.next();
			     VisitorRoleIDBuilder visitorRoleIDBuilder = new VisitorRoleIDBuilder();
			     // Each child ID combines the role's policy name with the current web application.
			     VisitorRoleID visitorRoleID = visitorRoleIDBuilder
			    	 .setRoleName(role.getPolicyName())
			    	 .setWebApplicationName(webApp)
			    	 .createResourceID();
			     ToolsTreeElement childElement = createToolsTreeElement(visitorRoleID);
	             // Reserved roles still appear in the tree but are disabled.
	             if (role.isReserved())
	            	 childElement.setDisabled(true);
        	     TaxonomyBuilder taxonomyBuilder = new VisitorRoleTaxonomyService().getTaxonomy(childElement);
	             childElement.setTaxonomyBuilder(taxonomyBuilder);
	
	             // The child is attached before its icon, state and filter handling are applied.
	             parentElement.addChild(childElement);
	
	        	 setTreeIcon(childElement, "wlp-vis-role-16.gif", request);
	
	             // Applies the request's tree state to the new child, so it keeps its state across
	             // requests.
	             checkNodeState(childElement, tsBean);
	
	             handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, childElement, request);
	         }
	
	         if (needToCreatePaginationElement) {
	             // Uses the same flag as the forward element, so the two controls are always added
	             // or skipped together.
	             parentElement.createAftPaginationElement(scopedRolesPR);
	         }
         }
         finally
         {
        	 // Runs on every exit, including the early returns above, so the borrowed control is
        	 // always removed from the context.
        	 removeControlFromContext(roleControl);
         }
         return parentElement;
     }
     
     /**
      * Overrides superclass method.  Returns a set that contains all of the node image names
      * in ToolsConstants. The node base name are expected to start with
      * "HEADER_ICON_" or "ICON_".
      */
     protected Set<String> getNodeImageNames() 
     {
         // The pattern takes an optional "HEADER_" prefix, then "ICON_" and at least one more
         // character, applied to the constant names in ToolsConstants.
         return buildNodeImageNames("(HEADER_)?ICON_.+", ToolsConstants.class);
     }
     
     /**
      * This method attempts to obtain the roles PagedResult from a cached location.  
      * If it is not there, it will be returned from the service and stored in the 
      * cached location for later use.
      */
     public static PagedResult<?> setupScopedRolesPagedResult(
    		 String parentElementTaxonomy,
             DelegatedRolePolicyManagerControlFacade roleControl,
             HttpServletRequest request)
         throws PolicyRefException
     {
         // On a hit, the cached result is returned without calling the role service. On a miss, a
         // new result is created and stored under the same taxonomy key.
         PagedResult<?> rolesPR = getCachedScopedRolesPagedResult(parentElementTaxonomy, request);
         if (rolesPR == null) {
        	 rolesPR = createScopedRolesPagedResult(roleControl, request);
        	 setCachedScopedRolesPagedResult(parentElementTaxonomy, rolesPR, request);
         }
         return rolesPR;
     }
     
     /**
      * This method is called to refresh the cached roles PagedResult for Visitor Roles.
      */
     public static PagedResult<?> refreshScopedRolesPagedResult(String parentTaxonomy,
    		 DelegatedRolePolicyManagerControlFacade roleControl,
    		 HttpServletRequest request)
             throws PolicyRefException
     {
         // Reads the existing entry first so its settings can carry over to the rebuilt result.
         PagedResult<?> currentPR = getCachedScopedRolesPagedResult(parentTaxonomy, request);
         
         // save off the info about the current PagedResult
         FilterMethod currentFilterMethod = null;
         String currentFilterString = null;
         String currentFilterProperty = null;
         // These are the defaults when nothing is cached: page size 10, page 0, no filter and no
         // sort.
         int currentPageSize = 10;
         boolean needToRefilterNewPR = false;
         boolean needToSortNewPR = false;
         SortOrder currentSortOrder = null;
         String currentSortProperty = null;
         Locale currentSortLocale = null;
         int saveCurrentPage = 0;               // 1 based pageNumber
         // The cache entry is cleared only when one existed; its page number and size are read
         // first.
         if (currentPR != null) {
                // save the current page number
                saveCurrentPage = currentPR.getCurrentPageNumber();
                // save the page size
                currentPageSize = currentPR.getPageSize();
                // clear the cache entry
                clearCachedScopedRolesPagedResult(parentTaxonomy, request);

                // save filtering info
                currentFilterMethod = ((FilterablePagedResult<?>) currentPR).getFilterMethod();
                // The filter is reapplied only when a method is set and it is not UNFILTERED. Its
                // string and property are saved for that.
                if (currentFilterMethod != null && !currentFilterMethod.equals(FilterMethod.UNFILTERED)) {
                    needToRefilterNewPR = true;
                    currentFilterString = ((FilterablePagedResult<?>) currentPR).getFilterString();
                    currentFilterProperty =
                        ((FilterablePagedResult<?>) currentPR).getFilterProperty();
                }

                // save sorting info
                currentSortOrder = ((SortablePagedResult<?>) ObjectUtilities.implicitCast(currentPR)).getSortOrder();

                // Sorting is restored only for a non-null order other than UNSORTED. The property
                // and locale are saved with it.
                if (((currentSortOrder != null) && !SortOrder.UNSORTED.equals(currentSortOrder))) {
                    needToSortNewPR = true;
                    currentSortProperty = ((SortablePagedResult<?>) ObjectUtilities.implicitCast(currentPR)).getSortProperty();
                    // The saved sort locale is reused later, while the filter is reapplied with
                    // the request's locale instead.
                    currentSortLocale = ((SortablePagedResult<?>) ObjectUtilities.implicitCast(currentPR)).getSortLocale();
                }
        }

        // create a new fresh PagedResult
        PagedResult<?> newPR = createScopedRolesPagedResult(roleControl, request);

        // reset pagesize
        if (newPR.getPageSize() != currentPageSize) {
             // Size, filter and sort are all restored before moving to the saved page, because the
             // rows a page number covers depend on all three. For example, an old result showing
             // 25 rows per page leads to a new result resized to 25.
             newPR.resize(currentPageSize);
        }
        
        // refilter the new PagedResult if needed
        if (needToRefilterNewPR) {
            ((FilterablePagedResult<?>)newPR).reFilter(
                currentFilterMethod,
                currentFilterString, 
                currentFilterProperty,
                request.getLocale());
        }

        // re-sort the new PagedResult if needed
        if (needToSortNewPR) {
             ((SortablePagedResult<?>) ObjectUtilities.implicitCast(newPR)).reSort(
                currentSortOrder,
                currentSortProperty,
                currentSortLocale);
        }

        // goto to the proper page in the new PagedResult
        Utilities.initializeToDesiredPage(newPR, saveCurrentPage);
        
        // store the fresh PagedResult (will replace current previous entry)
        setCachedScopedRolesPagedResult(parentTaxonomy, newPR, request);
        
        // The fresh result replaces the cleared entry under the same taxonomy key.
        return newPR;
     }
     
     /**
      * This method creates a DelegatedRolePolicyManager PagedResult of the roles.
      * @throws PolicyRefException 
      */
     public static PagedResult<?> createScopedRolesPagedResult(
    		 DelegatedRolePolicyManagerControlFacade roleControl,
    		 HttpServletRequest request)
     	throws PolicyRefException
     {
    	// Starts a context and takes the role policy control from it to query the roles.
    	Context cContext = Context.startContext();
    	ControlContext controlContext = ControlContext.getControlContext(cContext);
    	DelegatedRolePolicyManagerControlFacade delegationRolePolicyManager =
    		(DelegatedRolePolicyManagerControlFacade) controlContext.getControl(
    			DelegatedRolePolicyManagerControlFacade.class);
    	 
         // Refresh later casts this result to both FilterablePagedResult and SortablePagedResult,
         // so the service must return one that supports filtering and sorting.
         SortablePagedResult<?> pagedResult = (SortablePagedResult<?>) VentSharedActions.getRoles(null, delegationRolePolicyManager, request); 
         
         return pagedResult;
     }
     
     /**
      * This method is called to look up a cached PagedResult for this tree builder.
      */
     public static PagedResult<?> getCachedScopedRolesPagedResult(String parentTaxonomy, HttpServletRequest request)
     {
    	 // The cache lives in PagedResultService, keyed by the request and the taxonomy string.
    	 // The set and clear methods below use the same key.
    	 return PagedResultService.Factory.getInstance().getPagedResult(request, parentTaxonomy);
     }
     
     /**
      * This method is called to set a cached PagedResult for this tree builder.
      */
     public static void setCachedScopedRolesPagedResult(String parentTaxonomy, PagedResult<?> pagedResult, HttpServletRequest request)
     {
    	 PagedResultService.Factory.getInstance().setPagedResult(request, parentTaxonomy, pagedResult);
     }
     
     /**
      * This method is called to clear out the previous cached scoped roles PagedResult
      */
     private static void clearCachedScopedRolesPagedResult(String parentTaxonomy, HttpServletRequest request)
     {
    	 PagedResultService.Factory.getInstance().clearPagedResults(request, parentTaxonomy);
     }

}
