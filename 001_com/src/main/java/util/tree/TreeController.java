/*
 * Builds, caches and serves the navigation tree for the portal admin tools as a Beehive page-flow
 * controller. The view action builds the tree at most once per outer request. Outside new-tree
 * mode it starts from the root already cached in the session under "root_node". It then applies
 * any requested node refresh, rebuilds the full tree through TreeService, stores it back in the
 * session and registers it with the NameService as "nsTree". selectNode, filterTree, page and
 * refreshTreeCache change the selection, filter, paging or builder cache; all but selectNode
 * return a "view" forward. A TreeStateBean carries the selected taxonomy, node id, label, metadata
 * and expanded nodes between these steps, and the getters at the end resolve the tree images
 * against the current skin.
 */
package util.tree;

import com.bea.jsptools.ToolsConstants;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.editor.Editor;
import com.bea.jsptools.patterns.editor.EditorService;
import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.patterns.popups.PopupService;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.patterns.tree.TreeBuilder;
import com.bea.jsptools.patterns.tree.TreeService;
import com.bea.jsptools.patterns.tree.TreeSessionWrapper;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.jsptools.util.WebAppNotFoundException;
import com.bea.netuix.laf.PortalLookAndFeel;
import com.bea.netuix.laf.Skin;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portlet.orb.PortletORB;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.ui.tree.ResourcePath;
import com.bea.portal.tools.ui.tree.TreeSelectListener;
import com.bea.portal.tools.util.ThrowableUtilities;

import global.GlobalController;
import global.internal.AbstractBaseController;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.requeststate.INameable;
import org.apache.beehive.netui.pageflow.requeststate.NameService;
import org.apache.beehive.netui.tags.tree.TreeElement;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * The bundle path is the same string as I18N_FILE; loginRequired makes the page flow demand an
 * authenticated user before any action runs.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.util.tree.treeController")
@Jpf.Controller(loginRequired = true)
public class TreeController extends GlobalController
{
	private static final long serialVersionUID = 1L;
	/**
	 * Guards all trace output below; dumpTree prints nothing unless DEBUG.ON is set.
	 */
	private static final Debug DEBUG = Debug.getInstance(TreeController.class);
	  
	public static final String  I18N_FILE =  "wlp.tools.util.tree.treeController";
	
	/**
	 * These image file names are resolved inside the current skin by the image getters near the
	 * end of the class.
	 */
	public static final String FOLDER_IMAGE = "wlp-folder-16.gif";

	public static final String JOIN_BOTTOM_IMAGE = "wlp-tree-join-bottom.gif";

	public static final String JOIN_IMAGE = "wlp-tree-join.gif";

	public static final String LINE_IMAGE = "wlp-tree-line.gif";

	public static final String MINUS_IMAGE = "wlp-tree-minus.gif";

	public static final String PLUS_IMAGE = "wlp-tree-plus.gif";

	/**
	 * Request parameter names read by the page action.
	 */
	public static final String PARAM_PARENT_TAXONOMY = "parentTaxonomy";

	public static final String PARAM_PAGINATION_CMD = "paginationCmd";
	
	/**
	 * Forward name used by view when the tree builder throws WebAppNotFoundException.
	 */
	private static final String NO_WEBAPP_FOUND = "no_webapp_found";


