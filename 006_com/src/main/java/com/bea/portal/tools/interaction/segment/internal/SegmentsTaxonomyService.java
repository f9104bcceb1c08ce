package com.bea.portal.tools.interaction.segment.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.segments.SegmentsRootTaxonomy;
import com.bea.portal.tools.interaction.segment.SegmentsID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class SegmentsTaxonomyService extends TaxonomyServiceBase {

	private static final long serialVersionUID = 1;

	public SegmentsTaxonomyService() {
	}

	/**
	 * Returns null unless obj is a SegmentsID, given directly or through a tree element.
	 */
	public TaxonomyBuilder getTaxonomy(Object obj) {
		Object taxonomy = null;
		ToolsTreeElement parentTreeElement = null;

		// obtain resource ID from tree element
		if(obj instanceof ToolsTreeElement){
			TreeElement treeElementParent = ((ToolsTreeElement)obj).getParent();
			if(treeElementParent instanceof ToolsTreeElement)
				parentTreeElement = (ToolsTreeElement)treeElementParent;
			obj = ((ToolsTreeElement)obj).getResourceID();
		}
		String id = null;
		
		if(obj instanceof ResourceID){
			SegmentsID segmentsID = SegmentsID.narrow(SegmentsID.class, (ResourceID)obj);
			if(segmentsID != null)
				id = "segmentsTopLevelNodeId";
		}
		if(id != null){
			TaxonomyBuilder parentTaxonomy = null;
			if(parentTreeElement != null)
				parentTaxonomy = parentTreeElement.getTaxonomyBuilder();
			
			// Only a node without a parent builder gets a new segments root. Under a parent, the
			// fixed ID is parsed as a classifier instead.
			if("segmentsTopLevelNodeId".equals(id) && parentTaxonomy == null)
				taxonomy = new SegmentsRootTaxonomy();
			
			if(taxonomy == null)
				taxonomy = Taxonomy.parseTaxonomyFromClassifier(parentTaxonomy, id);
		}
			
		return (TaxonomyBuilder)taxonomy;
	}

    public static final class Factory extends DefaultTaxonomyServiceFactory<SegmentsTaxonomyService> {
        public Factory() {
            super(SegmentsTaxonomyService.class);
        }
    }	
}
