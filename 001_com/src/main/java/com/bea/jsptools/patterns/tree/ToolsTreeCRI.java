/*
 * A Beehive tree request interceptor that toggles the clicked node's expanded state before the
 * standard TreeCRI handling runs. It reads the "tree" and "node" request parameters and resolves
 * the tree root through the session's NameService. It then finds the node and flips its taxonomy
 * string in the TreeStateBean's expanded set, then stores the bean back on the request. Contexts
 * that are not WebChainContext skip the toggle and go straight to super.execute.
 */
package com.bea.jsptools.patterns.tree;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.core.chain.Context;
import org.apache.beehive.netui.core.chain.web.WebChainContext;
import org.apache.beehive.netui.pageflow.interceptor.InterceptorException;
import org.apache.beehive.netui.pageflow.requeststate.INameable;
import org.apache.beehive.netui.pageflow.requeststate.NameService;
import org.apache.beehive.netui.tags.tree.ITreeRootElement;
import org.apache.beehive.netui.tags.tree.TreeCRI;
import org.apache.beehive.netui.tags.tree.TreeElement;

public final class ToolsTreeCRI extends TreeCRI {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean execute(final Context context) throws Exception {
		if (context instanceof WebChainContext) {
			final WebChainContext webChainContext = (WebChainContext) context;

			// The toggle runs first, so the state bean already reflects this click when the
			// inherited processing runs.
			updateTreeState(webChainContext);
		}

		return super.execute(context);
	}


	private void updateTreeState(final WebChainContext context) throws InterceptorException {
		if (context == null) return;

		final HttpServletRequest request = (HttpServletRequest) context.getServletRequest();
		if (request == null) return;

		// if parameter "tree" is not explicitly supplied, then we cannot reliable determine
		// which tree we are examining.
		final String tree = request.getParameter("tree");
		if (tree == null) return;

		final String node = request.getParameter("node");
		// Passing true creates a session when none exists, so the NameService lookup always has a
		// session to work on.
		final HttpSession session = request.getSession(true);
		final NameService nameService = NameService.instance(session);

		if (nameService == null) return;

		final INameable nameable = nameService.get(tree);
		// The instanceof test also returns early when the name is not registered and get yields
		// null.
		if (!(nameable instanceof ITreeRootElement)) return;

		final ITreeRootElement root = (ITreeRootElement) nameable;
		// The found node is cast to ToolsTreeElement, so trees handled here must be built from
		// that class.
		final ToolsTreeElement element = (ToolsTreeElement) ((TreeElement)root).findNode(node);
		if (element == null) return;

		final TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request);
        final String taxonomy = element.getTaxonomy().toString();
        // A membership toggle: a taxonomy already in the set is removed, so a second click on the
        // same node collapses it again.
        if (treeStateBean.getExpandedNodes().contains(taxonomy)) {
            treeStateBean.removeExpandedNode(taxonomy);
        }
        else {
            treeStateBean.addExpandedNode(taxonomy);
        }
        // The bean is written back explicitly so the change persists beyond this local copy.
        TreeStateBean.setTreeStateBean(request, treeStateBean);
	}
}