	/**
	 * Each path out of view sets the refresh action to "view", and only the success path carries
	 * the nsTree, displayRefresh and sharedActionUri outputs the JSP reads.
	 */
	@Jpf.Action(
		forwards = { 
			@Jpf.Forward(name="success",
				path="tree.jsp"),
			@Jpf.Forward(name="treeNotBuilt",
				path="tree_error.jsp"),	
			@Jpf.Forward(name = NO_WEBAPP_FOUND,
				path="tree_no_webapp_found.jsp")
		}
	)
	protected Forward view() throws Throwable 
	{
		HttpServletRequest request = getRequest();
		HttpServletRequest outerRequest = getOuterRequest ();
		
		AbstractBaseController.InternalForward forward = createActionForward("error");
		forward.setRefreshAction("view");
		
		ToolsTreeElement rootNode = null;
		
		// view can run more than once for the same outer request; the attribute set at the end of
		// the build makes later runs reuse the session root through getRoot instead of building
		// again.
		if (outerRequest.getAttribute("buildTreeDone") != null ) {
			if (DEBUG.ON) {
				DEBUG.out("tree was ALREADY BUILT for this request.  Skipping it this time.");
			}
			// getRoot builds and caches a full tree itself if the session holds none, so this
			// branch can still trigger a build.
			rootNode = (ToolsTreeElement) getRoot();
		}
		else {
			if (DEBUG.ON) {
				DEBUG.out("tree was not built yet for this request. Building now");
			}
			// In new-tree mode the session root is ignored and handleRefreshNode starts from an
			// empty TreeStateBean rather than the stored one.
			boolean isNewTreeMode = Utilities.isNewTreeMode(outerRequest);			
			if (DEBUG.ON) {
				DEBUG.out("isNewTreeMode = " + isNewTreeMode);
			}
			
			if (!isNewTreeMode) {
				
				// The wrapper is the one stored by setRoot on an earlier request.
				TreeSessionWrapper wrapper = 
					(TreeSessionWrapper) getSession().getAttribute("root_node");
				if (wrapper != null) {
					rootNode = wrapper.getElement();
					if(DEBUG.ON) {
						DEBUG.out("setting root node from wrapper: " + rootNode);
					}
				}
			}
			
			// Only the root is fetched here, without children; a missing web application ends the
			// action with the NO_WEBAPP_FOUND forward instead of an error.
			if (rootNode == null) {
				if (DEBUG.ON) {
					DEBUG.out("building root without children");
				}
				try {
					rootNode = (ToolsTreeElement) constructRootWithoutChildren(outerRequest);				
				} catch (WebAppNotFoundException exception) {		
                    forward = createActionForward(NO_WEBAPP_FOUND);
                    forward.setRefreshAction("view");
                    return forward;
				}
			}
			
			// Still null here means the builder returned no root, which is reported as a localized
			// error message on the outer request.
			if (rootNode == null) {
				if (DEBUG.ON) {
					DEBUG.out("error - root was not built");
				}
				String statusMsg = ToolsFrameworkUtilities.
					getMessage(
						"tree.builder.did.not.build.tree",
						request, 
						this.getClass());
				
				ToolsFrameworkUtilities.addErrorMessage(outerRequest, statusMsg);
				
				forward = createActionForward("error");
				forward.setRefreshAction("view");
				return forward;
			}						
			
			try
			{
				// The refresh runs before constructTree, so the rebuilt tree is produced after the
				// selection and expanded state in the TreeStateBean have been updated; a
				// ToolsException from it is logged, shown and exposed as the "exception" request
				// attribute.
				handleRefreshNode(rootNode, isNewTreeMode);

			} catch (ToolsException e) {
				PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
				ToolsFrameworkUtilities.addErrorMessage(outerRequest, e.getLocalizedMessage());
				outerRequest.setAttribute("exception", e);
				forward = createActionForward("error");
				forward.setRefreshAction("view");

				return forward;
			}	
			// The full rebuild replaces whatever root was used above, including one taken from the
			// session wrapper.
			rootNode = (ToolsTreeElement) constructTree(outerRequest);
			setRoot(rootNode);
			if (DEBUG.ON) {
				DEBUG.out("constructed the tree, set the root_node in the session");
			}
			// Register the tree root with the name service under "nsTree"
			NameService ns = NameService.instance(getSession());
			ns.nameObject("nsTree", (INameable) rootNode);
			ns.put((INameable) rootNode);
			
			// Set only after a successful build, so a failed attempt lets a later call in the same
			// request try again.
			outerRequest.setAttribute("buildTreeDone", Boolean.TRUE);
		}
		
		if (DEBUG.ON) {
			TreeController.dumpTree(rootNode, 0);
		}
		
		forward = createActionForward("success");
		forward.setRefreshAction("view");
		// The JSP finds the tree under "nsTree", the same name registered with the NameService
		// above.
		forward.addActionOutput("nsTree", rootNode);
		forward.addActionOutput("displayRefresh", displayRefresh());
		// Empty string when no editor or shared-actions URI can be found, never null.
		forward.addActionOutput("sharedActionUri", getSelectedEditorContentUri());
		
        return forward;
	}
	
	   /**
	    * Refreshes the tree builder's cache and re-displays the tree.
	    */
	   @Jpf.Action
	   public Forward refreshTreeCache()
	   {

			HttpServletRequest outerRequest = getOuterRequest ();

			// When no builder is configured for this request nothing is refreshed and the tree is
			// simply shown again.
			TreeService treeSvc = TreeService.Factory.getInstance ();
			TreeBuilder treeBuilder = treeSvc.getTreeBuilder (outerRequest);
	       
			if ( treeBuilder != null ) {
				treeBuilder.refreshTree (outerRequest);
			}
	       
			// Forwarding to "view" runs the view action, which rebuilds the tree from the
			// refreshed builder.
			return createActionForward("view");
	    }
	
	/**
	 * Selects the node identified by the request parameters, once per request.
	 */
	@Jpf.Action (
		forwards = {
			@Jpf.Forward (name="success",
				path="tree.jsp")
		}
	)
	public Forward selectNode() throws Exception {

		HttpServletRequest outerRequest = getOuterRequest ();		
		
		String returnValue = "success";
		
		// Same once-per-request guard as in view, using its own attribute name.
		if (outerRequest.getAttribute ("selectNodeDone") != null) {
			if (DEBUG.ON) {
				DEBUG.out("node was ALREADY SELECTED for this request.  Skipping it this time.");
			}
		}
		else {		
			// False when a required parameter is missing, parentTaxId is present, or the node
			// cannot be found even after expanding its parents.
			boolean updatedTreeStateBean = updateTreeStateBeanForNewlySelectedNode(outerRequest);
			if (!updatedTreeStateBean) {
				String exceptionMsg = ToolsFrameworkUtilities.
					getMessage("failed.to.set.the.tree.state.bean",
							       outerRequest, this.getClass());
				ToolsException e = new ToolsException(exceptionMsg);
				outerRequest.setAttribute("exception", e);
				// The error forward gets no refresh action and no outputs; the failure is passed
				// on as the "exception" request attribute.
				returnValue = "error";
			}
			// Set even when selection failed, so a repeated call in the same request skips the
			// work and returns success.
			outerRequest.setAttribute("selectNodeDone", Boolean.TRUE);
		}
		
		AbstractBaseController.InternalForward forward = createActionForward (returnValue);
		
		if ("success".equals (returnValue)) {
			forward.setRefreshAction ("view");
			forward.addActionOutput("displayRefresh", displayRefresh());
			forward.addActionOutput("sharedActionUri", this.getSelectedEditorContentUri());
		}
		
		return forward;
	}
	
