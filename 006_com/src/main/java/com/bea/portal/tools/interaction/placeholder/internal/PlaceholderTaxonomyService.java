/*
 * Maps a tree node or resource ID for a single placeholder to a delegated-administration taxonomy.
 * getTaxonomy unwraps a ToolsTreeElement to its resource ID while remembering its parent node,
 * then narrows the ID to PlaceholderID and uses the placeholder name as classifier. The parent
 * node's taxonomy decides how the result is built. The nested Factory lets the framework create
 * the service by class.
 */
package com.bea.portal.tools.interaction.placeholder.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.placeholders.PlaceholderTaxonomy;
import com.bea.portal.tools.da.taxonomy.placeholders.PlaceholdersRootTaxonomy;
import com.bea.portal.tools.interaction.placeholder.PlaceholderID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class PlaceholderTaxonomyService
extends TaxonomyServiceBase
{
	private static final long serialVersionUID = 1L;

	public static final class Factory
	extends DefaultTaxonomyServiceFactory<PlaceholderTaxonomyService>
	{
		public Factory()
		{
			super(PlaceholderTaxonomyService.class);
		}
	}

	public PlaceholderTaxonomyService()
	{
	}

	public TaxonomyBuilder getTaxonomy(Object object)
	{
		TaxonomyBuilder taxonomy = null;

		ToolsTreeElement parentToolsTreeElement = null;
		// Only a tree element supplies a parent; a bare ResourceID leaves the parent null, so the
		// result hangs under a fresh root.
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
			// When narrow gives null, classifier stays null and the method returns null.
			PlaceholderID placeholderID = PlaceholderID.narrow(PlaceholderID.class, (ResourceID) object);
			if (placeholderID != null)
				classifier = placeholderID.getPlaceholderName();
		}

		if (classifier != null)
		{
			TaxonomyBuilder parent = null;
			if (parentToolsTreeElement != null)
				parent = parentToolsTreeElement.getTaxonomyBuilder();

			if (classifier != null)
			{
				// Example: placeholder "x" under a node whose taxonomy is a
				// PlaceholdersRootTaxonomy reuses that root, and with no parent a new root is
				// made. Any other parent falls through to parseTaxonomyFromClassifier.
				if (parent == null)
					taxonomy = new PlaceholderTaxonomy(new PlaceholdersRootTaxonomy(), classifier);
				else if (parent instanceof PlaceholdersRootTaxonomy)
					taxonomy = new PlaceholderTaxonomy((PlaceholdersRootTaxonomy) parent, classifier);
			}

			if (taxonomy == null)
				taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
		}

		return taxonomy;
	}
}
