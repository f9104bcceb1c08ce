/*
 * A serialisable bean describing a tree node, turned into a URL for the tree's selectNode action
 * or into an onclick script that navigates to it. getNodeTaxonomy builds the node's tab-separated
 * path and can be overridden, and both the URL and toString read it through that method.
 * Parameters that are null are left out, the others are URL-encoded as UTF-8, and the response's
 * encodeURL is applied when a response is given.
 */
package com.bea.jsptools.util;

import com.bea.portal.tools.js.JsUtilities;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

/**
 * A link to a resource of the console's resource tree: selecting it selects the tree node (the
 * node of the given id and title below the given parent taxonomy, in the given tree mode) and
 * shows the page of the given label for it.
 */
public class ToolsResourceLink implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The page flow action that selects a node of the resource tree. */
    public static final String SELECT_NODE_PATH = "/util/tree/selectNode.do";

    private String nodeId;
    private String title;
    private String portalLabel;
    private String treeMode;
    private String taxonomy;
    private String resourceUrn;

    public String getNodeId()
    {
        return nodeId;
    }

    public void setNodeId(String nodeId)
    {
        this.nodeId = nodeId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @return the label of the console page shown for the resource
     */
    public String getPortalLabel()
    {
        return portalLabel;
    }

    public void setPortalLabel(String portalLabel)
    {
        this.portalLabel = portalLabel;
    }

    public String getTreeMode()
    {
        return treeMode;
    }

    public void setTreeMode(String treeMode)
    {
        this.treeMode = treeMode;
    }

    /**
     * @return the taxonomy of the parent of the linked tree node
     */
    public String getTaxonomy()
    {
        return taxonomy;
    }

    public void setTaxonomy(String taxonomy)
    {
        this.taxonomy = taxonomy;
    }

    public String getResourceUrn()
    {
        return resourceUrn;
    }

    public void setResourceUrn(String resourceUrn)
    {
        this.resourceUrn = resourceUrn;
    }

    /**
     * @return the taxonomy of the linked tree node: the parent taxonomy and the node id
     */
    protected String getNodeTaxonomy()
    {
        // With no parent taxonomy, the node's taxonomy is just its id, which may itself be null.
        if (taxonomy == null || taxonomy.length() == 0)
        {
            return nodeId;
        }
        // For example, taxonomy "a\tb" with node id "c" gives "a\tb\tc"; with no node id it gives
        // "a\tb".
        return nodeId == null ? taxonomy : taxonomy + "\t" + nodeId;
    }

    /**
     * @param request the request
     * @param response the response
     * @return the script (for an onclick attribute) that goes to the URL selecting the resource
     *         in the tree (see {@link #generateURL})
     */
    public String generateLink(HttpServletRequest request, HttpServletResponse response)
    {
        // The URL is wrapped by JsUtilities as a single-quoted script string, giving
        // document.location.href = '...';.
        return "document.location.href = " + JsUtilities.toQuotedString(generateURL(request, response), "'") + ";";
    }

    /**
     * @param request the request
     * @param response the response
     * @return the URL that selects the resource in the tree: the tree's selectNode action with the
     *         tree mode, the node's taxonomy, id and label, the page label and the resource URN
     */
    private String generateURL(HttpServletRequest request, HttpServletResponse response)
    {
        // The context path comes from the outer request, since the given request may be scoped to
        // a portlet.
        HttpServletRequest outer = ScopedServletUtils.getOuterRequest(request);
        // A null taxonomy gives no segments; otherwise the taxonomy is split on tabs.
        String[] tax = getNodeTaxonomy() == null ? new String[0] : getNodeTaxonomy().split("\t");
        // Without a node id, the id falls back to the taxonomy's last segment; for example "a\tb"
        // gives "b".
        String id = nodeId != null ? nodeId : (tax.length == 0 ? null : tax[tax.length - 1]);
        StringBuilder url = new StringBuilder(outer.getContextPath()).append(SELECT_NODE_PATH);
        // The separator starts as '?' and becomes '&' once a parameter is written, so skipped
        // nulls leave no stray separator; for example, a null tree mode and taxonomy "x" give
        // "?taxId=x".
        char sep = '?';
        sep = append(url, sep, "TREE_MODE", treeMode);
        sep = append(url, sep, "taxId", getNodeTaxonomy());
        sep = append(url, sep, "nodeId", id);
        // The label falls back to the node id when no title is set.
        sep = append(url, sep, "label", title != null ? title : id);
        sep = append(url, sep, "_pageLabel", portalLabel);
        append(url, sep, "resourceUrn", resourceUrn);
        String link = url.toString();
        // Without a response the plain URL is returned; otherwise encodeURL may add the session
        // id.
        return response == null ? link : response.encodeURL(link);
    }

    private static char append(StringBuilder url, char sep, String name, String value)
    {
        if (value == null)
        {
            return sep;
        }
        try
        {
            // URLEncoder writes a tab as %09 and a space as '+', so taxonomy segments survive in
            // the query string.
            url.append(sep).append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            // Every Java platform must support UTF-8, so this branch only turns a checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
        return '&';
    }

    public String toString()
    {
        // Reads the taxonomy through getNodeTaxonomy, so a subclass's override shows up here too.
        return "ToolsResourceLink[" + getNodeTaxonomy() + "," + portalLabel + "," + treeMode + "]";
    }
}