    @Jpf.Action(forwards =  { 
				  @Jpf.Forward(name="noNodeSelected",
						       path="deletedSelectedNode.do"
					)
			} )
	  public  Forward filterTree ()  {
		
		HttpServletRequest request = getRequest();
    	HttpServletRequest outerRequest = getOuterRequest ();
    	
    	// Priority of outcomes: noNodeSelected if the builder says the selected node will be
    	// filtered out, otherwise error if preparation threw, otherwise view.
    	String returnValue = "view";
    	boolean willFilterOutSelectedNode = false;
    	try {
			// If this throws, willFilterOutSelectedNode stays false, so the error result is not
			// overridden.
			willFilterOutSelectedNode = prepareToFilterTree (outerRequest);
		} catch (ToolsException e) {
			 String errorMsg = ToolsFrameworkUtilities.
			 	getMessage("tree.builder.did.not.prepare.filter", request, this.getClass());
			 Utilities.reportErrorAndLogStackTrace(errorMsg, e, request);
			 returnValue = "error";
		}
		if (willFilterOutSelectedNode) {
	    	// This forward leads to deletedSelectedNode.do, as declared in the annotation.
	    	returnValue = "noNodeSelected";
		}
		AbstractBaseController.InternalForward forward = createActionForward (returnValue);
		forward.setRefreshAction ("view");
    	return forward;
    }
    
	
	/**
	 * Returns the session's cached root, building and caching a full tree first when none is
	 * stored; returns null after adding an error message when the builder produces nothing.
	 */
	public ToolsTreeRootElement getRoot() throws Exception {
		
		TreeSessionWrapper wrapper = (TreeSessionWrapper) getSession().getAttribute("root_node");	
		
    	if (wrapper == null || wrapper.getElement() == null) {
		
    		
    		HttpServletRequest request, outerRequest;
    		
    		request = getRequest ();
    		outerRequest = getOuterRequest ();
    		
			// The tree mode of the request (parameter or attribute) takes precedence, then the
			// session's, then the selected resource type's; it is stored before building so the
			// builder sees it.
    		String tree_mode = Utilities.getTreeMode(outerRequest);
    		
    		// Stored as a request attribute before building so the build runs in the mode chosen
    		// here.
    		outerRequest.setAttribute("TREE_MODE", tree_mode);
    		
    		ToolsTreeElement rootNode = (ToolsTreeElement) constructTree(outerRequest);
    		if (rootNode == null) {
				String statusMsg = ToolsFrameworkUtilities.
					getMessage(
						"tree.builder.did.not.build.tree",
						request, 
						this.getClass());
				
				ToolsFrameworkUtilities.addErrorMessage(outerRequest, statusMsg);
				return null;
    		}
    	    setRoot(rootNode);
			// Re-read from the session so the returned element is the one just wrapped by setRoot.
			wrapper = (TreeSessionWrapper) getSession().getAttribute("root_node");    		
		}
		
		ToolsTreeElement elem= wrapper.getElement();
		
		return (ToolsTreeRootElement) elem;
    }
    
    
    /**
     * Each call stores a new wrapper, replacing the previous session root.
     */
    private void setRoot(ToolsTreeElement root) {
		getSession().setAttribute("root_node", 
				new TreeSessionWrapper(root));
		
    }
    

    /**
     * Never returns null; a null result from PopupService becomes an empty immutable list.
     */
    public List getPopupMenus() {
        
		PopupService svc = PopupService.Factory.getInstance();
		
		HttpServletRequest outerRequest = getOuterRequest ();
		List popupMenus = svc.getPopupMenus(outerRequest, getResponse()); 
        
        if (popupMenus == null) {
            popupMenus = Collections.EMPTY_LIST;
        }
        
        return popupMenus;
    }
    
    /**
     * Builds the whole tree through TreeService and records the root on the request's
     * TreeStateBean, which later code uses to reach the same tree.
     */
    private TreeElement constructTree(HttpServletRequest outerRequest) throws Exception {   	
        
		TreeService svc =  TreeService.Factory.getInstance();
	
		ToolsTreeRootElement root = 
			(ToolsTreeRootElement) svc.buildTree(outerRequest);
	
		// The bean must know the new root here, since selection and filtering code read it from
		// the bean.
		TreeStateBean.getTreeStateBean (outerRequest).setToolsTreeRootElement (root);
        return root;
    }
    

