package com.bea.portal.tools.da.taxonomy.content;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;

/**
 * This taxonomy is for nodes that can have parents
 *
 */
public abstract class NodeParentTaxonomy extends ParentedTaxonomyBuilder 
{
	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a node parent taxonomy with a certain parent builder.
	 * @param parent
	 */
	public NodeParentTaxonomy(TaxonomyBuilder parent) 
    {
       // Common parent type, so NodeTaxonomy can sit under a repository builder or under another
       // NodeTaxonomy.
       super(parent);
    }
	
}
