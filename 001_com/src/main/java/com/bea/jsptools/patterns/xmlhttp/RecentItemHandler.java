/*
 * Records the tree node the user has selected as a recent item, using the request's tree state
 * bean and the tree element the request carries in its toolsTreeElement attribute.
 */
package com.bea.jsptools.patterns.xmlhttp;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.patterns.ajax.XMLHttpRequestHandler;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  This class is used to add the selected tree element to the recent items.
 */
public class RecentItemHandler implements XMLHttpRequestHandler
{
    public void processRequest(HttpServletRequest request,
                               HttpServletResponse response)
            throws IOException
    {
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request, false);
        if (treeStateBean == null)
        {
            // Recent items is not interested in this page, it is only interested in tree selection pages
            return;
        }

        // Without a tree element on the request there is nothing to search, so the handler returns
        // without touching recent items.
        ToolsTreeElement toolsTreeElement = (ToolsTreeElement) request.getAttribute("toolsTreeElement");
        if (toolsTreeElement == null)
        {
            return;
        }
        String selectedTaxonomy = treeStateBean.getSelectedTaxonomy();
        // The node is looked up under the taxonomy and label held in the tree state bean, starting
        // from the request's tree element.
        ToolsTreeElement selectedElement =
            toolsTreeElement.findNodeByTaxonomyAndLabel(selectedTaxonomy, treeStateBean.getSelectedNodeLabel());
        Utilities.addRecentItem(selectedElement, request);
    }
}
