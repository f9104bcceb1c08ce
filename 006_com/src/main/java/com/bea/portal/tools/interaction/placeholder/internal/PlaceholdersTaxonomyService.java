/*
 * Maps a tree node or resource ID for the placeholders collection to its top-level taxonomy. The
 * flow mirrors PlaceholderTaxonomyService: a ToolsTreeElement is unwrapped to its resource ID and
 * its parent node kept, and the ID is narrowed to PlaceholdersID. A fixed classifier then stands
 * for the top-level node. The nested Factory lets the framework create the service by class.
 */
package com.bea.portal.tools.interaction.placeholder.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.placeholders.PlaceholdersRootTaxonomy;
import com.bea.portal.tools.interaction.placeholder.PlaceholdersID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class PlaceholdersTaxonomyService
extends TaxonomyServiceBase
{
	private static final long serialVersionUID = 1L;

	public static final class Factory
	extends DefaultTaxonomyServiceFactory<PlaceholdersTaxonomyService>
	{
		public Factory()
		{
			super(PlaceholdersTaxonomyService.class);
		}
	}

	public PlaceholdersTaxonomyService()
	{
	}

	public TaxonomyBuilder getTaxonomy(Object object)
	{
		TaxonomyBuilder taxonomy = null;

		ToolsTreeElement parentToolsTreeElement = null;
		if (object instanceof ToolsTreeElement)
		{
			TreeElement parentTreeElement = ((ToolsTreeElement) object).getParent();
			if (parentTreeElement instanceof ToolsTreeElement)
				parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;

			object = ((ToolsTreeElement) object).getResourceID();
		}

		String classifier = null;

		if (object instanceof ResourceID)
		{
			PlaceholdersID placeholdersID = PlaceholdersID.narrow(PlaceholdersID.class, (ResourceID) object);
			// The classifier does not depend on the ID's contents, so any PlaceholdersID maps to
			// the same top-level node.
			if (placeholdersID != null)
				classifier = "placeholderTopLevelNodeId";
		}

		if (classifier != null)
		{
			TaxonomyBuilder parent = null;
			if (parentToolsTreeElement != null)
				parent = parentToolsTreeElement.getTaxonomyBuilder();

			if ("placeholderTopLevelNodeId".equals(classifier))
			{
				// With no parent node the result is a new PlaceholdersRootTaxonomy. With a parent,
				// taxonomy stays null here and parseTaxonomyFromClassifier builds it from the
				// parent and the classifier.
				if (parent == null)
					taxonomy = new PlaceholdersRootTaxonomy();
			}

			if (taxonomy == null)
				taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
		}

		return taxonomy;
	}
}
