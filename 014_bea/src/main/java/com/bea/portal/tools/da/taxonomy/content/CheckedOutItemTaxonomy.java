package com.bea.portal.tools.da.taxonomy.content;

import com.bea.content.virtual.VirtualNode;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

/**
 * The taxonomy builder class of the checked out item
 *
 */
public class CheckedOutItemTaxonomy extends ParentedTaxonomyBuilder {

	
	private static final long serialVersionUID = 1L;
	
	private String repoName;
	private String nodeUid;

	
	/**
	 * Constructs the CheckedOutItem Taxonomy builder for the given node
	 * @param node The Node to build CheckedOutItem Taxonomy for
	 */
	public CheckedOutItemTaxonomy(CheckedOutItemsTaxonomy parentTaxonomy, String repoName, VirtualNode node)
	{
		super(parentTaxonomy);
		this.repoName = repoName;
		// Only the repository name and uid are kept; the node itself is not referenced after
		// construction.
		this.nodeUid = node.getId().getUid();
	}
	
	

	/**
	 * The leaf name is the workspace tree node id built from the
	 * repository name and the node's uid.
	 */
	@Override
	public String getLeafTaxonomy() {
		return getWorkspaceItemTreeNodeId(repoName, nodeUid);
	}
	
	
	/**
	 * Builds a workspace compatible tree node id from a repository name
	 * and a node uid (ie, repoName__WsNoDe__uid).
	 * @param repoName Name of the repository
	 * @param nodeUid Uid of the node
	 * @return The workspace tree node id
	 */
	private String getWorkspaceItemTreeNodeId(String repoName, String nodeUid)
	{
		// Example: repo "R" and uid "42" give "R__WsNoDe__42". This delimiter matches
		// AssignedItemTaxonomy's, so both yield the same id for one node.
		return new StringBuilder(repoName).append(WORKSPACE_ITEM_NODE_ID_DELIMITER).append(nodeUid).toString();
	}
	
	private static final String WORKSPACE_ITEM_NODE_ID_DELIMITER = "__WsNoDe__";
	
	
}
