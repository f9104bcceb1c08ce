/*
 * Builds and caches paged lists of UIVersionBean describing a content node's version history.
 * setupVersionsPagedResult first looks in the PagedResultService cache. On a miss,
 * createVersionsPagedResult resolves the node, using a delegated-admin ContentContext, in one of
 * two ways depending on tree mode. getVersionHistory then drains every page of the repository
 * history, marks the active published version, attaches icon paths, status text and a view URL to
 * each entry, and wraps the beans in a ListPagedResult. Cache keys all begin with "PR_ver", which
 * is what clearAllVersionsPagedResults targets.
 */
package com.bea.jsptools.content.node.versions.helpers;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.node.versions.forms.UIVersionBean;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.nf.UIContext;
import com.bea.netuix.servlets.controls.application.LookAndFeel;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.portlet.StandalonePortletURL;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Helper methods for the Version tags
 */
@ResourceBundlePath(bundlePath ="com.bea.jsptools.content.Content")
public class VersionHelper {
	/**
	 * Lock icon image name
	 */
	public static final String LOCK_ICON = "wlp-lock-16.gif";

	/**
	 * Checkout icon image name
	 */
	public static final String CHECKOUT_ICON = "wlp-checkout-16.gif";

	/**
	 * View icon image name
	 */
	public static final String VIEW_ICON = "wlp-view-16.gif";

    /**
     * Gets the status text map of the node's workflow
     *
     * @param node
     * @return The status text map, keyed by status code
     */
    public static Map<Integer, String> getStatusTextMap(Node node) throws RepositoryException
    {
    	// getVersionHistory catches an AuthorizationException thrown from here and then continues
    	// with no status map.
    	Workflow workflow = node.getWorkflow();
        return workflow.getStatusText();
    }

    /**
     * Gets the status text for version passed in
     * @param version
     * @param statusTextMap
     * @return the status text
     */
    public static String getStatusText(Version version, Map<Integer, String> statusTextMap, HttpServletRequest request) {
        int statusCode = version.getStatus();
        // Both public overloads only pick the status code source: the version's own status here,
        // the node's workflow status below.
        return getStatusText(statusCode, statusTextMap, request);
    }

    /**
     * Gets the status text for node passed in
     * @param node
     * @param statusTextMap
     * @return the status text
     */
    public static String getStatusText(Node node, Map<Integer, String> statusTextMap, HttpServletRequest request) {
        int statusCode = node.getWorkflowStatus();
        return getStatusText(statusCode,statusTextMap,request);
    }

    /**
     * The code is looked up in the map, boxed to Integer. If the map is null or lacks that code,
     * the "unknown.status.template" message is formatted with the code. For example, code 7
     * missing from the map yields the template with "7" in its first placeholder. String.valueOf
     * keeps MessageFormat from applying number grouping, which would turn 1000 into "1,000".
     */
    private static String getStatusText(int statusCode, Map<Integer, String> statusTextMap, HttpServletRequest request) {
        String statusText = null;
        if (statusTextMap != null) {
            statusText = statusTextMap.get(statusCode);
        }        
        if (statusText == null) {
            String statusTextTemplate = ToolsFrameworkUtilities.getMessage("unknown.status.template",request,VersionHelper.class);
            statusText = MessageFormat.format(statusTextTemplate,String.valueOf(statusCode));
        }
        return statusText;
    }

