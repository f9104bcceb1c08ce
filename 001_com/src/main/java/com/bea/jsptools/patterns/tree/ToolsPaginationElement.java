/*
 * A tree node that carries paging state rather than children: whether a next or previous page
 * exists, and the JavaScript call strings for moving either way. The button image paths are not
 * stored on the node but read per request from HTTP session attributes under the four key
 * constants. Both addChild overloads are refused through RuntimeUtilities.unsupportedOperation, so
 * the node stays childless. ToolsTreeElement.createPaginationElement builds, fills and attaches
 * these nodes.
 */
package com.bea.jsptools.patterns.tree;

import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.util.RuntimeUtilities;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.tags.tree.TreeElement;

public class ToolsPaginationElement extends ToolsTreeElement {

	 private static final long serialVersionUID = 1L;

	// Session attribute keys for the pagination image paths
    public static final String ATTR_NEXT_IMG_PATH = "nextImagePath";
    public static final String ATTR_PREV_IMG_PATH = "prevImagePath";
    public static final String ATTR_NEXT_IMG_PATH_DISABLED = "nextImagePathDisabled";
    public static final String ATTR_PREV_IMG_PATH_DISABLED = "prevImagePathDisabled";

    public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public boolean isHasPrevious() {
		return hasPrevious;
	}

	public void setHasPrevious(boolean hasPrevious) {
		this.hasPrevious = hasPrevious;
	}

	public String getPreviousUri() {
		return previousUri;
	}

	public void setPreviousUri(String previousUri) {
		this.previousUri = previousUri;
	}

	public String getNextUri() {
		return nextUri;
	}

	public void setNextUri(String nextUri) {
		this.nextUri = nextUri;
	}

	private String previousUri;
    private String nextUri; 
    private boolean hasNext;
    private boolean hasPrevious;
	
    /**
     * Goes through the validating superclass constructor, so a blank node id, a null label or a
     * null taxonomy builder is rejected with IllegalArgumentException.
     */
    public ToolsPaginationElement(final ResourceID resourceID, final String id,final String label, final TaxonomyBuilder taxId) {
		super(resourceID, id, label, taxId);
	}

    @Deprecated
	public ToolsPaginationElement(final String id,final String label, final TaxonomyBuilder taxId) {
		super(id, label, taxId);
	}

	/**
	 * getSession() creates a session if none exists; the result is null when the attribute was
	 * never set.
	 */
	public String getNextImagePath(final HttpServletRequest request) {
        return (String) request.getSession().getAttribute(ATTR_NEXT_IMG_PATH);
    }

    public String getPreviousImagePath(final HttpServletRequest request) {
        return (String) request.getSession().getAttribute(ATTR_PREV_IMG_PATH);
    }

    public String getNextImagePathDisabled(final HttpServletRequest request) {
        return (String) request.getSession().getAttribute(ATTR_NEXT_IMG_PATH_DISABLED);
    }

    public String getPreviousImagePathDisabled(final HttpServletRequest request) {
        return (String) request.getSession().getAttribute(ATTR_PREV_IMG_PATH_DISABLED);
    }

	@Override
	public void addChild(final TreeElement child) {
		// Refusing children keeps this node a leaf in the rendered tree.
		RuntimeUtilities.unsupportedOperation();
	}

	/**
	 * The indexed overload is refused the same way, so no path can insert a child.
	 */
	public void addChild(final int at, final TreeElement child) {
		RuntimeUtilities.unsupportedOperation();
	}
}
