/*
 * Maps a segment resource, given as a SegmentID or as a tree element that holds one, to a taxonomy
 * builder. getTaxonomy narrows the ID to read its segment name and takes the taxonomy builder of
 * the element's parent tree element when there is one. It then nests a SegmentTaxonomy under a
 * segments root; any other parent builder falls back to Taxonomy.parseTaxonomyFromClassifier. The
 * nested Factory creates instances by class.
 */
package com.bea.portal.tools.interaction.segment.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.segments.SegmentTaxonomy;
import com.bea.portal.tools.da.taxonomy.segments.SegmentsRootTaxonomy;
import com.bea.portal.tools.interaction.segment.SegmentID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class SegmentTaxonomyService extends TaxonomyServiceBase {

	private static final long serialVersionUID = 1;

	public SegmentTaxonomyService() {
	}

	public TaxonomyBuilder getTaxonomy(Object resource) {
		// Returns null unless resource is a SegmentID, given directly or through a tree element, that
		// carries a segment name.
		Object taxonomy = null;
		ToolsTreeElement parentTreeElement = null;

		// obtain resource ID from tree element
		if(resource instanceof ToolsTreeElement){
			TreeElement treeElementParent = ((ToolsTreeElement)resource).getParent();
			if(treeElementParent instanceof ToolsTreeElement)
				parentTreeElement = (ToolsTreeElement)treeElementParent;
			// The parent is read before resource is replaced by the element's resource ID, since only
			// the element knows its parent.
			resource = ((ToolsTreeElement)resource).getResourceID();
		}
		String segmentName = null;
		
		if(resource instanceof ResourceID){
			// narrow yields null when the ID is not a segment ID, so segmentName stays null and
			// the method returns null.
			SegmentID segmentID = SegmentID.narrow(SegmentID.class, (ResourceID)resource);
			if(segmentID != null)
				segmentName = segmentID.getSegmentName();
		}
		if(segmentName != null){
			TaxonomyBuilder parentTaxonomy = null;
			if(parentTreeElement != null)
				parentTaxonomy = parentTreeElement.getTaxonomyBuilder();
			
			if(segmentName != null){
				// For example, a SegmentID named "gold" with no parent tree element gives
				// SegmentTaxonomy(new SegmentsRootTaxonomy(), "gold"). Under a parent whose
				// builder is a segments root, that root is reused instead of a new one.
				if(parentTaxonomy == null)
					taxonomy = new SegmentTaxonomy(new SegmentsRootTaxonomy(), segmentName);
				else if(parentTaxonomy instanceof SegmentsRootTaxonomy)
					taxonomy = new SegmentTaxonomy((SegmentsRootTaxonomy)parentTaxonomy, segmentName);
			}
			
			// Reached when the parent builder is present but is not a segments root; the segment
			// name is passed as the classifier.
			if(taxonomy == null)
				taxonomy = Taxonomy.parseTaxonomyFromClassifier(parentTaxonomy, segmentName);
		}
			
		return (TaxonomyBuilder)taxonomy;
	}

    public static final class Factory extends DefaultTaxonomyServiceFactory<SegmentTaxonomyService> {
        public Factory() {
            super(SegmentTaxonomyService.class);
        }
    }	
}