    /**
     * Fetches only the root from the request's builder and records it on the TreeStateBean;
     * WebAppNotFoundException reaches the caller, where view turns it into the NO_WEBAPP_FOUND
     * forward.
     */
    private  ToolsTreeRootElement  constructRootWithoutChildren (HttpServletRequest outerRequest) 
        throws Exception 
    {
    	ToolsTreeRootElement root = null;
		TreeService svc =  TreeService.Factory.getInstance();
		TreeBuilder builder = svc.getTreeBuilder(outerRequest);
		try {
			root = builder.getRoot(outerRequest);
		} catch (WebAppNotFoundException e) {
			throw e;
		}
		TreeStateBean.getTreeStateBean (outerRequest).setToolsTreeRootElement (root);
		return root;
    }
	
    
    /**
     * Delegates to the request's builder; true means the current selected node will be removed by
     * the filter.
     */
    private boolean prepareToFilterTree (HttpServletRequest outerRequest) throws ToolsException {
    	boolean willFilterOutSelectedNode = false;
		TreeService svc =  TreeService.Factory.getInstance();
		TreeBuilder builder = svc.getTreeBuilder(outerRequest);
		willFilterOutSelectedNode = builder.prepareToFilterTree (outerRequest);
    	return willFilterOutSelectedNode;
    }
    
    
    /**
     * Selects the node with the given resource id; returns false for a null id or when no node
     * matches. It sets no selected taxonomy, id or label itself, leaving that to
     * Utilities.selectNode and the bean's existing state.
     */
    private boolean updateTreeStateBeanForNewlySelectedNode(ResourceID selectedResourceID ) throws Exception {
    	if (selectedResourceID == null) {
    		return false;
    	}
    	boolean result = false;
    	TreeStateBean tsBean = TreeStateBean.getTreeStateBean(getRequest(), false);
		String previouslySelectedTaxonomy = tsBean.getSelectedTaxonomy();
		ToolsTreeRootElement rootNode = getRoot();
		
		// Now find the node for the newly selected element
		ToolsTreeElement newlySelectedElement = rootNode.findNodeByResourceId(selectedResourceID);
		
		if (newlySelectedElement != null) {
			result = true;
			// make sure that any all group controls are turned off and the select node is selectd
			Utilities.selectNode (rootNode, previouslySelectedTaxonomy, newlySelectedElement, tsBean);					
			
			// setRecentItem looks the node up by the bean's selected taxonomy and label, so it
			// runs after selectNode has updated the bean.
			setRecentItem (tsBean, rootNode, getRequest());
			
			TreeStateBean.setTreeStateBean(getRequest(), tsBean);
		}
		return result;
    }
    
