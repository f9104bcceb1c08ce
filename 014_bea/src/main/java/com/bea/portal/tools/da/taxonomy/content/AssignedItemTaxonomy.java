package com.bea.portal.tools.da.taxonomy.content;

import com.bea.content.virtual.VirtualNode;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class AssignedItemTaxonomy extends ParentedTaxonomyBuilder
{
	
	private static final long serialVersionUID = 1L;
	private String repoName;
	private String nodeUid;

	/**
	 * Constructs the WorkspaceItem Taxonomy builder for the given node
	 * @param node The Node to build WorkspaceItem Taxonomy for
	 */
	public AssignedItemTaxonomy(AssignedItemsTaxonomy parentTaxonomy, String repoName, VirtualNode node)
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
		// Example: repo "R" and uid "42" give "R__WsNoDe__42". CheckedOutItemTaxonomy builds the
		// identical id for the same repo and uid.
		return new StringBuilder(repoName).append(WORKSPACE_ITEM_NODE_ID_DELIMITER).append(nodeUid).toString();
	}
	
	private static final String WORKSPACE_ITEM_NODE_ID_DELIMITER = "__WsNoDe__";
	
	

}
