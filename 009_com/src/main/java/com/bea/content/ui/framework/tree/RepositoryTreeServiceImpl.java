/*
 * Builds NetUI tree models of content repositories and caches them by scope id, filling in node
 * branches lazily. The private getTree builds a root with one disabled element per repository
 * name, and buildRepoTreeElement adds each repository's visible nodes, expanding the ancestor
 * chain of a given selected node. setupSelectedNode and setSelectedNode record the selection per
 * scope. setupExpandedNode swaps a placeholder element for a fully built one on first expansion,
 * and resetCachedTrees rebuilds a cached tree against current repository contents. All of these
 * share currentTrees, selectedNodes and a single selectedElement, which the build methods set as a
 * side effect.
 */
package com.bea.content.ui.framework.tree;

import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.ui.framework.services.ContentManagementService;
import com.bea.content.ui.jsp.templates.utils.TemplateSupport;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.beehive.netui.tags.tree.TreeElement;
import org.apache.beehive.netui.tags.tree.TreeRootElement;

@ControlImplementation
public class RepositoryTreeServiceImpl implements RepositoryTreeService, Serializable {

	private static final long serialVersionUID = 943893948L;

	private static final Debug debug = Debug
			.getInstance(RepositoryTreeServiceImpl.class);

	/**
	 * Populated by RepositoryTreeServiceImplClientInitializer through reflection; every repository
	 * and node lookup in this class goes through it.
	 */
	@Control
	protected ContentManagementService cmService;

	/**
	 * Passed to getRepositoryNames; getTree and resetCachedTrees read only the first page of the
	 * result.
	 */
	private static final int TREE_PAGE_SIZE = 100;

	private static final String TREE_ROOT_IMAGE = "wlp-virtualrepo-16.gif";
	private static final String TREE_REPO_IMAGE = "wlp-repo-16.gif";

	/**
	 * Tree roots keyed by the scope id from getScopeId; the private getTree creates each entry
	 * once, and later calls mutate it in place.
	 */
	private Map<String, TreeRootElement> currentTrees;
	/**
	 * Filled only by getTree(request, treeId, selectedNode) when it misses, so getSelectedNode
	 * returns null for tree ids never passed there.
	 */
	private Map<String, String> treeIdToScopeId;
	/**
	 * Keyed by scope id, the same keys as currentTrees, which lets setSelectedNode store under a
	 * tree key directly.
	 */
	private Map<String, Node> selectedNodes;
	/**
	 * One field shared by all scopes; the build methods set it when they create the element for
	 * the selected node, and tree building then selects it by name.
	 */
	private TreeElement selectedElement;

	public RepositoryTreeServiceImpl() {
		this.currentTrees = new HashMap<String, TreeRootElement>();
		this.treeIdToScopeId = new HashMap<String, String>();
		this.selectedNodes = new HashMap<String, Node>();
		this.selectedElement = null;
	}

	public Node getSelectedNode(String treeId) throws Throwable {
		String scopeId = treeIdToScopeId.get(treeId);
		if (scopeId != null) {
			return selectedNodes.get(scopeId);
		} else {
			return null;
		}
	}

	public void resetSelectedNodes() throws Throwable {
		selectedNodes.clear();
	}