    /**
     * Selects the node named by the taxId, nodeId and label parameters, all three URL-encoded and
     * required, and rejects the request if parentTaxId is also sent. On success the bean holds the
     * decoded values and the selection is broadcast to listening portlets.
     */
    private boolean updateTreeStateBeanForNewlySelectedNode(HttpServletRequest request ) throws Exception {
    	boolean result = false;
    	TreeStateBean tsBean = TreeStateBean.getTreeStateBean(getRequest(), false);
    	// No bean on the request yet means this is the first selection, so an empty one is used.
    	if (tsBean == null) {
    		tsBean = new TreeStateBean ();
    	}
		String previouslySelectedTaxonomy = tsBean.getSelectedTaxonomy();
		String  selectedTaxonomy = request.getParameter("taxId");
		String nodeId = request.getParameter("nodeId");
		String label = request.getParameter("label");
		
		if ((selectedTaxonomy != null) && nodeId != null && label != null) {
			String parentTaxonomy = request.getParameter("parentTaxId");
			// parentTaxId is reported as an error and the selection is abandoned before any
			// decoding.
			if (parentTaxonomy != null) {
				String errorMsgKey = PortalAdminToolsLogger.attributeShouldNotBePresent("parentTaxId");
				ToolsFrameworkUtilities.reportError(request, errorMsgKey, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new Object[] {"parentTaxId"});
				return false;
			}
			
			ToolsTreeElement newlySelectedElement = null;
			// First try to find the element by the taxonomy in the cached root element.
			
			try {
				
				// UTF-8 is a charset every Java platform must support, so the catch below is not
				// expected to run.
				String decodedSelectedTaxonomy = java.net.URLDecoder.decode (selectedTaxonomy, "UTF-8");
				String decodedSelectedNodeId = java.net.URLDecoder.decode (nodeId, "UTF-8");
				String decodedSelectedNodeLabel = java.net.URLDecoder.decode (label, "UTF-8");			
				
				ToolsTreeRootElement rootNode = getRoot();
				if (DEBUG.ON) {
					DEBUG.out("decodedSelectedTaxonomy = " +  decodedSelectedTaxonomy);
					DEBUG.out("decodedSelectedNodeId = " +  decodedSelectedNodeId);
					DEBUG.out("decodedSelectedNodeLabel = " +  decodedSelectedNodeLabel);
				}			
				// First look in the tree as it is now; the node may be absent because its
				// ancestors have never been expanded.
				newlySelectedElement = rootNode.findNodeByTaxonomy(decodedSelectedTaxonomy);
				
				if (newlySelectedElement == null) {
					if (DEBUG.ON) {
						DEBUG.out("rootNode does not contain a node for the newly selected element, trying to find it");
					}
					
					// Expand one parent taxonomy at a time until we find the newly selected taxonomy node, then 
					// save the expanded state
					int i = 1;
					// Taxonomy levels are tab-separated, so "A\tB\tC" has depth 3 and the loop
					// expands at most the ancestors at levels 1 and 2, searching again after each
					// one.
					int depth = decodedSelectedTaxonomy.split("\t").length;
					while (i < depth && newlySelectedElement == null) {
					
						String parentTax = Utilities.getParentTaxonomyAtLevel(decodedSelectedTaxonomy, i++);
						// A missing ancestor gives null, which expandNode ignores, and the loop
						// moves on to the next level.
						ToolsTreeElement parentEle = rootNode.findNodeByTaxonomy(parentTax);
					
						expandNode (parentEle, tsBean);
						
						newlySelectedElement =rootNode.findNodeByTaxonomy(decodedSelectedTaxonomy);					
					}
				}
				// Still null after the loop means the node does not exist, and result stays false.
				if (newlySelectedElement != null) {
					result = true;
					// make sure that any all group controls are turned off and the select node is selectd
					Utilities.selectNode (rootNode, previouslySelectedTaxonomy, newlySelectedElement, tsBean);					
					// Taxonomy and label must be set before setRecentItem, which finds the node by
					// exactly these two values.
					tsBean.setSelectedTaxonomy(decodedSelectedTaxonomy);
					tsBean.setSelectedNodeId(decodedSelectedNodeId);
					tsBean.setSelectedNodeLabel(decodedSelectedNodeLabel);
					tsBean.setSelectedMetaData (newlySelectedElement.getMetaData ());
					
					setRecentItem (tsBean, rootNode, request);
					
					// The bean is written back before the broadcast, so listeners reading it see
					// the new selection.
					TreeStateBean.setTreeStateBean(getRequest(), tsBean);
					
					if (DEBUG.ON) {
						DEBUG.out("updated the session with the new TreeStateBean");
					}
				}
				
				if ( newlySelectedElement != null) {
					ResourceID resourceID = newlySelectedElement.getResourceID ();
					// Only nodes with a resource id are broadcast to TreeSelectListener portlets
					// through the ORB.
					if (resourceID != null) {
			    		PortletORB portletORB = PortletORB.getPortletORB(getRequest(), getResponse());
			    		ResourceType resourceType =  resourceID.getResourceType ();
						ResourcePath resourcePath = newlySelectedElement.getResourcePath ();
						portletORB.getBroadcastPortletHandle().narrow(TreeSelectListener.class).selected
				    	  (resourcePath , resourceType, resourceID);
					}
				}
			}  catch (java.io.UnsupportedEncodingException ex) {
				// On a decoding failure the label is logged and the method falls through to return
				// result, false unless set earlier.
				PortalAdminToolsLogger.urlDecodingFailed(label);
			} 
			return result;
		}
		
		// send an error , the request is missing one of the parameters
		String errorMsgKey = null;
		String attrName = null;
		// Only the first missing parameter, checked in the order taxId, nodeId, label, is
		// reported.
		if (selectedTaxonomy == null) {
			errorMsgKey = PortalAdminToolsLogger.nullAttribute("taxId");
			attrName = "taxId";
	
		}
		else if (nodeId == null) {
			errorMsgKey = PortalAdminToolsLogger.nullAttribute("nodeId");
			attrName = "nodeId";
	
		}
		else {
			errorMsgKey = PortalAdminToolsLogger.nullAttribute("label");
			attrName = "label";
			
		}
	  	ToolsFrameworkUtilities.reportError(request, errorMsgKey, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new Object[] {attrName});
		return false;
    }
    
    
    /**
     * Handles a refreshNode request at most once per outer request: it decodes the target node,
     * records it as the selection on the TreeStateBean, drops its descendants' expanded state and
     * turns off the deep-search filter from it down. A bad parentTaxId or decoding problem is
     * reported and returned; a missing nodeId or unknown taxonomy throws ToolsException.
     */
    private void handleRefreshNode(	ToolsTreeElement root, boolean isNewTreeMode) throws ToolsException {
		HttpServletRequest outerRequest = getOuterRequest ();
		if (outerRequest.getAttribute("refreshNodeDone") != null) {
			if (DEBUG.ON) {
				DEBUG.out("refresh already done, returning");
			}
        		return;
		}
		// Marked done before any checks, so even an early return or exception stops a second
		// attempt in the same request.
		outerRequest.setAttribute("refreshNodeDone", Boolean.TRUE);
		
		String refreshNodeParam = outerRequest.getParameter("refreshNode");
		
        // Without refreshNode the method does nothing beyond setting the done flag.
        if (refreshNodeParam != null) {
        	
        	String nodeId = outerRequest.getParameter("nodeId");
        	String selectedTaxonomy = outerRequest.getParameter("taxId");
        	String displayLbl =  outerRequest.getParameter("label");
        	String parentTaxonomy = outerRequest.getParameter("parentTaxId");
        	if (DEBUG.ON) {
        		DEBUG.out("isNewTreeMode = " +  isNewTreeMode);
        		DEBUG.out ("nodeId = " + nodeId);
        		DEBUG.out("selectedTaxonomy = " + selectedTaxonomy);
        		DEBUG.out("displayLbl = " + displayLbl);
        		DEBUG.out("parentTaxonomy = " + parentTaxonomy);
        	}
    		if (parentTaxonomy != null) {
				String errorMsgKey = PortalAdminToolsLogger.attributeShouldNotBePresent("parentTaxId");
				ToolsFrameworkUtilities.reportError(outerRequest, errorMsgKey, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new Object[] {"parentTaxId"});
    			return;
    		}       	
        	if (nodeId == null) {
        		// view catches this ToolsException and renders the error forward.
        		throw new ToolsException("NODE_ID param is null");
        	}
			try 
			{
	        	selectedTaxonomy = java.net.URLDecoder.decode(selectedTaxonomy, "UTF-8");
	        	nodeId = java.net.URLDecoder.decode(nodeId, "UTF-8");
	        	// the label is optional
	        	if (displayLbl != null) {
	        		displayLbl = java.net.URLDecoder.decode(displayLbl, "UTF-8");
	        	}
			} 
			catch ( java.io.UnsupportedEncodingException ex) 
			{	
				String errorMsgKey = PortalAdminToolsLogger.urlDecodingFailed(selectedTaxonomy);
				ToolsFrameworkUtilities.reportError(outerRequest, errorMsgKey, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new Object[] {selectedTaxonomy});
				return;				
			}
			
       		TreeStateBean tsBean;
    		
    		// New-tree mode starts from an empty bean, so earlier selection and expanded nodes are
    		// discarded.
    		if (isNewTreeMode == true) {
    			tsBean = new TreeStateBean ();    		
    		}
    		else {
    			tsBean = TreeStateBean.getTreeStateBean (outerRequest);
    		}
    		
			// remove all state below the selected taxonomy
			Utilities.removeExpandedTreeStateBelowParent(selectedTaxonomy, tsBean);    			
    		
       		
			tsBean.setSelectedNodeId(nodeId);
			tsBean.setSelectedTaxonomy(selectedTaxonomy);
            
           
            	// A null or blank label leaves the bean's previous label in place.
            	if (!(displayLbl == null || displayLbl.trim().equals("")) ) {
            		tsBean.setSelectedNodeLabel(displayLbl);
            	}
            	
            
            // The search runs against the root passed in by view, which may hold only the root
            // without children.
            ToolsTreeElement selectedElement = root.findNodeByTaxonomy(selectedTaxonomy);
            
            if (selectedElement == null) {
				String errorMsgTemplate = ToolsFrameworkUtilities.getMessage(
																"could.not.find.selected.node.template",
																outerRequest, this.getClass ());
    			String errorMsg = MessageFormat.format(errorMsgTemplate, selectedTaxonomy);
            	
    			throw new ToolsException (errorMsg);
            }
            
            // Clears the deep-search filter on the refreshed node and everything below it so its
            // full content can show.
            AbstractTreeBuilder.turnOffDeepSearchFilterAtAndBelowParent (selectedElement);
            
            // set the metadata on the treeStateBean
            tsBean.setSelectedMetaData(selectedElement.getMetaData());
			
        	// Stored now so the bean is on the request even when no broadcast follows.
        	TreeStateBean.setTreeStateBean(outerRequest, tsBean);
        	
    		ResourceID resourceID = selectedElement.getResourceID ();
			// Elements without a resource id are not broadcast, and the bean then does not get the
			// selected call.
			if (resourceID != null) {
	    		PortletORB portletORB = PortletORB.getPortletORB(getRequest(), getResponse());
	    		ResourceType resourceType =  resourceID.getResourceType ();
				ResourcePath resourcePath = selectedElement.getResourcePath ();
				portletORB.getBroadcastPortletHandle().narrow(TreeSelectListener.class).selected
				  (resourcePath , resourceType, resourceID);
				
				// record the selection on the bean as well
				tsBean.selected(resourcePath , resourceType, resourceID);
				// set the treeStateBean again
				TreeStateBean.setTreeStateBean(outerRequest, tsBean);
			}               
        }
    }
    