    /**
     * Builds a paged result of version beans for all versions of the node,
     * optionally filtered.
     *
     * @param node
     * @return paged result of version beans
     * @throws AuthorizationException 
     */
    public static PagedResult<UIVersionBean> getVersionHistory(Node node,
    		ContentNodeControl nodeControl,
    		ContentVersionControl versionControl,
    		ContentWorkflowControl workflowControl,
    		ContentContext contentContext,
    		HttpServletResponse response,
    		ServletContext servletContext,
    		FilterMethod method, String filterString, String filterProp) throws AuthorizationException, RepositoryException
    {
        ID nodeID = node.getId();
        
        VirtualNode vNode = null;
        try {
        	// A missing virtual node is not an error here. The NoSuchNodeException is swallowed
        	// and vNode stays null.
        	vNode = versionControl.getVirtualNode(contentContext, nodeID);	
        } catch (NoSuchNodeException e) {
        	// No virtual node; fall back to the version control below
        	ThrowableUtilities.ignored(e);
        }
        
        // -1 marks "no current version status known"; it stays -1 when there is no virtual node.
        int currentNodeStatusCode = -1;
        boolean isCheckedOut = false;
        if (vNode != null) {
        	currentNodeStatusCode = vNode.getCurrentVersion().getStatus();
        	// With a virtual node, "checked out" means the node is locked. Without one,
        	// versionControl is asked directly.
        	isCheckedOut = vNode.isLocked();
        } else {
        	isCheckedOut = versionControl.isCheckedOut(contentContext, nodeID);
        }
        
        String checkoutImagePath = null;
        // The checkout column shows the lock icon when the node is checked out, otherwise the
        // checkout icon. This one path is shared by every bean because the flag is per node, not
        // per version.
        if(isCheckedOut) {
            checkoutImagePath = findImagePath(LOCK_ICON, contentContext.getRequest(), servletContext) ;
        } else {
            checkoutImagePath = findImagePath(CHECKOUT_ICON, contentContext.getRequest(), servletContext);
        }
        String viewImagePath = findImagePath(VIEW_ICON, contentContext.getRequest(), servletContext);
        // The locked icon path is always the lock image, independent of checkout state.
        String lockedImagePath = findImagePath(LOCK_ICON, contentContext.getRequest(), servletContext);
        
        Map<Integer, String> statusTextMap = null;
        try {
            // If the caller may not read the workflow, the map stays null and no bean gets status
            // text.
            statusTextMap = getStatusTextMap(node);
        } catch (AuthorizationException e) {
        	// Go with null
        	ThrowableUtilities.ignored(e);
        }
        
        ObjectClass objectClass = null;
        try {
        	// A null object class, including after an AuthorizationException, skips the history
        	// fetch entirely and produces an empty list.
        	objectClass = nodeControl.getObjectClassFromNode(node, true, contentContext.getRequest());
        } catch (AuthorizationException e) {
        	// Go with null
        	ThrowableUtilities.ignored(e);
        }
        
        List<Version> versionList = new ArrayList<Version>();
        FilterablePagedResult<Version> versionPagedResult = null;
        if (objectClass != null) {
        	try {
        		versionPagedResult = versionControl.getVersionHistory(contentContext, nodeID);
        		if (method != null) {
        			// The filter is applied to the repository result, using the request locale,
        			// before any page is read. With a null method the history is used unfiltered.
        			versionPagedResult.reFilter(method, filterString, filterProp, contentContext.getRequest().getLocale());
        		}
                // Collect the versions from all pages
                while (versionPagedResult.hasNextPage()) {
                	// nextPage is called only after hasNextPage confirms another page, and every
                	// page is appended in order, so versionList holds the full, possibly filtered,
                	// history.
                	Iterator<Version> iter = versionPagedResult.nextPage();
                	while(iter.hasNext()) {
                		versionList.add(iter.next());
                	}
                }
        	} catch (NoSuchNodeException e) {
        		// A node that disappears during the history read yields an empty list rather than
        		// an exception.
        		versionList = new ArrayList<Version>();
        	}
        } else {
    		versionList = new ArrayList<Version>();
        }
        
        // Get the active published version from the collected list
        Version activePublishedVersion = versionControl.getActivePublishedVersion(versionList);
        String activePublishedVersionName = null;
        if (activePublishedVersion != null) {
        	activePublishedVersionName = activePublishedVersion.getVersionName();
        }
        
        // Convert the list to UIVersionBean objects
        List<UIVersionBean> uiVersionBeanList = new ArrayList<UIVersionBean>();
        for(Version version : versionList) {
            UIVersionBean uiVersionBean = new UIVersionBean(version);
            // Every bean gets the same node-level checked-out flag.
            uiVersionBean.setCheckedOut(Boolean.valueOf(isCheckedOut));
            // Get the status string and add it in
            if (statusTextMap != null) {
            	uiVersionBean.setStatus(getStatusText(version, statusTextMap, contentContext.getRequest()));
            }
            
            // Mark the active published version
            if (activePublishedVersionName != null) {
            	// Matching is by version name string. Non-matching beans keep activePublished as
            	// null rather than FALSE.
            	if (activePublishedVersionName.equals(version.getVersionName())) {
            		uiVersionBean.setActivePublished(Boolean.TRUE);
            	}
            }
            
            uiVersionBean.setViewImagePath(viewImagePath);
            uiVersionBean.setLockedImagePath(lockedImagePath);
            uiVersionBean.setCheckoutImagePath(checkoutImagePath);
            
            // Each version gets its own view URL, carrying the node's checked-out flag.
            String viewVersionURL = getViewVersionURL(node, version.getVersionName(), isCheckedOut, contentContext.getRequest(), response);
            uiVersionBean.setViewVersionURL(viewVersionURL);

            // set the status
            uiVersionBean.setCurrentNodeStatus(currentNodeStatusCode);

            uiVersionBeanList.add(uiVersionBean);
        }
        
        // The beans keep the order in which the history pages returned them.
        return new ListPagedResult(UIVersionBean.class, uiVersionBeanList, 10);
    }
    
