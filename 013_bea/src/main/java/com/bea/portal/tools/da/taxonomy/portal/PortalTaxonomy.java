/*
 * Names one portal beneath the portals node, using the portal's path string as its leaf.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class PortalTaxonomy extends ParentedTaxonomyBuilder {

	private static final long serialVersionUID = 1L;
	private String nodeId;
	
	public PortalTaxonomy(PortalsTaxonomy parentTaxonomy, PortalPath portalPath) {
		super(parentTaxonomy);
		this.nodeId = portalPath.getPath();
	}
	
	/**
	 * Takes the path from the definition, so a definition and its bare PortalPath give the same
	 * leaf.
	 */
	public PortalTaxonomy(PortalsTaxonomy parentTaxonomy, PortalDefinition portalDef) {
		super(parentTaxonomy);
		PortalPath path = portalDef.getPortalPath();
		this.nodeId = path.getPath();
	}
	
	@Override
	protected String getLeafTaxonomy() {
		return nodeId;
	}
}
