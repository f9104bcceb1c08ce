/*
 * Builds the two fixed personal workspace folders, checked-out items and assigned items, each as a
 * serializable bean holding a localized name, a description and a resource link.
 * getFolderPagedResult takes the title and description from this class's bundle and the node label
 * from the content bundle. It builds a link to each folder's workspace URN and wraps both beans in
 * one paged result. getLinkHref renders the stored link with the current HTTP context's request
 * and response, so it needs an active request.
 */
package com.bea.jsptools.content.node.workspace.browse.forms;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.ToolsResourceLink;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.servlet.http.HttpContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * This bean represents the user interface presentation of the personal
 * folders that are displayed when the user is browsing their workspace.
 * 
 * Currently, the folders are:
 *    1) Checked-out items
 *    2) Assigned items
 * 
 */
@ResourceBundlePaths(resourceBundlePaths = {
      @ResourceBundlePath(bundlePath = "com.bea.jsptools.content.node.workspace.browse"),
      @ResourceBundlePath(name="contentBundle", bundlePath = "com.bea.jsptools.content.Content")
})
public class UIWorkspaceFoldersBean implements Serializable {

	private static final long serialVersionUID = 1L;
	// Equals the number of folders getFolderPagedResult builds, so both fit on a single page. It
	// also sizes the list's initial capacity.
	public static final int DEFAULT_PAGE_SIZE = 2;
    /**
     * name of locale specific content specific resource bundle
     */

	static final String CONTENT_BUNDLE_NAME = "contentBundle";
	private String name;
	private String description;
	// Stays null when the no-argument constructor is used and no link is set afterwards;
	// getLinkHref then returns null.
	private ToolsResourceLink linkHref;


	public UIWorkspaceFoldersBean() { }
	
	
	/**
	 * Creates a folder bean based on the fields provided
	 */
	public UIWorkspaceFoldersBean(String name, String description, ToolsResourceLink linkHref) {
		this.name = name;
		this.description = description;
		this.linkHref = linkHref;
	}
	
    public String getName() {
    	return name;
    }
    
	public void setName(String value) {
		this.name = value;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String value) {
		this.description = value;
	}
	
    /**
     * returns the link href to be clicked
     * @return returnVal
     */
    public String getLinkHref() {
        String returnVal = null;
    
        if (this.linkHref != null) {
            // The link is rendered against the current request and response from HttpContext, not
            // against any request passed in by a caller. The appended " return false;" makes the
            // generated script end by returning false.
            returnVal = this.linkHref.generateLink(HttpContext.getRequest(), HttpContext.getResponse());
            returnVal += " return false;";
        }
        return returnVal;
    }
    

	/**
	 * This method creates and loads a list of UIWorkspaceFoldersBeans that
	 * are used by the view as the personal folders a user can browse in their workspace
	 */
	public static PagedResult<UIWorkspaceFoldersBean>  getFolderPagedResult(
	        HttpServletRequest request, String selectedTaxonomyUTF8Encoded) {

		UIWorkspaceFoldersBean fb = null;
		List<UIWorkspaceFoldersBean> list = new ArrayList<UIWorkspaceFoldersBean>(DEFAULT_PAGE_SIZE);

		// The title and description come from this class's own bundle. The node label below comes
		// from the bundle registered under the name contentBundle.
		String name = ToolsFrameworkUtilities.getMessage("checked.out.items.title", request, UIWorkspaceFoldersBean.class);
		String description = ToolsFrameworkUtilities.getMessage(
		        "checked.out.items.description", request, UIWorkspaceFoldersBean.class);
		String nodeLabel = ToolsFrameworkUtilities.getMessage(
		        "checked.out.items.node.label", CONTENT_BUNDLE_NAME, request, UIWorkspaceFoldersBean.class);

		ResourceUrnBuilder<Object> builder = ContentUrnBuilderFactory.getCheckedOutItemsWorkspaceBuilder();
		// The builder is given null as its input, so the URN depends only on which folder builder
		// is used.
		String coUrn = builder.getUrn(null);
		ToolsResourceLink link = new ToolsResourceLink();
		// The node id is a fixed literal, while the title shown on the node is the localized
		// label.
		link.setNodeId("Checked-Out Items");
		link.setTitle(nodeLabel);
		// The taxonomy is passed through as received, with no further encoding here.
		link.setTaxonomy(selectedTaxonomyUTF8Encoded);
		link.setPortalLabel("browseMyWorkingItemsPage");
		link.setResourceUrn(coUrn);
		fb = new UIWorkspaceFoldersBean(name, description, link);
		list.add(fb);

		// Reassigning these locals does not change the first bean, which already holds references
		// to its own strings.
		name = ToolsFrameworkUtilities.getMessage("assigned.items.title", request, UIWorkspaceFoldersBean.class);
		description = ToolsFrameworkUtilities.getMessage(
		        "assigned.items.description", request, UIWorkspaceFoldersBean.class);
		nodeLabel = ToolsFrameworkUtilities.getMessage(
		        "assigned.items.node.label", CONTENT_BUNDLE_NAME, request, UIWorkspaceFoldersBean.class);

		ResourceUrnBuilder<Object> assignedBuilder = ContentUrnBuilderFactory.getAssignedItemsWorkspaceUrnBuilder();
		String urn = assignedBuilder.getUrn(null);
		ToolsResourceLink assignedLink = new ToolsResourceLink();
		assignedLink.setNodeId("Assigned Items");
		assignedLink.setTitle(nodeLabel);
		assignedLink.setTaxonomy(selectedTaxonomyUTF8Encoded);
		assignedLink.setPortalLabel("browseMyWorkingItemsPage");
		assignedLink.setResourceUrn(urn);
		fb = new UIWorkspaceFoldersBean(name, description, assignedLink);
		list.add(fb);

		// Insertion order sets the display order, checked-out items first. With two items and a
		// page size of 2, the result has one page.
		return new ListPagedResult<UIWorkspaceFoldersBean>(UIWorkspaceFoldersBean.class, list, DEFAULT_PAGE_SIZE);
	}
}