	/**
	 * Null node or bean is ignored; otherwise the node's taxonomy is recorded as expanded and the
	 * node's onExpand is called, after which the caller searches the tree again.
	 */
	private void expandNode(ToolsTreeElement node, TreeStateBean tsBean) {
		if (node != null && tsBean != null) {
			String taxonomy = node.getTaxonomy().toString();
			tsBean.addExpandedNode(taxonomy);
			node.onExpand(getRequest (), getResponse ());
		}
	}
	
	/**
	 * Returns silently if any argument is null; the node passed on is the one matching the bean's
	 * selected taxonomy and label.
	 */
	private void setRecentItem (TreeStateBean bean, ToolsTreeElement rootNode, HttpServletRequest request) {
		
		if ( bean == null || rootNode == null || request == null) {
			return;
		}
		
		ToolsTreeElement selectedTreeNode = rootNode.findNodeByTaxonomyAndLabel 
			(bean.getSelectedTaxonomy(), bean.getSelectedNodeLabel ());
		Utilities.addRecentItem(selectedTreeNode, request);
		
	}
	
	/**
	 * The skin's full path, the same base the image getters below make their paths relative to.
	 */
	public String getImageRoot ()
	{
		return getSkin ().getFullPath ();
	}
	
	/**
	 * Each image getter resolves one image file in the current skin and passes it, with the skin's
	 * full path, to AbstractTreeBuilder.tryMakeRelative; collapsed states use PLUS_IMAGE and
	 * expanded states MINUS_IMAGE.
	 */
	public String getItemIcon ()
	{
		  return AbstractTreeBuilder.tryMakeRelative (
				 getSkin ().resolveImagePath (FOLDER_IMAGE), 
				 getSkin ().getFullPath ());
	}

