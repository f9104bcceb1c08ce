// Stand-in for the page-flow tag library class org.apache.beehive.netui.tags.tree.TreeCRI.
package org.apache.beehive.netui.tags.tree;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.core.chain.Context;
import org.apache.beehive.netui.core.chain.web.WebChainContext;
import org.apache.beehive.netui.pageflow.requeststate.INameable;
import org.apache.beehive.netui.pageflow.requeststate.NameService;

/**
 * Handles the expand/collapse request of a tree node: parameter "tree" names the tree's root
 * element in the session's NameService, parameter "node" the node, whose expanded state is
 * switched (onExpand is called when it opens).
 */
public class TreeCRI implements Serializable {
    private static final long serialVersionUID = 1L;

    public TreeCRI() {
    }

    /**
     * Handles the request of the context.
     *
     * @return true when the request named a node of a tree and it was switched
     */
    public boolean execute(Context context) throws Exception {
        if (!(context instanceof WebChainContext)) {
            return false;
        }
        WebChainContext web = (WebChainContext) context;
        HttpServletRequest request = (HttpServletRequest) web.getServletRequest();
        if (request == null) {
            return false;
        }
        String tree = request.getParameter("tree");
        String node = request.getParameter("node");
        HttpSession session = request.getSession(false);
        if (tree == null || node == null || session == null) {
            return false;
        }
        INameable root = NameService.instance(session).get(tree);
        if (!(root instanceof TreeElement)) {
            return false;
        }
        TreeElement element = ((TreeElement) root).findNode(node);
        if (element == null) {
            return false;
        }
        element.setExpanded(!element.isExpanded());
        if (element.isExpanded()) {
            element.onExpand(request, web.getServletResponse());
        }
        return true;
    }
}
