/*
 * A Beehive TreeElement for admin tool trees that ties each node to a ResourceID, a node id, a
 * TaxonomyBuilder and an editor page. Those values are rendered as encoded div attributes and
 * JavaScript click and context-menu handlers. Equality, hashing and two of the three searches use
 * the Taxonomy parsed from the builder. The builder is fetched lazily from the TaxonomyService
 * when only a resource id was given. On XmlHttp trees, expanding a childless non-leaf node asks
 * the TreeBuilder to load its children. Paged results add a ToolsPaginationElement child to this
 * node.
 */
package com.bea.jsptools.patterns.tree;

import com.bea.jsptools.ToolsConstants;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.da.taxonomy.PaginationElementTaxonomyBuilder;
import com.bea.portal.tools.html.HtmlUtilities;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceManager;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.TaxonomyService;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.ui.tree.ResourcePath;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.requeststate.INameable;
import org.apache.beehive.netui.pageflow.requeststate.NameService;
import org.apache.beehive.netui.tags.tree.TreeElement;
import org.apache.beehive.netui.tags.tree.TreeHtmlAttributeInfo;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This tree element is used to render on tree view.
 *
 */
public class ToolsTreeElement extends TreeElement {
    private static final long serialVersionUID = 1L;

    public static final String TOOLS_TREE_ELEMENT = "toolsTreeElement";

    /**
     * Substituted into the default onClick and deep-search handlers; a null value is formatted as
     * the text null.
     */
    private String editorPage;
    private TaxonomyBuilder taxonomyBuilder;
    /**
     * Either the explicit node id or the resource URN, depending on the constructor; the
     * no-argument constructor leaves it null.
     */
    private String nId;
    /**
     * Created on the first addMetaData or removeMetaData call; until then getMetaData() returns
     * null.
     */
    private Map<String, String> mData;
    private String popupId;
    /**
     * Starts true; isLeaf() switches it to false permanently once children exist.
     */
    private boolean isLeaf = true;
    private String lafImageName;
    private boolean isDeepSearchFiltered = false;
    private String onClickJs;
    private String deepSearchFilteredOnClickJs;
    /**
     * Null for the no-argument and deprecated constructors, which also stops getTaxonomyBuilder
     * from fetching a taxonomy lazily.
     */
    private final ResourceID resourceID;

    public String getLafImageName() {
        return lafImageName;
    }

    public void setLafImageName(String lafImageName) {
        this.lafImageName = lafImageName;
    }

    public String getPopupId() {
        return popupId;
    }

    @Override
    public boolean isLeaf() {
        if (getChildren() != null && getChildren().length > 0) {
            this.isLeaf = false;
        }
        return isLeaf;
    }

    public void setLeaf(boolean leaf) {
        isLeaf = leaf;
    }

    /**
     * Loads children only for XmlHttpBuilder trees and only when the node is non-leaf and still
     * empty, so each node loads once. Any exception is swallowed, leaving the node childless.
     */
    public void onExpand(ServletRequest sRequest, ServletResponse sResponse) {
        try {
            HttpServletRequest request = (HttpServletRequest) sRequest;
            TreeBuilder builder = TreeService.Factory.getInstance().getTreeBuilder(request);
            if(builder instanceof XmlHttpBuilder) {
                if(!isLeaf() && (getChildren() == null || getChildren().length == 0)) {
                    builder.createTreeElement(this, request);
                }
            }
        }catch (Exception cause) {
            ThrowableUtilities.ignored(cause);
        }
    }

    public void setPopupId(String pId) {
        this.popupId = pId;
    }

    public Map<String, String>getMetaData() {
        return mData;
    }

    /**
     * Return the tree element meta data corresponding to the given key
     * @param key
     * @return
     */
    public String getMetaData(String key) {
        String value = null;
        if(mData != null) {
            value = mData.get(key);
        }
        return value;
    }

    /**
     * Add the given key value pair to tree element's meta-data
     * @param key
     * @param value
     */
    public void addMetaData(String key, String value) {
        if(mData == null) {
            mData = new HashMap<String, String>();
        }
        mData.put(key, value);
    }

    /**
     * Remove the meta-data (if there is a value present for the given key)
     * @param key
     */
    public void removeMetaData(String key) {
        // Creates the map even for a removal, so after this call getMetaData() returns an empty
        // map instead of null.
        if(mData == null) {
            mData = new HashMap<String, String>();
        }
        mData.remove(key);
    }