	public String getLastNodeCollapsedImage ()
	{
		  return AbstractTreeBuilder.tryMakeRelative (
				 getSkin ().resolveImagePath (PLUS_IMAGE), 
				 getSkin ().getFullPath ());
	}
	
	public String getRootNodeCollapsedImage ()
	{
		  return AbstractTreeBuilder.tryMakeRelative (
				 getSkin ().resolveImagePath (PLUS_IMAGE), 
				 getSkin ().getFullPath ());
	}
	
	public String getRootNodeExpandedImage ()
	{
		  return AbstractTreeBuilder.tryMakeRelative (
				 getSkin ().resolveImagePath (MINUS_IMAGE), 
				 getSkin ().getFullPath ());
	}
	
	public String getNodeCollapsedImage ()
	{
		  return AbstractTreeBuilder.tryMakeRelative (
				 getSkin ().resolveImagePath (PLUS_IMAGE), 
				 getSkin ().getFullPath ());
	}
	
	public String getLastNodeExpandedImage ()
	{
		  return AbstractTreeBuilder.tryMakeRelative (
				 getSkin ().resolveImagePath (MINUS_IMAGE), 
				 getSkin ().getFullPath ());
	}
	
	

	public String getNodeExpandedImage ()
	{
		  return AbstractTreeBuilder.tryMakeRelative (
				 getSkin ().resolveImagePath (MINUS_IMAGE), 
				 getSkin ().getFullPath ());
	}
	
	public String getVerticalLineImage ()
	{
		  return AbstractTreeBuilder.tryMakeRelative (
				 getSkin ().resolveImagePath (LINE_IMAGE), 
				 getSkin ().getFullPath ());
	}
	
	public String getLineJoinImage ()
	{
		  return AbstractTreeBuilder.tryMakeRelative (
				 getSkin ().resolveImagePath (JOIN_IMAGE), 
				 getSkin ().getFullPath ());
	}
	
	
	public String getLastLineJoinImage ()
	{
		  return AbstractTreeBuilder.tryMakeRelative (
				 getSkin ().resolveImagePath (JOIN_BOTTOM_IMAGE), 
				 getSkin ().getFullPath ());
	}
	
    /**
     * Read from the look and feel of the outer request on every call, so each image getter fetches
     * the skin twice.
     */
    protected Skin getSkin ()
    {

    	HttpServletRequest outerRequest = getOuterRequest ();
		PortalLookAndFeel laf = PortalLookAndFeel.getInstance (outerRequest);
    	return laf.getSkin ();
    }
    