    private static String findImagePath(String imageName, HttpServletRequest request, ServletContext servletContext)
    {
    	// A fresh UIContext is built on each call so LookAndFeel can resolve the image name
    	// against the current request and servlet context. getVersionHistory makes four such calls
    	// per build.
    	UIContext uiContext = new UIContext();
    	uiContext.setServletContext(servletContext);
    	uiContext.setServletRequest(request);
    	return LookAndFeel.findImagePath(imageName, uiContext);
    }

    /**
     * Builds the standalone portlet URL for viewing the given version of the node.
     * @param node
     * @param versionName
     * @param isChecked
     * @param request
     * @param response
     * @return the view version URL
     */
    private static String getViewVersionURL(Node node, String versionName, boolean isChecked,
    		HttpServletRequest request, HttpServletResponse response) {
    	// The URL targets the ViewVersion portlet, rendered content-only in FULL content mode.
    	StandalonePortletURL standalonePortletURL = StandalonePortletURL.createStandalonePortletURL(request, response);
        standalonePortletURL.setPortletUri("/content/node/nodeSelected/versions/viewVersion/ViewVersion.portlet");
        standalonePortletURL.setContentOnly(true);
        standalonePortletURL.setContentMode(StandalonePortletURL.ContentMode.FULL);
        
    	// Identifies the node
        standalonePortletURL.addParameter("nodeUid", node.getId().getUid(), true);
        standalonePortletURL.addParameter("repoName", node.getId().getRepositoryName(), true);
        standalonePortletURL.addParameter("versionName", versionName, true);
        standalonePortletURL.addParameter("chkdOut", Boolean.toString(isChecked), true);        
    	return standalonePortletURL.toString();
    }
    
