package com.bea.portal.tools.da.taxonomy.content;

import com.bea.content.Node;
import com.bea.portal.tools.content.util.ContentFrameworkConstants;

/**
 * This is the Taxonomy class constructed for each Node
 * 
 * 
 */
public class NodeTaxonomy extends NodeParentTaxonomy
{
	
	private static final long serialVersionUID = 1L;
	private static final String TAXONOMY_DELIMITER = "\t";
	private String contentNodePath;

	/**
	 * Constructs the node taxonomy for the given node
	 * @param contentNode The Node to build taxonomy for
	 */
	public NodeTaxonomy(NodeParentTaxonomy parentTaxonomy, Node contentNode)
	{
		super(parentTaxonomy);
		this.contentNodePath = contentNode.getPath();
	}
	
	/**
	 * Constructs the node taxonomy for the given node path
	 * @param contentNodePath Path of the Node to build taxonomy for
	 */
	public NodeTaxonomy(NodeParentTaxonomy parentTaxonomy, String contentNodePath)
	{
		super(parentTaxonomy);
		this.contentNodePath = contentNodePath;
	}

	@Override
	public StringBuilder buildTaxonomy() 
	{
		// The full tree path is derived from the node path alone, not from the parent builder.
		return new StringBuilder(getTreeTaxonomy(contentNodePath));
	}
	
	/**
	 * Since each node of the tree is stuffed in the leaf level, the
	 * leaf name is simply the same as the node's path.
	 */
	@Override
	public String getLeafTaxonomy() {
		// The leaf is the whole path, slashes included, not just the last segment.
		return contentNodePath;
	}
	
	
	/**
	 * Returns the tree taxonomy style String for a node, given the
	 * node path.
	 * The first node of the taxonomy is the name of the content framework
	 * since the framework is at the root of the tree level.
	 * The last element of the tree is just the node portion of the
	 * node path.
	 * @param nodePath To convert to taxonomy string
	 * @return The tab delimited taxonomy string
	 */
	private String getTreeTaxonomy(String nodePath)
	{
		StringBuffer treeTaxonomy = new StringBuffer(
				ContentFrameworkConstants.TOP_LEVEL_TAXONOMY).append(TAXONOMY_DELIMITER);
		// Only the first slash is removed. "/Repo/Folder/Item" gives "Virtual Content
		// Repository\tRepo\tFolder\tItem". A path without a leading slash loses its first inner
		// slash instead: "a/b" becomes "ab".
		String rootlessNodePath = nodePath.replaceFirst("/", "");
		// split drops trailing empty strings, so a trailing slash adds no element. An empty path
		// leaves the result ending in a lone tab.
		String pathElements[] = rootlessNodePath.split("/");
		for(int i=0;i<pathElements.length;i++)
		{
			treeTaxonomy.append(pathElements[i]);
			if(i < pathElements.length-1)
			{
				treeTaxonomy.append(TAXONOMY_DELIMITER);
			}
		}
		return treeTaxonomy.toString();
	}
	

		
	

}