	/**
	 * Reads the NetUI parameters of a tree click, moves the tree's selection by element name, then
	 * loads the node by id; a node that no longer exists clears this scope's selection and yields
	 * null.
	 */
	public Node setupSelectedNode(HttpServletRequest request) throws Throwable {
		Node nullNode = null;
		TreeRootElement treeRoot = getTree(request, nullNode);
		String selectedNodeName = request.getParameter("netui_treeselected");
		String selectedNodeId = request.getParameter("treeNodeId");

		if ((selectedNodeId != null)) {
			treeRoot.changeSelected(selectedNodeName, request);
			try {
				Node selectedNode = cmService.getNodeById(selectedNodeId);
				String scopeId = getScopeId(request);
				selectedNodes.put(scopeId, selectedNode);
				return selectedNode;
			} catch (NoSuchNodeException nsne) {
				String scopeId = getScopeId(request);
				selectedNodes.remove(scopeId);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Walks the cached trees in map order and acts only on the first that contains an element for
	 * the node: it selects that element, stores the node under that tree's scope key and expands
	 * the element's parent.
	 */
	public void setSelectedNode(HttpServletRequest request, Node selectedNode)
			throws Throwable {
		Set treeKeys = currentTrees.keySet();
		for (Iterator it = treeKeys.iterator(); it.hasNext();) {

			String treeKey = (String) it.next();
			TreeRootElement treeRoot = currentTrees.get(treeKey);
			TreeElement element = findNodeTreeElement(treeRoot, selectedNode);
			if (element == null)
				continue;

			treeRoot.changeSelected(element.getName(), request);
			selectedNodes.put(treeKey, selectedNode);

			// assure that selected element is expanded
			if (element.getParent() != null)
				// expand parent node (containing selected)
				element.getParent().setExpanded(true);
			break;
		}
	}

	/**
	 * Depth-first preorder search; elements without a treeNodeId parameter, such as the root and
	 * repository elements, are descended into but never matched, and null is returned when nothing
	 * matches.
	 */
	private TreeElement findNodeTreeElement(TreeElement parent, Node selectedNode) {
		TreeElement rv = null;

		String treeElementNodeId = (String) parent.getParams().get("treeNodeId");
		if (treeElementNodeId != null) {
			if (selectedNode.getId() != null
					&& ID.fromString(treeElementNodeId).equals(selectedNode.getId())){
				rv = parent;
			} else{
				for (TreeElement child : parent.getChildren()) {
					rv = findNodeTreeElement(child, selectedNode);
					if (rv != null)
						break;
				}
			}
		} else {
			for (TreeElement child : parent.getChildren()) {
				rv = findNodeTreeElement(child, selectedNode);
				if (rv != null)
					break;
			}
		}

		return rv;
	}

	/**
	 * On first expansion, replaces the element at the same index under its parent with one whose
	 * real children are built; for example, expanding B in children [A, B, C] removes index 1 and
	 * inserts the new element at 1.
	 */
	public void setupExpandedNode(HttpServletRequest request) throws Throwable {
		Node nullNode = null;
		TreeRootElement treeRoot = getTree(request, nullNode);
		String selectedNodeName = request.getParameter("netui_treenode");
		TreeElement expandedTreeElement = treeRoot.findNode(selectedNodeName);

		String childrenBuilt = (String) expandedTreeElement.getParams().get(
				"treeNodeChildrenBuilt");
		// Elements carrying treeNodeChildrenBuilt already hold real children, so only
		// placeholder-backed elements are rebuilt.
		if ((childrenBuilt == null) && !expandedTreeElement.isExpanded()) {
			String nodeId = (String) expandedTreeElement.getParams().get(
					"treeNodeId");
			Node node = cmService.getNodeById(nodeId);
			TreeElement parentTreeElement = expandedTreeElement.getParent();
			int i = 0;
			int indexOfChild = 0;
			TreeElement[] tempChildren = parentTreeElement.getChildren();
			for (TreeElement tempChild : tempChildren) {
				if (tempChild == expandedTreeElement) {
					indexOfChild = i;
					break;
				}
				i++;
			}
			// remove the current TreeElement
			parentTreeElement.removeChild(indexOfChild);
			// build a fully populated TreeElement and add to the parent TreeElement
			TreeElement newTreeElement = buildTreeElement(request, node);
			parentTreeElement.addChild(indexOfChild, newTreeElement);
			// if it was selected - reset selection to the new TreeElement
			if (expandedTreeElement.isSelected()) {
				treeRoot.changeSelected(newTreeElement.getName(), request);
			}
		}
	}

	/**
	 * On a miss, the tree id is bound to the current request's scope before the tree is fetched or
	 * built, so later lookups by tree id resolve to that scope.
	 */
	public TreeRootElement getTree(HttpServletRequest request, String treeId,
			Node selectedNode) throws Throwable {
		String scopeId = treeIdToScopeId.get(treeId);
		if ((scopeId != null) && (currentTrees.get(scopeId) != null)) {
			return currentTrees.get(scopeId);
		} else {
			this.treeIdToScopeId.put(treeId, getScopeId(request));
			return getTree(request, selectedNode);
		}
	}

	public TreeRootElement getTree(HttpServletRequest request, String treeId)
			throws Throwable {
		return getTree(request, treeId, null);
	}

	/**
	 * Returns null when the request yields no scope id; otherwise builds the tree only if none is
	 * cached for the scope.
	 */
	private TreeRootElement getTree(HttpServletRequest request,
			Node selectedNode) throws Throwable {
		boolean foundSelected = false;
		String scopeId = getScopeId(request);
		if (scopeId != null) {
			TreeRootElement treeRoot = currentTrees.get(scopeId);
			// if no root, create one
			if (treeRoot == null) {
				// Holds the selected node's lineage, top-most first: for selected S under P under
				// G, whose parent id has no uid, the list becomes [G, P, S], and
				// buildRepoTreeElement consumes it front-first.
				LinkedList<ID> expandedNodeList = new LinkedList<ID>();
				if (selectedNode != null) {
					expandedNodeList.addFirst(selectedNode.getId());

					ID parentId = selectedNode.getParentId();
					Node parentNode;
					while (parentId.hasUid()) {
						expandedNodeList.addFirst(parentId);
						parentNode = cmService.getNodeById(parentId);
						parentId = parentNode.getParentId();
					}
				}

				ResourceBundle rb = ResourceBundle.getBundle(
						"com.bea.content.ui.framework.tree.RepositoryTreeServiceImpl", request
								.getLocale());
				String rootTitle = rb.getString("tree.root.label");
				treeRoot = new TreeRootElement(rootTitle, true);
				// The root and repository elements have no treeNodeId, so this flag keeps
				// setupExpandedNode from trying to rebuild them.
				treeRoot.addParameter("treeNodeChildrenBuilt", true, "");
				treeRoot.setIcon(TREE_ROOT_IMAGE);
				treeRoot.setDisabled(true);

				SortableFilterablePagedResult repoNames = cmService
						.getRepositoryNames(TREE_PAGE_SIZE);
				Iterator repoNamesIt = repoNames.nextPage();

				while (repoNamesIt.hasNext()) {
					String repoName = (String) repoNamesIt.next();

					ID repoId = new ID();
					repoId.setRepositoryName(repoName);

					TreeElement repoTreeElement = new TreeElement(repoName,
							false);
					repoTreeElement.addParameter("treeNodeName", repoName, "");
					repoTreeElement.addParameter("treeNodeChildrenBuilt", true,
							"");
					repoTreeElement.setIcon(TREE_REPO_IMAGE);
					repoTreeElement.setDisabled(true);

					debug.out("Created tree element for : Repository - "
							+ repoName);
					// The call stays on the left of || so that every repository is still built
					// after one has already reported the selection.
					foundSelected = buildRepoTreeElement(request,
							repoTreeElement, repoId, selectedNode,
							expandedNodeList) || foundSelected;

					treeRoot.addChild(repoTreeElement);
				}
				// If no repository reported the selected node, an element left in the shared field
				// by earlier work is dropped rather than selected here.
				if (!foundSelected) {
					selectedElement = null;
				}
				if (selectedElement != null)
					treeRoot.changeSelected(selectedElement.getName(), request);
				currentTrees.put(scopeId, treeRoot);
			}
			return treeRoot;
		} else {
			return null;
		}
	}

	/**
	 * Adds each visible child node of a repository and returns true when the selected node's
	 * lineage end is reached. expandedNodeList may be null only when selectedNode is null, because
	 * the list is read only inside the selected-repository branch.
	 */
	private boolean buildRepoTreeElement(HttpServletRequest request,
			TreeElement repoTreeElement, ID repoId, Node selectedNode,
			LinkedList<ID> expandedNodeList) throws Throwable {
		boolean foundSelected = false;
		String repoName = repoId.getRepositoryName();
		SortableFilterablePagedResult repoNodes = cmService
				.getChildren(repoId);

		// Unlike the repository names, every page of child nodes is read.
		while (repoNodes.hasNextPage()) {
			Iterator repoNodesIt = repoNodes.nextPage();
			while (repoNodesIt.hasNext()) {
				Node repoNode = (Node) repoNodesIt.next();

				// Virtual and retired nodes are skipped, the same filter used at every level in
				// this class.
				if (cmService.isVirtualNode(repoNode, request)
						|| repoNode.isRetired()) {
					continue;
				}

				TreeElement nodeTreeElement = createTreeElement(request,
						repoNode);

				// Node Expanded
				if (selectedNode != null
						&& repoName.equals(selectedNode.getId()
								.getRepositoryName())) {
					// expand parent branch (Repo)
					repoTreeElement.setExpanded(true);

					// The list is shared and mutated, so each matching ancestor consumes its own
					// id before descending further.
					if (expandedNodeList.size() > 0
							&& repoNode.getId().equals(
									expandedNodeList.getFirst())) {
						// another node in the branch is expanded; so remove one node from expandedList and build all
						// it's sibblings so a non-expanded tree element is established
						expandedNodeList.removeFirst();

						// With [G, P, S], matching G leaves [P, S], so the else branch builds G's
						// children; matching a node that leaves the list empty means that node is
						// the selected one.
						if (expandedNodeList.size() == 0) { // must be the selectedNode not ancestor lineage)
							nodeTreeElement = addChildren(request,
									nodeTreeElement, repoNode);
							selectedNodes.put(getScopeId(request), repoNode);
							selectedElement = nodeTreeElement;
							foundSelected = true;
						} else {
							// build lump of children, expose next node in lineage
							nodeTreeElement.setExpanded(true);
								// get this nodes actual children
								SortableFilterablePagedResult childNodes = cmService
										.getChildren(repoNode.getId());
								while (childNodes.hasNextPage()) {
									Iterator childNodesIt = childNodes
											.nextPage();
									while (childNodesIt.hasNext()) {
										Node childNode = (Node) childNodesIt
												.next();

										if (cmService.isVirtualNode(childNode,
												request)
												|| childNode.isRetired()) {
											continue;
										}
										// build this child, but don't add selected to the selectedlinkedlist b/c we only
										// want to fill in all the nonparent/ancestor branches of the selected node on our
										// descent --- won't pick up more siblings of parents.
										nodeTreeElement.addChild(buildTreeElement(request, childNode,expandedNodeList,true));
										nodeTreeElement.setExpanded(true);

										// if selected node is sibbling of another expandable node we catch it here
										if (null!=selectedNode && (childNode.getId().equals(selectedNode.getId()) || expandedNodeList.isEmpty())){
											foundSelected=true;
										}
									}
								}
						}
						debug.out("Created single child tree element for : Node - "
								+ repoNode.getName());
						// set root childs parent
						repoTreeElement.addChild(nodeTreeElement);
					} else {
						// add single sibling
						nodeTreeElement = addChildren(request,
								nodeTreeElement, repoNode);
						// Nodes off the lineage get only a placeholder child.
						repoTreeElement.addChild(nodeTreeElement);
					}
				} // unselected node
				else {
					nodeTreeElement = addChildren(request, nodeTreeElement,
							repoNode);
					repoTreeElement.addChild(nodeTreeElement);
				}
			}
		}
		return foundSelected;
	}

	/**
	 * buildTreeElement sets selected treeElement. It also builds a tree-branch of depth equal to expandedNodeList. If the
	 * node associate with the selected treeElement is a sibling of a node in the ExpandedNodeList, then it is selected here and
	 * the TreeBranch constructed.
	 * @param request
	 * @param node
	 * @param expandedNodeList - LinkedList of node ids along the branch to expand, top-most first. The key to the recursive
	 *        algorithm is that a call to buildTreeElement descends further only if the node is the first node in
	 *        expandedNodeList. When expandedNodeList is empty a single node is built with children (if any) attached.
	 * @param isLastNodeSelected - indicates if the last node in branch is the selected node
	 */
	private TreeElement buildTreeElement(HttpServletRequest request, Node node,
			LinkedList<ID> expandedNodeList, boolean isLastNodeSelected) throws Throwable {
		TreeElement childNodeTreeElement = createTreeElement(request,node);
		String scopeId = getScopeId(request);
		// Matches the selection already stored for this scope, which is how resetCachedTrees
		// re-finds the selected element during a rebuild.
		if ((selectedNodes.get(scopeId)!=null)&&(node.getId().equals(selectedNodes.get(scopeId).getId()))){
			selectedElement=childNodeTreeElement;
		}

		if (expandedNodeList.size() > 0 && node.getId().equals(expandedNodeList.getFirst())) {
			expandedNodeList.removeFirst();
			// With isLastNodeSelected false, used by resetCachedTrees, even the last listed node
			// goes through the else branch, so it is expanded with real children rather than
			// recorded as the selection.
			if (expandedNodeList.size() == 0 && isLastNodeSelected) {
				childNodeTreeElement = addChildren(request, childNodeTreeElement, node);
				selectedNodes.put(getScopeId(request), node);
				selectedElement=childNodeTreeElement;
			}
			else {
				// not the last node - we need to get children and build more levels of treeBranch
				childNodeTreeElement.setExpanded(true);
					SortableFilterablePagedResult childNodes = cmService.getChildren(node.getId());
					while (childNodes.hasNextPage()) {
						Iterator childNodesIt = childNodes.nextPage();
						while (childNodesIt.hasNext()) {
							Node grandchildNode = (Node) childNodesIt.next();

							if (cmService.isVirtualNode(grandchildNode, request) || grandchildNode.isRetired()) {
								continue;
							}
							TreeElement gcTreeElement = buildTreeElement(request,grandchildNode, expandedNodeList, isLastNodeSelected);
							childNodeTreeElement.addChild(gcTreeElement);
						}
					}
			}
		} else {
			// A node not at the head of the list gets only a placeholder child.
			childNodeTreeElement = addChildren(request,	childNodeTreeElement, node);
		}
		return childNodeTreeElement;
	}
	

	/**
	 * The placeholder is a second element built from the same node, with the same name and id,
	 * added only when the node has children so the tree shows an expander. Since the parent is not
	 * flagged treeNodeChildrenBuilt, setupExpandedNode later replaces it.
	 */
	private TreeElement addChildren(HttpServletRequest request,
			TreeElement treeElement, Node node) throws Throwable {
		if (node.hasChildren()) {
			TreeElement childNodeTreeElement = createTreeElement(request, node);
			treeElement.addChild(childNodeTreeElement);
			debug.out("Created single child tree element for : Node - "
					+ node.getName());
		}
		return treeElement;
	}

	/**
	 * Tries three sources in order: the last entry of the netui:scopeId request attribute list,
	 * then the segment between the last two dots of the netui_treeid parameter, then the
	 * netui_treeid request attribute.
	 */
	private String getScopeId(HttpServletRequest request) {
		List scopeIdList = (List) request.getAttribute("netui:scopeId");
		if ((scopeIdList != null) && (scopeIdList.size() > 0)) {
			return (String) scopeIdList.get(scopeIdList.size() - 1);
		}
		String treeId = request.getParameter("netui_treeid");
		if (treeId != null) {
			// For example, "a.scope1.tree" gives noTreeId "a.scope1" and scope id "scope1"; the
			// parameter is expected to contain at least one dot.
			String noTreeId = treeId.substring(0, treeId.lastIndexOf('.'));
			String scopeId = noTreeId.substring(noTreeId.lastIndexOf('.') + 1);
			return scopeId;
		}
		treeId = (String) request.getAttribute("netui_treeid");
		if (treeId != null) {
			return treeId;
		} else {
			return null;
		}
	}

	/**
	 * Builds an element whose real children are present, each visible child carrying a placeholder
	 * if it has children, and flags it so setupExpandedNode won't rebuild it.
	 */
	private TreeElement buildTreeElement(HttpServletRequest request, Node node)
			throws Throwable {
		TreeElement nodeTreeElement = createTreeElement(request, node);
		nodeTreeElement.addParameter("treeNodeChildrenBuilt", true, "");
		debug.out("Created tree element for : Node - " + node.getName());

		SortableFilterablePagedResult childNodes = cmService.getChildren(node
				.getId());

		// add children
		while (childNodes.hasNextPage()) {
			Iterator childNodesIt = childNodes.nextPage();
			while (childNodesIt.hasNext()) {
				Node childNode = (Node) childNodesIt.next();
				if (cmService.isVirtualNode(childNode, request)
						|| childNode.isRetired()) {
					continue;
				}

				TreeElement childNodeTreeElement = createTreeElement(request,
						childNode);
				debug.out("Created tree element for : Node - "
						+ childNode.getName());
				if (childNode.hasChildren()) {
					TreeElement childsChildNodeTreeElement = createTreeElement(
							request, childNode);
					childNodeTreeElement.addChild(childsChildNodeTreeElement);
					debug.out("Created single child tree element for : Node - "
							+ childNode.getName());
				}

				nodeTreeElement.addChild(childNodeTreeElement);
			}
		}
		return nodeTreeElement;
	}

	/**
	 * The name and id stored here under treeNodeName and treeNodeId are what the other methods
	 * read back to match elements to nodes.
	 */
	private TreeElement createTreeElement(HttpServletRequest request, Node node)
			throws Throwable {
		TreeElement treeElement = new TreeElement(node.getName(), false);
		treeElement.addParameter("treeNodeName", node.getName(), "");
		treeElement.addParameter("treeNodeId", node.getId(), "");
		setTreeElementIcon(request, treeElement, node);
		return treeElement;
	}

	private void setTreeElementIcon(HttpServletRequest request,
			TreeElement treeElement, Node node) throws Throwable {
		// hierarchy nodes keep the default icon
		if (cmService.isHierarchyNode(node, request)) {
			return;
		}
		treeElement.setIcon(TemplateSupport.getImageNameForNode(node));
	}

	/**
	 * Rebuilds the current scope's cached tree in place. Repositories that still exist keep their
	 * order and removed ones are dropped, while new ones are appended. Inside expanded
	 * repositories, existing nodes are rebuilt with their expansion kept, deleted nodes are
	 * dropped and new nodes are appended. Collapsed repositories keep their old children.
	 */
	public void resetCachedTrees(HttpServletRequest request) throws Throwable {
		List<String> repoNames = new ArrayList<String>();
		SortableFilterablePagedResult repos = cmService.getRepositoryNames(TREE_PAGE_SIZE);
		Iterator reposIt = repos.nextPage();
		while (reposIt.hasNext()) {
			String repoName = (String) reposIt.next();
			repoNames.add(repoName);
		}

		TreeRootElement tree = currentTrees.get(getScopeId(request));
		if (tree == null) return;
		TreeElement[] repoElements = tree.getChildren();
		int repoCount = 0;
		for (TreeElement repoElement : repoElements) {
			// Each kept element is re-added at repoCount before the counter advances, so this
			// index always holds the next original element: for [R1, R2, R3] with R2 gone, R3
			// slides into index 1 and is handled there.
			tree.removeChild(repoCount);
			String repoName = repoElement.getLabel();
			if (repoNames.contains(repoName)) {
				// Whatever names remain after this loop are the repositories to append as new.
				repoNames.remove(repoName); // so we don't add later

					if (repoElement.isExpanded()) {
						List<ID> childrenIds = new ArrayList<ID>();
						ID repoId = new ID();
						repoId.setRepositoryName(repoName);
						SortableFilterablePagedResult repoChildrenNodes = cmService.getChildren(repoId);
						while (repoChildrenNodes.hasNextPage()) {
							Iterator nodes = repoChildrenNodes.nextPage();
							while (nodes.hasNext()) {
								Node node = (Node) nodes.next();
								if (cmService.isVirtualNode(node, request) || node.isRetired()) {
									continue;
								}
								childrenIds.add(node.getId());
							}
						}

						TreeElement[] repoChildren = repoElement.getChildren();
						int repoChildCount = 0;
						for (TreeElement repoChild : repoChildren) {
							// Uses the same remove-then-reinsert index scheme as the repository
							// loop; a deleted node hits continue without advancing repoChildCount.
							ID nodeId = ID.fromString((String)repoChild.getParams().get("treeNodeId"));
							if (childrenIds.contains(nodeId))
								childrenIds.remove(nodeId); // don't add later

							// Lists the child itself if expanded, then its expanded descendants
							// depth-first, so buildTreeElement rebuilds each of them expanded.
							LinkedList<ID> expandedNodes = new LinkedList<ID>();
							if (repoChild.isExpanded())
								expandedNodes.add(nodeId);
							expandedNodes.addAll(getExpandedNodeIds(repoChild));
							repoElement.removeChild(repoChildCount);
							Node node;
							try {
								node = cmService.getNodeById(nodeId);
							} catch (NoSuchNodeException nsne) {
								// The node no longer exists, so it is not reinserted.
								continue;
							}
							TreeElement newChild = buildTreeElement(request, node, expandedNodes, false);
							String scopeId = this.getScopeId(request);
							// Points the shared selection at the rebuilt element, since the old
							// one has been removed.
							if (this.selectedNodes.get(scopeId)!=null && nodeId.equals(this.selectedNodes.get(scopeId).getId()))
								this.selectedElement = newChild;
							repoElement.addChild(repoChildCount, newChild);
							repoChildCount++;
						}

						// Children absent from the old tree are built with their real children and
						// appended after the existing ones.
						for (ID childId : childrenIds) {
							Node childNode = cmService.getNodeById(childId);
							repoElement.addChild(buildTreeElement(request, childNode));
						}
					}
				tree.addChild(repoCount, repoElement);
				repoCount++;
			}
		}

		// add remaining repoNames (NEW ones)
		for (Iterator itRepoNames = repoNames.iterator(); itRepoNames.hasNext();) {
			String newRepoName = (String) itRepoNames.next();
			TreeElement newRepoTreeElement = new TreeElement(newRepoName, false);
			newRepoTreeElement.addParameter("treeNodeName", newRepoName, "");
			newRepoTreeElement.addParameter("treeNodeChildrenBuilt", true, "");
			newRepoTreeElement.setIcon("wlp-repo-16.gif");
			newRepoTreeElement.setDisabled(true);
			ID repoId = new ID();
			repoId.setRepositoryName(newRepoName);
			// With a null selected node the null list is never read, so new repositories get one
			// placeholder level per visible child.
			buildRepoTreeElement(request, newRepoTreeElement, repoId, null, null);
			tree.addChild(repoCount, newRepoTreeElement);
			repoCount++;
		}

		// refresh selectedElement -- could have changes
		try {
			// Only whether this probe throws matters: a null or unlocatable selected element
			// clears the selection instead of being reselected.
			TreeElement selectedElement = this.selectedElement;
			TreeElement root = TreeElement.getRoot(this.selectedElement);
			root.findNode(this.selectedElement.getName());
		} catch (Exception ex) {
			this.selectedElement = null;
		}
		if (this.selectedElement != null) {
			tree.changeSelected(this.selectedElement.getName(), request);
		}
	}

	/**
	 * Create linked list of ids of the expanded descendants of the given tree element (depth first)
	 * @param treeElement -- element whose expanded descendants are collected
	 * @return -- LinkedList of nodeIds -- use to rebuild tree on RESET
	 */
	private LinkedList<ID> getExpandedNodeIds(TreeElement treeElement) {
		// Collapsed children's subtrees are skipped; for expanded A with expanded child A1, then
		// expanded B, the result is [A, A1, B].
		LinkedList<ID> expandedNodes = new LinkedList<ID>();
		TreeElement[] children = treeElement.getChildren();
		for (TreeElement child : children) {
			if (child.isExpanded()) {
				ID nodeId = ID.fromString((String)child.getParams().get("treeNodeId"));
				expandedNodes.addLast(nodeId);
				expandedNodes.addAll(getExpandedNodeIds(child));
			}
		}
		return expandedNodes;
	}

}