    /**
     * Returns the cached versions PagedResult for the node taxonomy, creating and caching it
     * with a delegated admin context when none is cached.
     */
    public static PagedResult<UIVersionBean> setupVersionsPagedResult(String nodeTaxonomy, 
    		ContentNodeControl nodeControl,
    		ContentVersionControl versionControl,
    		ContentWorkflowControl workflowControl,
    		HttpServletRequest request,
    		HttpServletResponse response,
    		ServletContext servletContext) throws RepositoryException {
    	// The cache is checked first, so repeated calls for the same key return the stored result,
    	// including its beans and URLs, until it is cleared.
    	PagedResult<UIVersionBean> versionsPR = getCachedVersionsPagedResult(nodeTaxonomy, request);
        if (versionsPR == null) {
            // The fetch runs under a ContentContext built from the request with the delegated
            // admin role set by ContentSecurityHelper. No filter is applied (three nulls), so the
            // cached result is the full history.
            ContentContext daContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext(request));
            versionsPR = createVersionsPagedResult(nodeTaxonomy,
            		nodeControl,
            		versionControl,
            		workflowControl,
            		daContext,
            		response,
            		servletContext,
            		null, null, null);
            // The result is stored under the same key that getCachedVersionsPagedResult reads,
            // which is derived from the tree mode at this moment.
            setCachedVersionsPagedResult(nodeTaxonomy, versionsPR, request);
        }
        return versionsPR;
    }
    
    
    public static PagedResult<UIVersionBean> createVersionsPagedResult(String nodeTaxonomy, 
    		ContentNodeControl nodeControl,
    		ContentVersionControl versionControl,
    		ContentWorkflowControl workflowControl,
    		ContentContext contentContext,
    		HttpServletResponse response,
    		ServletContext servletContext,
    		FilterMethod fm, String filterString, String filterProp) throws RepositoryException {
        // Outside the content workspace the node is found by path, inside it by the selected tree node's id
    	String treeMode = Utilities.getTreeMode(contentContext.getRequest()) ;
        Node selectedContentNode = null;
        // A null or any other tree mode takes the path branch. In workspace mode nodeTaxonomy is
        // ignored, and the node comes from the tree's selected "contentRepo" and "contentUid"
        // metadata.
        if (!"modeContentWorkspace".equals(treeMode)) {
        	String nodePath = ContentTreeBuilder.getNodePath(nodeTaxonomy);
            selectedContentNode = nodeControl.getNode(contentContext, nodePath);
        }
        else {
        	TreeStateBean tsBean = TreeStateBean.getTreeStateBean(contentContext.getRequest(), false);
        	String repoName = TreeStateBean.getSelectedMetaData(tsBean, "contentRepo");
        	String nodeUid = TreeStateBean.getSelectedMetaData(tsBean, "contentUid");
        	ID nodeId = new ID(repoName, nodeUid);
        	selectedContentNode = nodeControl.getNodeByUUID(contentContext, nodeId);
        }

        // Both branches converge here, with the caller's filter arguments passed straight through.
        return getVersionHistory(selectedContentNode, nodeControl, versionControl, workflowControl, contentContext, response, servletContext, fm, filterString, filterProp);
    }

    
    /**
     * Gets the cached versions PagedResult for the selected node.
     * @return the cached PagedResult, or null
     */
    public static PagedResult<UIVersionBean> getCachedVersionsPagedResult(String nodeTaxonomy, HttpServletRequest request) { 
    	// The key is computed the same way as in setCachedVersionsPagedResult, so a get after a
    	// set in the same tree mode and selection finds the stored result. Null is returned when
    	// nothing is cached.
    	return PagedResultService.Factory.getInstance()
            .getPagedResult(request, getVersionsPagedResultKey(nodeTaxonomy, request));
    }

    /**
     * Caches the versions PagedResult for the selected node.
     * To clear all cached versions PagedResults, see the 'clearAllVersionsPagedResults' method.
     */
    public static void setCachedVersionsPagedResult(String nodeTaxonomy, PagedResult<UIVersionBean> pagedResult, HttpServletRequest request) {
        PagedResultService.Factory.getInstance()
            .setPagedResult(request, getVersionsPagedResultKey(nodeTaxonomy, request), pagedResult);
    }

    
    /**
     * Clears all cached versions PagedResults.
     */
    public static void clearAllVersionsPagedResults(HttpServletRequest request) {
        // Uses the same "PR_ver" root that getVersionsPagedResultKey puts at the start of every
        // versions key.
        String keyRoot = "PR_ver";
        PagedResultService.Factory.getInstance()
            .clearPagedResultsAtAndBelowParent(request, keyRoot);
    }
    
    /**
     * Outside the content workspace the key is "PR_ver", a tab, then the taxonomy. Inside it, the
     * key is "PR_ver", a tab, then repository name and node UID joined with no separator. For
     * example, repo "R" and uid "42" give "PR_ver\tR42".
     */
    private static String getVersionsPagedResultKey(String nodeTaxonomy, HttpServletRequest request) {
    	String key = null;
    	String treeMode = Utilities.getTreeMode(request) ;
    	if (!"modeContentWorkspace".equals(treeMode)) {
    		key = new StringBuilder("PR_ver").append("\t").append(nodeTaxonomy).toString();
        }
        else {
        	TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request, false);
        	String repoName = TreeStateBean.getSelectedMetaData(tsBean, "contentRepo");
        	String nodeUid = TreeStateBean.getSelectedMetaData(tsBean, "contentUid");
            key = new StringBuilder("PR_ver").append("\t").append(repoName).append(nodeUid).toString();
        }
    	return key;
    }
}