    /**
     * Parsed fresh on each call and never cached. Both branches come down to parsing the result of
     * getTaxonomyBuilder().
     */
    public Taxonomy getTaxonomy() {
        Taxonomy taxonomy;
        if(this.taxonomyBuilder != null) {
            taxonomy = Taxonomy.parseTaxonomyFromClassifiers(this.taxonomyBuilder);
        }else {
            taxonomy = Taxonomy.parseTaxonomyFromClassifiers(this.getTaxonomyBuilder());
        }
        return taxonomy;
    }

    public TaxonomyBuilder getTaxonomyBuilder() {
        // The first call with a resource id but no builder asks the TaxonomyService and caches the
        // result. Without a resource id the builder stays null.
        if(this.taxonomyBuilder == null && this.resourceID != null) {
            TaxonomyService taxonomyService = TaxonomyService.Factory.getTaxonomyService();
            this.taxonomyBuilder =taxonomyService.getTaxonomy(this);
        }
        return this.taxonomyBuilder;
    }

    public void setTaxonomyBuilder(final TaxonomyBuilder taxonomyBuilder) {
        this.taxonomyBuilder = taxonomyBuilder;
    }

    public String getNodeId(){
        return nId;
    }

    public String getEditorPage() {
        return editorPage;
    }

    public void setEditorPage(String editorPage) {
        this.editorPage = editorPage;
    }

    /**
     * Creates an element without a resource id.
     */
    public ToolsTreeElement(){
        this.resourceID = null;
    }

    /**
     * A ResourceID argument is used directly; any other object is mapped to its id by the
     * ResourceManager. The node id becomes the resource URN.
     */
    public ToolsTreeElement(final Object object) {
        final ResourceID resourceID;
        if(object instanceof ResourceID) {
            resourceID = (ResourceID) object;
        } else {
            resourceID = ResourceManager.Factory.getResourceManager().getResourceID(object);
        }

        this.resourceID = resourceID;
        this.nId = resourceID.getResourceURN();
    }

    public ToolsTreeElement(final ResourceID resourceID) {
        this.resourceID = resourceID;
        this.nId = resourceID.getResourceURN();
    }

    public ToolsTreeElement(final ResourceID resourceID, final String label) {
        this.resourceID = resourceID;
        this.nId = resourceID.getResourceURN();
        this.setLabel(label);
    }

    public ToolsTreeElement(final ResourceID resourceID, final String nodeId, final String label, final TaxonomyBuilder taxonomy) {
        // Delegates to the validating five-argument constructor with no editor page.
        this(resourceID, nodeId, label, taxonomy, null);
    }

    @Deprecated
    public ToolsTreeElement(final String nodeId, final String label, final TaxonomyBuilder taxonomy) {
        this(nodeId, label, taxonomy, null);
    }

    /**
     * Unlike the five-argument constructor, this one checks none of its inputs; the node id comes
     * from the resource URN.
     */
    public ToolsTreeElement(final ResourceID resourceID, final String label, final TaxonomyBuilder taxonomy, final String editorPage) {
        this(resourceID, label);

        this.editorPage = editorPage;
        this.taxonomyBuilder = taxonomy;
    }

    public ToolsTreeElement(final ResourceID resourceID, final String nodeId, final String label, final TaxonomyBuilder taxonomy, final String editorPage) {
        // A whitespace-only id such as "  " trims to "" and is rejected like null. Each failure is
        // logged before the IllegalArgumentException is thrown.
        if (nodeId == null || nodeId.trim().equals("")) {
            PortalAdminToolsLogger.invalidArgumentException("nodeId", "ToolsTreeElement");
            throw new IllegalArgumentException("nodeId null");
        }

        if (label == null) {
            PortalAdminToolsLogger.invalidArgumentException("label", "ToolsTreeElement");
            throw new IllegalArgumentException("label null");
        }

        if (taxonomy == null) {
            PortalAdminToolsLogger.invalidArgumentException("taxonomy", "ToolsTreeElement");
            throw new IllegalArgumentException("taxonomy null");
        }

        this.editorPage = editorPage;
        this.taxonomyBuilder = taxonomy;

        this.nId = nodeId;
        this.setLabel(label);

        this.resourceID = resourceID;
    }

