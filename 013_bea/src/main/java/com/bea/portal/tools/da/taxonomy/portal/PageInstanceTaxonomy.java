/*
 * Names one page instance beneath a book instance node. Its leaf is the id with a "PG" prefix.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class PageInstanceTaxonomy extends ParentedTaxonomyBuilder {

	private static final long serialVersionUID = 1L;
	private String nodeId;
	
	public PageInstanceTaxonomy(BookInstanceTaxonomy parentTaxonomy, PageInstanceId pageInstId) {
		super(parentTaxonomy);
		this.nodeId = buildNodeId(pageInstId);
	}

	@Override
	protected String getLeafTaxonomy() {
		return nodeId;
	}
	
	/**
	 * Page instance id 7 gives "PG7". The prefix sets it apart in form from nested book leaves,
	 * which start with "BK".
	 */
	private String buildNodeId(PageInstanceId pageInstId) {
		return new StringBuilder("PG").append(Integer.toString(pageInstId.getId())).toString();// NON-NLS OK
	}
}
