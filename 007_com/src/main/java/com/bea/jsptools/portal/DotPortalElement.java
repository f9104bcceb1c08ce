package com.bea.jsptools.portal;

import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.beehive.netui.tags.tree.TreeElement;
import org.apache.beehive.netui.tags.tree.TreeHtmlAttributeInfo;

public class DotPortalElement extends TreeElement {

    private static final long serialVersionUID = 1L;

    /** the tax id of this node */
    private String tId = "";

    /**
     * A simple getter
     * @return the tax id
     */
    public String getTaxId() {
        return tId;
    }

    /**
     * A simple setter
     * @param taxId
     */
    public void setTaxId(String taxId) {
        tId = taxId;
    }

    @Override
    public String toString() {
        return tId;
    }

    /**
     * Creates an empty tree element
     */
    public DotPortalElement() {
        super();
    }

    /**
     * Creates a tree element
     *
     * @param id
     * @param expanded
     */
    public DotPortalElement(String id, boolean expanded) {
        super(id, expanded);
        // tId starts as "", so a node built with id "news" gets the tax id ",news".
        tId = tId + "," + id;
        super.setTitle(id);
    }

    /**
     * Looks for a node by title
     *
     * @param title
     * @return the dot portal element
     */
    public DotPortalElement findNodeByTitle(String title) {
        TreeElement[] children = this.getChildren();
        TreeElement result = null;
        // Every child is checked, so when titles repeat the last match wins. Gives null when no
        // child matches.
        for (TreeElement treeElement : children) {
            if (treeElement.getTitle().equals(title)) {
                result = treeElement;
            }
        }
        // Any matching child must be a DotPortalElement, or this cast throws.
        return (DotPortalElement) result;
    }

    /**
     * Checks to see if the tax ids are equal
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof DotPortalElement) {
            DotPortalElement od = (DotPortalElement) o;
            // Elements whose tax ids are null are never equal, even to themselves.
            if ((od.getTaxId() != null && getTaxId() != null) && od.getTaxId().equals(getTaxId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the custom html attributes of the node: an onClick handler
     * that selects the node and the url-encoded tax id.
     */
    public ArrayList<TreeHtmlAttributeInfo> getAttributeList() {
        ArrayList<TreeHtmlAttributeInfo> list = new ArrayList<TreeHtmlAttributeInfo>();

        // set up a onclick attribute
        StringBuffer onClickJs = new StringBuffer("return selectNode (this.parentNode);");
        TreeHtmlAttributeInfo onClick = new TreeHtmlAttributeInfo();
        onClick.setAttribute("onClick");
        onClick.setValue(onClickJs.toString());
        onClick.setOnSelectionLink(true);

        // set up a taxId attribute
        TreeHtmlAttributeInfo taxIdInfo = new TreeHtmlAttributeInfo();
        taxIdInfo.setAttribute("taxId");
        try {
            // The tax id is URL-encoded, so ",news" is stored as "%2Cnews".
            taxIdInfo.setValue(URLEncoder.encode(tId, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
           ThrowableUtilities.ignored(e); // should never be caught
        }
        taxIdInfo.setOnDiv(true);

        // add the attributes
        list.add(taxIdInfo);
        list.add(onClick);
        return list;
    }
}
