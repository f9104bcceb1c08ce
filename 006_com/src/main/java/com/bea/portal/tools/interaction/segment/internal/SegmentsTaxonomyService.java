/*
 * Maps the top-level segments resource, given as a SegmentsID or as a tree element that holds one,
 * to a taxonomy builder. With no builder from a parent tree element it returns a new
 * SegmentsRootTaxonomy; otherwise it hands the parent builder to
 * Taxonomy.parseTaxonomyFromClassifier. The nested Factory creates instances by class.
 */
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
	 * Returns null unless resource is a SegmentsID, given directly or through a tree element.
	 */
	public TaxonomyBuilder getTaxonomy(Object resource) {
		Object taxonomy = null;
		ToolsTreeElement parentTreeElement = null;

		// obtain resource ID from tree element
		if(resource instanceof ToolsTreeElement){
			// The parent is read before resource is replaced by the element's resource ID, because
			// only the element holds the parent link.
			TreeElement treeElementParent = ((ToolsTreeElement)resource).getParent();
			if(treeElementParent instanceof ToolsTreeElement)
				parentTreeElement = (ToolsTreeElement)treeElementParent;
			resource = ((ToolsTreeElement)resource).getResourceID();
		}
		String id = null;
		
		if(resource instanceof ResourceID){
			// A SegmentsID has no tags, so a successful narrow only sets the fixed identifier
			// "segmentsTopLevelNodeId".
			SegmentsID segmentsID = SegmentsID.narrow(SegmentsID.class, (ResourceID)resource);
			if(segmentsID != null)
				id = "segmentsTopLevelNodeId";
		}
		if(id != null){
			TaxonomyBuilder parentTaxonomy = null;
			if(parentTreeElement != null)
				parentTaxonomy = parentTreeElement.getTaxonomyBuilder();
			
			if("segmentsTopLevelNodeId".equals(id) && parentTaxonomy == null)
				taxonomy = new SegmentsRootTaxonomy();
			
			// Reached only when the parent tree element supplies a builder; the fixed identifier
			// is passed as the classifier.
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