    @Deprecated
    public ToolsTreeElement(final String nodeId, final String label, final TaxonomyBuilder taxonomy, final String editorPage) {
        // Passes a null resource id, so the taxonomy must come from the supplied builder.
        this(null, nodeId, label, taxonomy, editorPage);
    }

    /**
     * Returns the dynamic attributes related with the tree
     */
    public ArrayList getAttributeList() {
        // Label, node id and taxonomy are URL-encoded as UTF-8, so a label "My Page" becomes
        // "My+Page" in the attribute value.
        ArrayList<TreeHtmlAttributeInfo> attributeList = new ArrayList<TreeHtmlAttributeInfo>();
        String encodedTaxonomy = null;
        String encodedLabel = null;
        String encodedNodeId = null;
        try {
            encodedLabel = URLEncoder.encode(StringUtilities.trim(this.getLabel(), ""), "UTF-8");
            encodedNodeId = URLEncoder.encode(StringUtilities.trim(this.getNodeId(), ""), "UTF-8");
            encodedTaxonomy = URLEncoder.encode(StringUtilities.trim(this.getTaxonomy().toString(), ""), "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            // If encoding fails, the values not yet encoded stay null and are rendered as null
            // attribute values.
            PortalAdminToolsLogger.urlEncodingFailed(encodedTaxonomy);
        }

        TreeHtmlAttributeInfo taxIdInfo = new TreeHtmlAttributeInfo();
        taxIdInfo.setAttribute("taxId");
        taxIdInfo.setValue(encodedTaxonomy);
        // Attributes flagged setOnDiv are placed on the node's div; the JavaScript handlers below
        // use setOnSelectionLink so they go on the node's link.
        taxIdInfo.setOnDiv(true);

        TreeHtmlAttributeInfo nodeIdInfo = new TreeHtmlAttributeInfo();
        nodeIdInfo.setAttribute("nodeId");
        nodeIdInfo.setValue(encodedNodeId);
        nodeIdInfo.setOnDiv(true);

        final ResourceID resourceID = this.getResourceID();
        if (resourceID != null) {
            final TreeHtmlAttributeInfo resourceIdInfo = new TreeHtmlAttributeInfo();
            resourceIdInfo.setAttribute("resourceId");
            resourceIdInfo.setValue(HtmlUtilities.getAttributeValue(resourceID.getResourceURN()));
            resourceIdInfo.setOnDiv(true);
        }

        TreeHtmlAttributeInfo displayLblInfo = new TreeHtmlAttributeInfo();
        displayLblInfo.setAttribute("displayLbl");
        displayLblInfo.setValue(encodedLabel);
        displayLblInfo.setOnDiv(true);

        String popupIdRenderValue = this.getPopupId();
        // A null popup id renders as an empty string, so with popup id "p1" the handler reads
        // return handleOnContextMenu (event, 'p1', this), otherwise ''.
        if(this.getPopupId() == null) {
            popupIdRenderValue = "";
        }
        StringBuffer onContextJs = new StringBuffer("return handleOnContextMenu (").append("event").
        append(", '").append(popupIdRenderValue).append("', this)");
        TreeHtmlAttributeInfo onContextMenu = new TreeHtmlAttributeInfo();
        onContextMenu.setAttribute("onContextMenu");
        onContextMenu.setValue(onContextJs.toString());
        onContextMenu.setOnSelectionLink(true);

        String onClickJavaScript;
        // Deep-search-filtered nodes get the refreshNode handler instead of the normal selection
        // handler.
        if(!this.isDeepSearchFiltered() ) {
        	onClickJavaScript = this.getOnClickJs();
        } else {
        	onClickJavaScript = this.getDeepSearchFilteredOnClickJs();
        }
        final TreeHtmlAttributeInfo onClick = new TreeHtmlAttributeInfo();
        onClick.setAttribute("onClick");
        onClick.setValue(onClickJavaScript);
        onClick.setOnSelectionLink(true);

        // The list returns five attributes in this order: taxId, nodeId, displayLbl,
        // onContextMenu, onClick.
        attributeList.add(taxIdInfo);
        attributeList.add(nodeIdInfo);
        attributeList.add(displayLblInfo);
        attributeList.add(onContextMenu);
        attributeList.add(onClick);
        return attributeList;
    }

    /**
     * A depth-first, pre-order search that returns the first node whose label and taxonomy equal
     * the arguments. Every child is cast to ToolsTreeElement.
     */
    public ToolsTreeElement findNodeByTaxonomyAndLabel(String tax, String label) {
        if (this.getLabel().equals(label) &&
                this.getTaxonomy().equals(tax)) {
            return this;
        }
        TreeElement[] children = this.getChildren();
        for(int i=0; i<children.length; i++) {
            ToolsTreeElement child = (ToolsTreeElement)children[i];
            TreeElement el = child.findNodeByTaxonomyAndLabel(tax, label);
            if (el != null) {
                return (ToolsTreeElement)el;
            }
        }
        return null;
    }

    public ToolsTreeElement findNodeByTaxonomy(String tax) {
        // Same pre-order walk as the label search, matching on taxonomy alone and returning the
        // first hit.
        if (this.getTaxonomy().equals(tax)) {
            return this;
        }
        TreeElement[] children = this.getChildren();
        for(int i=0; i< children.length; i++) {
            ToolsTreeElement child = (ToolsTreeElement)children[i];
            ToolsTreeElement el = child.findNodeByTaxonomy(tax);
            if (el != null) {
                return el;
            }
        }
        return null;
    }

    public ToolsTreeElement findNodeByResourceId(final ResourceID resourceID) {
        // The same walk, comparing each node's resource id with the given one.
        if (this.getResourceID().equals(resourceID)) {
            return this;
        }

        final TreeElement[] children = this.getChildren();
        for(int i=0; i< children.length; i++) {
            ToolsTreeElement child = (ToolsTreeElement)children[i];
            ToolsTreeElement el = child.findNodeByResourceId(resourceID);
            if (el != null) {
                return el;
            }
        }

        return null;
    }

    public static ToolsTreeElement getRootTreeNode(String treeId, HttpServletRequest request) {
        // Returns null when there is no NameService, the id is not registered, or the registered
        // object is not a ToolsTreeElement. getSession() creates a session if needed.
        NameService ns = NameService.instance(request.getSession());
        ToolsTreeElement elem = null;
        if (ns != null) {
            INameable nameable = ns.get(treeId);
            if (nameable != null && nameable instanceof ToolsTreeElement) {
                elem = (ToolsTreeElement) nameable;
            }
        }
        return elem;
    }

    public String getOnClickJs() {
        // A null field means the default handler is used, so setting null restores the default.
        if ( this.onClickJs == null ) {
            return getDefaultOnClickJs();
        } else {
            return this.onClickJs;
        }
    }

    public void setOnClickJs( String onClickJs ) {
        this.onClickJs = onClickJs;
    }

    protected String getDefaultOnClickJs() {
        // For editor page "edit.jsp" this yields return selectNode (this, 'edit.jsp').
        return String.format( "return selectNode (this, '%1$s')", editorPage );
    }

    public String getDeepSearchFilteredOnClickJs() {
        if ( this.deepSearchFilteredOnClickJs == null ) {
            return getDefaultDeepSearchFilteredOnClickJs();
        } else {
            return this.deepSearchFilteredOnClickJs;
        }
    }

    public void setDeepSearchFilteredOnClickJs( String onClickJs ) {
        this.deepSearchFilteredOnClickJs = onClickJs;
    }

    protected String getDefaultDeepSearchFilteredOnClickJs() {
    	// Because treeMode is always null here, the second script argument is the bare literal
    	// null. For "edit.jsp" the result is refreshNode( this, 'edit.jsp', null );return false;.
    	// Subclasses can override this.
    	String treeMode = null; // no tree mode is available here
    	String treeModeArg;
    	if ( treeMode != null ) {
    		treeModeArg = "'"+treeMode+"'";
    	}
    	else {
    		treeModeArg = "null";
    	}
        return String.format( "refreshNode( this, '%1$s', %2$s );return false;", editorPage, treeModeArg );
    }

    public boolean isDeepSearchFiltered() {
        return isDeepSearchFiltered;
    }

    public void setDeepSearchFiltered(final boolean deepSearchFiltered) {
        isDeepSearchFiltered = deepSearchFiltered;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: both use the parsed taxonomy, so two nodes with the same
        // taxonomy but different labels are equal and hash alike.
        return this.getTaxonomy().hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        boolean result = false;
        if (o != null && o instanceof ToolsTreeElement) {
            ToolsTreeElement tobj = (ToolsTreeElement) o;
            if (tobj.getTaxonomy().equals(this.getTaxonomy())) {
                return true;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return this.getLabel();
    }

    public ToolsTreeElement createForwardPaginationElement(final PagedResult result) {
        // The forward and aft variants call the same builder, so the pagination node they add is
        // identical.
        return this.createPaginationElement(result);
    }

    private ToolsTreeElement createPaginationElement(final PagedResult result) {
        ToolsPaginationElement element = null;
        // With neither a next nor a previous page, nothing is created or attached and null is
        // returned.
        if (result.hasNextPage() || result.hasPreviousPage()) {
            // Node id "n1" gives the pagination id "preNodeIdn1"; the taxonomy wraps this node's
            // builder so the new node sits beneath it.
            final String nodeId = "preNodeId"+this.getNodeId();
            final PaginationElementTaxonomyBuilder taxBuilder = new PaginationElementTaxonomyBuilder(nodeId, this.getTaxonomyBuilder());
            final String label = "";
            element = new ToolsPaginationElement(this.resourceID, nodeId, label, taxBuilder);
            final String jsCall = "page ('%1$s', '%2$s');";
            if (result != null) {
                try {
                    String enc = java.net.URLEncoder.encode(this.getTaxonomy().toString(), "UTF-8");
                    // Both URIs are page ('<encoded taxonomy>', '<command>'); calls that differ
                    // only in the NEXT or PREVIOUS command.
                    element.setNextUri(String.format(jsCall, enc, ToolsConstants.PaginationCommand.NEXT));
                    element.setPreviousUri(String.format(jsCall, enc, ToolsConstants.PaginationCommand.PREVIOUS));
                    element.setHasNext(result.hasNextPage());
                    element.setHasPrevious(result.hasPreviousPage());
                    // Attached only after encoding succeeds; on failure the element is still
                    // returned but is not a child of this node.
                    this.addChild(element);
                } catch (UnsupportedEncodingException e) {
                    PortalAdminToolsLogger.urlEncodingFailed(this.getTaxonomy().toString());
                }
            }
        }
        return element;
    }

    public ToolsTreeElement createAftPaginationElement(final PagedResult result) {
        return this.createPaginationElement(result);
    }

    /**
     * Get the ResourceID associated with this tree element.
     * @return The resource id, or {@code null} if none was specified.
     */
    public final ResourceID getResourceID() {
        return this.resourceID;
    }


    /**
     * Get the Resource associated with this tree element.
     * @param <T> The type of resource
     * @param type The type of resource.
     * @return The Resource
     */
    public final <T> T getResource(final Class<T> type) {
        // Looks the resource up in the ResourceManager by this node's id, passing the requested
        // type.
        return ResourceManager.Factory.getResourceManager().getResource(type, this.resourceID);
    }

    /**
     * Get the absolute path to this tree element.
     * @return The resource path.
     */
    public final ResourcePath getResourcePath() {
        // Walks up the parents, inserting each id at the front so the list runs from the root
        // down. A path root R, child C, this node T yields [R, C, T]. The walk stops at the first
        // parent that is not a ToolsTreeElement, and null ids are kept in place.
        final List<ResourceID> resourceIDs = new LinkedList<ResourceID>();

        ToolsTreeElement current = this;
        while (current != null) {
            final ResourceID resourceID = current.getResourceID();
            resourceIDs.add(0, resourceID);

            final TreeElement parent = current.getParent();
            if (!(parent instanceof ToolsTreeElement)) {
                current = null;
            } else {
                current = (ToolsTreeElement) parent;
            }
        }

        final ResourcePath resourcePath = new ResourcePath(resourceIDs);

        return resourcePath;
    }

    protected String getMessage(final String key, final Class requestor) {
	    // The request comes from HttpContext, not from a parameter, so the message lookup uses
	    // whatever request HttpContext currently holds.
	    final HttpServletRequest request = HttpContext.getRequest();
        return ToolsFrameworkUtilities.getMessage(key, request, requestor);
    }
}