    /**
     * Returns the shared-actions URI of the selected editor, or an empty string when there is no
     * editor service, no selected editor name, the lookup throws, or the editor is not found.
     */
    protected String getSelectedEditorContentUri ()
    {
		HttpServletRequest outerRequest = getOuterRequest ();

    	String shareActionsContentUri = "";

    	EditorService editorService = EditorService.Factory.getInstance (outerRequest.getSession().getServletContext());
    	
    	if (editorService != null) {
    		// return the shared actions content uri of the selected editor
    		String treeMode = Utilities.getTreeMode (this.getRequest ());
    		if (DEBUG.ON) {
    			DEBUG.out (" treeMode = " + treeMode);
    		}
    		
    		String editorName = Utilities.getSelectedEditorName (this.getRequest ());
				
			if (DEBUG.ON) {
				DEBUG.out (" editorName = " + editorName);
			}
					
			if (editorName != null) {
				
				Editor editor = null;
				
				// A lookup failure is deliberately ignored and treated like a missing editor.
				try {
					editor = EditorService.Factory.getInstance (outerRequest.getSession().getServletContext()).getEditor (editorName);
				} catch (EditorServiceException e) {
					ThrowableUtilities.ignored (e);
				}
				if (null != editor) {
    				shareActionsContentUri = editor.getSharedActionsContentUri();
				}
			}
    	}
    	
    	return shareActionsContentUri;
    }

    
    /**
     * True only when the selected editor has a tree builder whose mode equals the current tree
     * mode and whose render-refresh value is "true" in any letter case; the first builder with a
     * matching mode decides.
     */
    protected boolean displayRefresh () 
    {
    	HttpServletRequest outerRequest = getOuterRequest ();
    	boolean displayRefresh = false;
		String treeMode = Utilities.getTreeMode (this.getRequest ());
		if (DEBUG.ON) {
			DEBUG.out (" treeMode = " + treeMode);
		}
		
		String editorName = Utilities.getSelectedEditorName (this.getRequest ());
			
		if (DEBUG.ON) {
			DEBUG.out (" editorName = " + editorName);
		}
				
		Editor editor = null;
		
		try {
			editor = EditorService.Factory.getInstance (outerRequest.getSession().getServletContext()).getEditor (editorName);
		} catch (EditorServiceException e) {
			ThrowableUtilities.ignored (e);
		}
		if (editor != null) {
			com.bea.jsptools.patterns.editor.TreeBuilder [] treeBuilders = editor.getTreeBuilder ()
					.toArray(new com.bea.jsptools.patterns.editor.TreeBuilder[0]);
			for (com.bea.jsptools.patterns.editor.TreeBuilder treeBuilder : treeBuilders) {
				// Builders with other modes are skipped; if none matches, the result stays false.
				if (treeMode.equals (treeBuilder.getMode ())) {
					String displayRefreshStr = treeBuilder.getRenderRefreshTreeButton ();
					displayRefresh = (null != displayRefreshStr && displayRefreshStr.equalsIgnoreCase ("true")) ? true : false;
					if (DEBUG.ON) {
						DEBUG.out (" found displayRefresh = " + displayRefresh);
					}
					return displayRefresh;
				}
			}
		}
		else {
			// No editor found is logged, and the refresh button is not displayed.
			PortalAdminToolsLogger.editorXMLBeanNotFound(editorName);
		}
		
		return displayRefresh;
    }
    
	/**
	 * Moves the paged children under one parent taxonomy a page forward or back, then forwards to
	 * view so the tree is shown again.
	 */
	@Jpf.Action
	public Forward page()
	{
		HttpServletRequest outerRequest = getOuterRequest ();
	
		String parentTaxonomy = outerRequest.getParameter(PARAM_PARENT_TAXONOMY);
		String cmd = outerRequest.getParameter(PARAM_PAGINATION_CMD);
		
		AbstractBaseController.InternalForward forward = createActionForward("view");
		forward.setRefreshAction("view");
		
		// Without a command the tree is just redisplayed.
		if (cmd != null) {
			// An unrecognised command name makes valueOf throw IllegalArgumentException.
			ToolsConstants.PaginationCommand direction = ToolsConstants.PaginationCommand.valueOf(cmd);
			String decodedParentTaxonomy = null;
			try {
				decodedParentTaxonomy = java.net.URLDecoder.decode(parentTaxonomy, "UTF-8");
				PagedResultService srv = PagedResultService.Factory.getInstance();
				// Paged results are looked up by the decoded parent taxonomy; no result means
				// nothing moves.
				PagedResult pr = srv.getPagedResult(outerRequest, decodedParentTaxonomy);	
				if (pr != null) {
					switch (direction) {
						case NEXT:
							// At the last page NEXT does nothing, and at the first page PREVIOUS
							// does nothing, so paging never runs past either end.
							if (pr.hasNextPage()) {
								pr.nextPage();
							}
							break;
						case PREVIOUS:
							if (pr.hasPreviousPage()) {
								pr.previousPage();
							}
							break;
					}				
				}
				} catch (java.io.UnsupportedEncodingException ex) {
				PortalAdminToolsLogger.urlDecodingFailed(parentTaxonomy);		
			}				
		}
		
		return forward;
	}
	
    /**
     * Spaces per tree level in dumpTree output.
     */
    private static int indent = 4;
    
	/**
	 * Prints the tree depth-first, one label per line, indented by indentLevel times indent
	 * spaces; at level 2 that is 8 spaces. A null root prints nothing.
	 */
	public static void dumpTree(TreeElement root, int indentLevel)
	{
		if (DEBUG.ON) {
			int indentCount = indentLevel * indent;
			StringBuilder indentString = new StringBuilder();
			for (int i = 0; i < indentCount; i++) {
				indentString.append(" ");
			}
			if (root != null) {
				DEBUG.out(indentString + root.getLabel());
				TreeElement[] children = root.getChildren();
				for (TreeElement child : children) {
					dumpTree(child, indentLevel + 1);
				}
			}
		}
	}
}
