/*
 * Turns a tree node or resource ID that names one content selector into a content selector
 * taxonomy builder under the content selectors root. getTaxonomy unwraps a ToolsTreeElement hint
 * into its resource ID, keeps its parent element, and narrows the ID to a ContentSelectorID to
 * read the selector name. A parent taxonomy builder at root level becomes the outer level of the
 * result. Other parent builders go to the shared classifier parser. The nested Factory passes this
 * class to the generic taxonomy service factory.
 */
package com.bea.portal.tools.interaction.contentselector.internal;

import com.bea.portal.tools.interaction.contentselector.ContentSelectorID;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * @see com.bea.portal.tools.da.taxonomy.contentselectors.ContentSelectorTaxonomy
 */
final class ContentSelectorTaxonomyService
    extends com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase
{
    private static final long serialVersionUID = 1L;

    public static final class Factory
        extends com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory <ContentSelectorTaxonomyService>
    {
        public Factory()
        {
            super(ContentSelectorTaxonomyService.class);
        }
    }

    public ContentSelectorTaxonomyService()
    {
        super();
    }

    /**
     * Returns null when no selector name can be read from the hint.
     */
    public com.bea.p13n.delegation.taxonomy.TaxonomyBuilder getTaxonomy(Object hint)
    {
        com.bea.p13n.delegation.taxonomy.TaxonomyBuilder taxonomy = null;
        com.bea.jsptools.patterns.tree.ToolsTreeElement parent = null;
        // The parent is kept only when it is a ToolsTreeElement, since only that type supplies
        // getTaxonomyBuilder.
        if(hint instanceof com.bea.jsptools.patterns.tree.ToolsTreeElement)
        {
            TreeElement parentElement = ((com.bea.jsptools.patterns.tree.ToolsTreeElement)hint).getParent();
            if(parentElement instanceof com.bea.jsptools.patterns.tree.ToolsTreeElement)
            {
                parent = (com.bea.jsptools.patterns.tree.ToolsTreeElement)parentElement;
            }
            hint = ((com.bea.jsptools.patterns.tree.ToolsTreeElement)hint).getResourceID();
        }
        String selectorName = null;
        if(hint instanceof com.bea.portal.tools.resource.ResourceID)
        {
            // A null from narrow leaves the name null, so other resource types return null.
            ContentSelectorID id = ContentSelectorID.narrow(ContentSelectorID.class, (com.bea.portal.tools.resource.ResourceID)hint);
            if(id != null)
            {
                selectorName = id.getContentSelectorName();
            }
        }
        if(selectorName != null)
        {
            com.bea.p13n.delegation.taxonomy.TaxonomyBuilder builder = null;
            if(parent != null)
            {
                builder = parent.getTaxonomyBuilder();
            }
            if(selectorName != null)
            {
                // Example: name "S" with no parent builder gives ContentSelectorTaxonomy(new
                // ContentSelectorsRootTaxonomy(), "S").
                if(builder == null)
                {
                    taxonomy = new com.bea.portal.tools.da.taxonomy.contentselectors.ContentSelectorTaxonomy(new com.bea.portal.tools.da.taxonomy.contentselectors.ContentSelectorsRootTaxonomy(), selectorName);
                }
                else if(builder instanceof com.bea.portal.tools.da.taxonomy.contentselectors.ContentSelectorsRootTaxonomy)
                {
                    // A parent already at the root level is reused as the outer level instead of
                    // building a new root.
                    taxonomy = new com.bea.portal.tools.da.taxonomy.contentselectors.ContentSelectorTaxonomy((com.bea.portal.tools.da.taxonomy.contentselectors.ContentSelectorsRootTaxonomy)builder, selectorName);
                }
            }
            if(taxonomy == null)
            {
                // Reached only when the parent builder is of some other type; the parser gets that
                // builder and the selector name.
                taxonomy = com.bea.portal.tools.resource.compat.Taxonomy.parseTaxonomyFromClassifier(builder, selectorName);
            }
        }
        return taxonomy;
    }
}
