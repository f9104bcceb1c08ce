/*
 * Builds the taxonomy node for a library community template from a context that may be a tree
 * element, a template facade or a resource identifier. A tree element is first reduced to its
 * resource ID, and its parent element is kept so the parent's taxonomy can anchor the result. With
 * no parent taxonomy, a chain of library templates, community templates and template taxonomies is
 * built from scratch. Under a community templates parent, the new node is attached to that parent.
 * Under any other parent, the community definition id is parsed as a classifier.
 */
package com.bea.portal.tools.portal.community.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.CommunitiesTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.CommunityTemplateTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTemplatesTaxonomy;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplateFacade;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplateID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public class LibraryCommunityTemplateTaxonomyService extends TaxonomyServiceBase
{
	private static final long serialVersionUID = 1L;

	/**
	 * Returns null whenever no community definition id is found: when the context is null or of an
	 * unrelated type, or when it is a ResourceID that narrowing turns into null.
	 */
	public TaxonomyBuilder getTaxonomy(Object context)
	{
		TaxonomyBuilder result = null;
		ToolsTreeElement parentToolsTreeElement = null;

		if (context instanceof ToolsTreeElement)
		{
			TreeElement parentTreeElement = ((ToolsTreeElement)context).getParent();
			if (parentTreeElement instanceof ToolsTreeElement) {
				parentToolsTreeElement = (ToolsTreeElement)parentTreeElement;
			}			

			// From here on, context holds the element's resource ID, so the type checks below test
			// the identifier and not the tree element itself.
			context = ((ToolsTreeElement)context).getResourceID();
		}

		CommunityDefinitionId classifier = null;
		LibraryCommunityTemplateID communityDefinitionID = null;
		if (context instanceof LibraryCommunityTemplateFacade)
		{
			communityDefinitionID = ((LibraryCommunityTemplateFacade)context).getResourceID();
			classifier = ((LibraryCommunityTemplateFacade)context).getCommunityDefinitionId();
		}
		else if (context instanceof ResourceID)
		{
			// The null check is needed because narrowing can yield null for an identifier of
			// another kind; classifier then stays null and the method returns null.
			communityDefinitionID = ResourceID.narrow(LibraryCommunityTemplateID.class, (ResourceID)context);
			if (communityDefinitionID != null) classifier = communityDefinitionID.getCommunityDefinitionId();
		}

		if (classifier != null)
		{
			TaxonomyBuilder parent = null;
			if (parentToolsTreeElement != null) {
				// A parent element whose taxonomy builder is null is treated below the same as
				// having no parent at all.
				parent = parentToolsTreeElement.getTaxonomyBuilder();
			}

			if (parent == null) {
				// With no parent taxonomy, the full ancestor chain is created here. The web
				// application name is taken from the desktop definition id, and the last argument
				// is false. When attaching to an existing parent below, that argument is true
				// instead.
				LibraryTemplatesTaxonomy libraryTemplatesTaxonomy = new LibraryTemplatesTaxonomy();
				CommunitiesTemplatesTaxonomy communitiesTemplatesTaxonomy = new CommunitiesTemplatesTaxonomy(
					libraryTemplatesTaxonomy);
				result = new CommunityTemplateTaxonomy(communitiesTemplatesTaxonomy, communityDefinitionID.getDesktopDefinitionId(), 
					communityDefinitionID.getDesktopDefinitionId().getWebAppName(), false);
			}
			else if (parent != null && parent instanceof CommunitiesTemplatesTaxonomy) {
				result = new CommunityTemplateTaxonomy((CommunitiesTemplatesTaxonomy)parent, communityDefinitionID.getDesktopDefinitionId(), 
					communityDefinitionID.getDesktopDefinitionId().getWebAppName(), true);
			}
			else {
				// Fallback for any other kind of parent: the community definition's id, turned
				// into text by String.valueOf, is parsed as a classifier under that parent, and
				// the result is cast to TaxonomyBuilder.
				result = (TaxonomyBuilder)Taxonomy.parseTaxonomyFromClassifier(parent, String.valueOf(classifier.getId()));
			}
		}

		return result;
	}

	/**
	 * Gives the taxonomy service factory base the class to produce for this service.
	 */
	public static final class Factory extends
			DefaultTaxonomyServiceFactory<LibraryCommunityTemplateTaxonomyService>
	{
		public Factory()
		{
			super(LibraryCommunityTemplateTaxonomyService.class);
		}
	}
}
