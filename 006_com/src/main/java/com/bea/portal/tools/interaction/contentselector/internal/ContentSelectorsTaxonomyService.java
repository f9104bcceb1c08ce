/*
 * Maps a tree node or resource ID for the set of all content selectors to the content selectors
 * root taxonomy. getTaxonomy unwraps a ToolsTreeElement hint into its resource ID and keeps its
 * parent. Any ID that narrows to ContentSelectorsID is then given the fixed node name
 * "selectorTopLevelNodeId". A new root is built only when no parent builder exists; otherwise the
 * shared classifier parser decides.
 */
package com.bea.portal.tools.interaction.contentselector.internal;

import com.bea.portal.tools.interaction.contentselector.ContentSelectorsID;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * @see com.bea.portal.tools.da.taxonomy.contentselectors.ContentSelectorsRootTaxonomy
 */
final class ContentSelectorsTaxonomyService
    extends com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase
{
    private static final long serialVersionUID = 1L;

    public static final class Factory
        extends com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory <ContentSelectorsTaxonomyService>
    {
        public Factory()
        {
            super(ContentSelectorsTaxonomyService.class);
        }
    }

    public ContentSelectorsTaxonomyService()
    {
        super();
    }

    public com.bea.p13n.delegation.taxonomy.TaxonomyBuilder getTaxonomy(Object hint)
    {
        com.bea.p13n.delegation.taxonomy.TaxonomyBuilder taxonomy = null;
        // Holds the parent only when it is a ToolsTreeElement, since that type offers
        // getTaxonomyBuilder.
        com.bea.jsptools.patterns.tree.ToolsTreeElement parent = null;
        if(hint instanceof com.bea.jsptools.patterns.tree.ToolsTreeElement)
        {
            TreeElement parentElement = ((com.bea.jsptools.patterns.tree.ToolsTreeElement)hint).getParent();
            if(parentElement instanceof com.bea.jsptools.patterns.tree.ToolsTreeElement)
            {
                parent = (com.bea.jsptools.patterns.tree.ToolsTreeElement)parentElement;
            }
            hint = ((com.bea.jsptools.patterns.tree.ToolsTreeElement)hint).getResourceID();
        }
        String name = null;
        if(hint instanceof com.bea.portal.tools.resource.ResourceID)
        {
            // No tags of the ID are read; narrowing alone decides whether the fixed name is used.
            ContentSelectorsID id = ContentSelectorsID.narrow(ContentSelectorsID.class, (com.bea.portal.tools.resource.ResourceID)hint);
            if(id != null)
            {
                name = "selectorTopLevelNodeId";
            }
        }
        if(name != null)
        {
            com.bea.p13n.delegation.taxonomy.TaxonomyBuilder builder = null;
            if(parent != null)
            {
                builder = parent.getTaxonomyBuilder();
            }
            if(name != null && "selectorTopLevelNodeId".equals(name))
            {
                // With a parent builder present, no root is created here and the classifier parser
                // handles the case.
                if(builder == null)
                {
                    taxonomy = new com.bea.portal.tools.da.taxonomy.contentselectors.ContentSelectorsRootTaxonomy();
                }
            }
            if(taxonomy == null)
            {
                // Gets the parent's builder and the fixed top-level name.
                taxonomy = com.bea.portal.tools.resource.compat.Taxonomy.parseTaxonomyFromClassifier(builder, name);
            }
        }
        return taxonomy;
    }
}
