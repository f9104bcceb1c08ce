package com.bea.jsptools.patterns.tree;

import com.bea.jsptools.util.Utilities;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.pageflow.form.Form;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceManager;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.TaxonomyService;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.ui.tree.ResourcePath;
import com.bea.portal.tools.ui.tree.TreeSelectListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.beehive.netui.tags.tree.TreeElement;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This is the form bean that maintains the state of our custom tree. It is
 * stored in session, acts as a TreeSelectListener and is the source of tree
 * state information.
 */
public class TreeStateBean extends Form implements TreeSelectListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Every static accessor below reads and writes this one session attribute, so a session holds
	 * at most one tree state bean.
	 */
	private static final String SESSION_KEY = "tsBean";
	private String selectedNodeId;
	
	private String selectedNodeLabel;
	private String selectedTaxonomy;
	private Map<String, String> selectedMetaData;
	
	
	private int scope;
	private static final Debug DEBUG = Debug.getInstance(TreeStateBean.class);
	
	

	/**
	 * @return the scope of this bean
	 */
	public int getScope(){
		return scope;
	}
	
	/**
	 * @param scope the scope of this bean
	 */
	public void setScope(int scope){
		this.scope = scope;
	}
	
	/**
	 * the selected node or element in the tree.
	 * @return selected node id
	 */
	public String getSelectedNodeId() {
		return selectedNodeId;
	}

	public void setSelectedNodeId(String selectedNodeId) {
		this.selectedNodeId = selectedNodeId;
	}
	
	public String getSelectedNodeLabel() {
		return selectedNodeLabel;
	}

	public void setSelectedNodeLabel(String selectedNodeLabel) {
		this.selectedNodeLabel = selectedNodeLabel;
	}
	
	/**
	 * this will give a detailed taxonomy all the way to the leaf of the selected node.
	 * If none is set, it is derived from the selected resource id.
	 * @return selected taxonomy
	 */
	public String getSelectedTaxonomy() {
		// The taxonomy is derived lazily and cached in the field. Once it is set, later changes to
		// resourceID do not re-derive it until it is cleared to null. If the service gives no
		// builder, the value stays null and is tried again on the next call.
		if(selectedTaxonomy == null && resourceID != null) {
			TaxonomyBuilder tb = TaxonomyService.Factory.getTaxonomyService().getTaxonomy(resourceID);
			selectedTaxonomy = (tb == null) ? null : tb.toString();
		}
		return selectedTaxonomy;
	}

	public void setSelectedTaxonomy(String selectedTaxonomy) {
		this.selectedTaxonomy = selectedTaxonomy;
	}
	
	/**
	 * Sets the current meta data for the seleceted node.
	 * @param mdata
	 */
	public void setSelectedMetaData(Map<String, String> mdata) {
		this.selectedMetaData = mdata;
	}
	
	/**
	 * retrieves all of the metadata for the selected
	 * taxonomy.
	 * @return Map of metadata
	 */
	public Map<String, String> getSelectedMetaData() {
		return selectedMetaData;
	}
	
	/**
	 * retrieve specific metadata from the selected taxonomy.
	 * @param key of requested metadata
	 * @return metadata value
	 */
	public String getSelectedMetadata(String key) {
		String value = null;
		if(selectedMetaData != null) {
			value = selectedMetaData.get(key);
		}
		return value;
	}
	/**
	 * Transient, so expanded nodes are not kept if the session is serialized. Every reader treats
	 * null as an empty set.
	 */
	private transient TreeSet<String> expandedNodes;
	private ResourceID resourceID;
	private ResourcePath resourcePath;
	
	/**
	 * retrieves all of the nodes that are currently expanded.
	 * @return expanded nodes, empty if none
	 */
	public Collection<String> getExpandedNodes() {
		// When nodes exist, the live set is returned, so changes a caller makes to it change this
		// bean's state. The empty case is an immutable set.
		Set<String> nodes = Collections.emptySet();
		if(expandedNodes != null) {
			nodes = expandedNodes;
		}
		return nodes;
	}
	
	/**
	 * sets the expanded nodes, stored as a tree set.
	 * @param expandedNodes
	 */
	public void setExpandedNodes(Collection <String> expandedNodes) {
		// Copying into a TreeSet sorts the nodes and drops duplicates. A null collection throws
		// NullPointerException.
		this.expandedNodes = new TreeSet<String>(expandedNodes);
	}
	
	/**
	 * Adds a single expanded node.
	 * @param taxonomy
	 */
	public void addExpandedNode(String taxonomy) {
		if(expandedNodes == null) {
			expandedNodes = new TreeSet<String>();
		}
		expandedNodes.add(taxonomy);
	}
	
	/**
	 * Removes a single expanded node.
	 * @param taxonomy string partial or full
	 */
	public void removeExpandedNode(String taxonomy) {
		
		// Removing from a bean with no expanded nodes still creates an empty set, so the remove is
		// a no-op.
		if(expandedNodes == null) {
			expandedNodes = new TreeSet<String>();
		} else {
			expandedNodes.remove(taxonomy);
		}
	}
	
	/**
	 * retrieve the top level node id from the selected taxonomy.
	 * @return tree id.
	 */
	public String getCurrentTopLevelTaxonomy() {
		
		return Utilities.getTopLevelNodeId(getSelectedTaxonomy());

	}
	
	
	/**
	 * Returns null for null input, and also when UTF-8 encoding fails, after logging the failure.
	 */
	private final static String encode(String s) {
		String encoded = null;
		if(s != null) {
			try {
				encoded = URLEncoder.encode(s, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				PortalAdminToolsLogger.urlEncodingFailed(s);
			}
		}
		return encoded;
	}
	
	/**
	 * This reads the field directly rather than getSelectedTaxonomy(), so a taxonomy that has not
	 * yet been derived from resourceID encodes as null.
	 */
	public String getSelectedTaxonomyUTF8Encoded() {
		return encode(selectedTaxonomy);
	}
	
	public String getSelectedNodeIdUTF8Encode() {
		return encode(selectedNodeId);
	}
	
	public String getSelectedNodeLabelUTF8Encoded() {
		return encode(selectedNodeLabel);
	}
	
	/**
	 * Only the selection is reset. Expanded nodes, scope and the tree root element are kept.
	 */
	public void clear() {
		
		selectedTaxonomy = null;
		selectedNodeId = null;
		selectedNodeLabel = null;
		selectedMetaData = null;
		resourceID = null;
		resourcePath = null;
		
		if (DEBUG.ON) {
			// st[0] is this method, so st[1] is whoever called clear().
			StackTraceElement[] st = new Exception().getStackTrace();
			String message = "clearing bean, called by: ";
			if (st.length > 1)
				message += st[1].toString();
			DEBUG.out(message);
		}
		
	}
	
	/**
	 * Drops the current selection, collapses the given taxonomy and every expanded node below it,
	 * then stores this bean back in the session.
	 */
	public void clearSelectedTreeState(HttpServletRequest request, String currentlySelectedTaxonomy) {
		
		
		this.setSelectedNodeId(null);
		this.setSelectedNodeLabel(null);
		this.setSelectedTaxonomy(null);
		this.setSelectedMetaData(null);
		this.setResourceID(null);
		this.setResourcePath(null);
		
		removeExpandedNode(currentlySelectedTaxonomy);
		Utilities.removeExpandedTreeStateBelowParent(currentlySelectedTaxonomy, this);
		setTreeStateBean(request, this);	
	}
	
	/**
	 * True when nothing is selected. resourcePath and the expanded nodes are not considered.
	 */
	public boolean isNull() {
		return (selectedTaxonomy == null &&
				selectedNodeId == null &&
				selectedNodeLabel == null &&
				selectedMetaData == null &&
				resourceID == null);
	}
	
    /**
     * Stores the given TreeStateBean in the session, if it is not null.
     * @param request
     * @param bean
     * @see HttpSession#setAttribute(String, Object)
     */
	public static void setTreeStateBean(HttpServletRequest request, TreeStateBean bean){
		
		// A null bean is ignored; it does not remove the existing attribute.
		if (bean != null){
			request.getSession().setAttribute(SESSION_KEY, bean);
		}
	}
	
    /**
     * Stores the given TreeStateBean in the session, if it is not null.
     * @param session
     * @param bean
     * @see HttpSession#setAttribute(String, Object)
     */

	public static void setTreeStateBean(HttpSession session, TreeStateBean bean) {
	    if (bean != null) {
	        session.setAttribute(SESSION_KEY, bean);
	    }
	}
    
    /**
     * Clears a specific TreeStateBean from the session.
     * @param session
     * @see HttpSession#removeAttribute(String)
     */
	
    public static void removeTreeStateBean(HttpSession session) {                                                                           
        // A null session is ignored.
        if(session != null) {                                                                                                  
            session.removeAttribute(SESSION_KEY);
        }
    }
    
    /**
     * Retrieves the TreeStateBean for the current request, creating one if none is found.
     * @return TreeStateBean 
     */
	public static TreeStateBean getTreeStateBean() {
		HttpServletRequest request =
			HttpContext.getRequest();
		TreeStateBean treeStateBean =
			getTreeStateBean(request);
		return treeStateBean;
	}
    /**
     * Retrieves the current TreeStateBean from the page context's request
     * @param pageContext
     * @return TreeStateBean 
     */
	public static TreeStateBean getTreeStateBean(PageContext pageContext) {
		HttpServletRequest request =
			(HttpServletRequest) pageContext.getRequest();
		TreeStateBean treeStateBean =
			getTreeStateBean(request);
		return treeStateBean;
	}
	public static TreeStateBean getTreeStateBean(
		PageContext pageContext,
		boolean create) {
		HttpServletRequest request =
			(HttpServletRequest) pageContext.getRequest();
		return getTreeStateBean(request, create);
	}

	public static TreeStateBean getTreeStateBean(
		HttpServletRequest request,
		boolean create) {
		// The session is always created here, even when create is false; only the bean creation
		// depends on create.
		HttpSession session = request.getSession(true);
		return getTreeStateBean(session, create);
	}
	
    public static TreeStateBean getTreeStateBean(HttpSession session) {
        return getTreeStateBean(session, true);
    }
    
    
    public static TreeStateBean getTreeStateBean(
        HttpSession session,
        boolean create) {
        // Throws ClassCastException if some other object is stored under the same key.
        TreeStateBean bean =  (TreeStateBean)session.getAttribute(SESSION_KEY);
        if(bean == null && create){
            bean = new TreeStateBean();
            // The new bean is stored at once, so later lookups in the same session return this
            // same instance.
            session.setAttribute(SESSION_KEY, bean);
        }
        return bean;
    }
    
    /**
     * 
     * Retrieves the TreeStateBean of the session. A new bean
     * is created and stored in the session if none is found.
     * 
     * @param HttpServletRequest request
     * @return TreeStateBean tsBean, the current TreeStateBean for the session.
     */
    public static TreeStateBean getTreeStateBean(HttpServletRequest request) {
        return getTreeStateBean(request, true);
    }
	
	/**
	 * This is a convince method. everytime you need to retrieve 
	 * selected meta data call this and we will go to the session
	 * and retrieve it for you.
	 * @param request this is the request as we need it to retrieve stuff from the session
	 * @param metadata name of the metadata you wish to retrieve
	 * @return value of the specified metadata or null
	 */
	public static String getSelectedMetaData(HttpServletRequest request, String metadata) {
		// Passing false means a missing bean yields null instead of creating an empty one.
		TreeStateBean treeStateBean = getTreeStateBean(request, false);
		return getSelectedMetaData(treeStateBean, metadata);
	}
	
	/**
	 * Convince method that you are likely to use if you already have a 
	 * tree state bean.
	 * @param treeStateBean bean to retrieve data from.
 	 * @param metadata name of the metadata you wish to retrieve
 	 * @return value of the specified metadata or null
 	 */
	public static String getSelectedMetaData(TreeStateBean treeStateBean, String metadata) {
		String value = null;

		if(treeStateBean == null) {
			value = null;
		} else {
			value = treeStateBean.getSelectedMetadata(metadata);
		}
		
		return value;

	}
	
	/**
	 * conv. method that will retrieve the selected id for me.
	 * @return selected node id
	 */
	public final static String getSelectedNodeId(HttpServletRequest request) {

		TreeStateBean treeStateBean = getTreeStateBean(request, false);
		String nodeId = getSelectedNodeId(treeStateBean);
		
		return nodeId;

	}
	
	/**
	 * conv. method that will retrieve the selected id for me.
	 * @param treeStateBean bean to retrieve data from.
	 * @return selected node id
	 */
	public final static String getSelectedNodeId(TreeStateBean treeStateBean) {
		
		String nodeId;
		
		if(treeStateBean == null) {
			nodeId = null;
		} else  {
			nodeId =  treeStateBean.getSelectedNodeId();
		}
		
		return nodeId;

	}
	
	public final static String getSelectedTaxonomy(HttpServletRequest request) {
		TreeStateBean treeStateBean = getTreeStateBean(request, false);
		return getSelectedTaxonomy(treeStateBean);

	}

	
	/**
	 * conv. method that will retrieve the selected taxonomy for me.
	 * @param treeStateBean bean to retrieve data from.
	 * @return selected node taxonomy
	 */
	public final static String getSelectedTaxonomy(TreeStateBean treeStateBean) {
		
		String nodeId;
		
		if(treeStateBean == null) {
			nodeId = null;
		} else  {
			nodeId =  treeStateBean.getSelectedTaxonomy();
		}
		
		return nodeId;

	}
	
	/**
	 * Updates the selected resource and deselects the previously selected tree element.
	 * @param selectedResourcePath
	 * @param resourceType
	 * @param resourceID
	 */
	@Override
	@SuppressWarnings( { "deprecation" })
	final public void selected(ResourcePath selectedResourcePath, ResourceType resourceType, ResourceID resourceID) {
		// Once resourceID is set, getSelectedTaxonomy() derives from it only when no taxonomy is
		// already stored; a stored taxonomy is returned as is.
		resourcePath = selectedResourcePath;
		this.resourceID = resourceID;

		String selectedTaxonomy = getSelectedTaxonomy();

		// Deselection is skipped when no taxonomy is known or when no root element has been set.
		// The root element is transient, so it is also null after the session is deserialized.
		if (selectedTaxonomy != null && toolsTreeRootElement != null) {

			TreeElement previouslySelectedElement = toolsTreeRootElement.findNodeByTaxonomy(selectedTaxonomy);
			String newSelectedTaxonomy = getSelectedTaxonomy();
			ToolsTreeElement newlySelectedElement = toolsTreeRootElement.findNodeByTaxonomy(newSelectedTaxonomy);

			if (previouslySelectedElement != null && !previouslySelectedElement.equals(newlySelectedElement)) {
				previouslySelectedElement.setSelected(false);
			}
		}
	}

	public final ResourcePath getResourcePath() {
		return resourcePath;
	}

	public final void setResourcePath(ResourcePath resourcePath) {
		this.resourcePath = resourcePath;
	}

	public final ResourceID getResourceID() {
		return resourceID;
	}

	public final void setResourceID(ResourceID resourceID) {
		this.resourceID = resourceID;
	}
	
	public final <T> T getResource(Class<T> resourceType) {
		// Unchecked cast; a resource of another type fails only where the result is used.
		// resourceID may be null here.
		return ResourceManager.Factory.getResourceManager().getResource(resourceType, resourceID);
	}
	
	public final ResourceType getResourceType() {
		return resourceID == null ? null : resourceID.getResourceType();
	}

	public static void clearTreeStateBean(HttpServletRequest request) {
		// When the session has no bean, nothing is created or cleared. Otherwise the cleared bean
		// is stored again under the same key.
		TreeStateBean treeStateBean = getTreeStateBean(request, false);
		if(treeStateBean != null) {
			treeStateBean.clear();
			setTreeStateBean(request, treeStateBean);
		}
	}

	private transient ToolsTreeRootElement toolsTreeRootElement;
	public void setToolsTreeRootElement(ToolsTreeRootElement toolsTreeRootElement) {
		this.toolsTreeRootElement = toolsTreeRootElement;
	}
}
