/*
 * Maps a tree node, a look and feels facade or a resource ID to the taxonomy builder for the look
 * and feels collection. A tree node is reduced to its resource ID, and its parent node is kept so
 * that the parent's taxonomy can be used. Anything that is neither the facade nor an ID of the
 * look and feels resource type gets no classifier and yields null.
 */
package com.bea.portal.tools.portal.laf.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryLookAndFeelsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTaxonomy;
import com.bea.portal.tools.portal.laf.LookAndFeelsFacade;
import com.bea.portal.tools.portal.laf.LookAndFeelsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class LookAndFeelsTaxonomyService extends TaxonomyServiceBase
{
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     */
    public LookAndFeelsTaxonomyService()
    {
    }

    @Override
    public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {
        TaxonomyBuilder taxonomy = null;

        ToolsTreeElement parentToolsTreeElement = null;
        // The parent must be read before the argument is replaced by the node's resource ID.
        if (treeElementOrResource instanceof ToolsTreeElement)
        {
            TreeElement parentTreeElement = ((ToolsTreeElement) treeElementOrResource).getParent();
            if (parentTreeElement instanceof ToolsTreeElement)
            {
                parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
            }

            treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
        }

        String classifier = null;
        
        if (treeElementOrResource instanceof LookAndFeelsFacade)
        {
            // The facade's type alone selects the collection classifier; nothing else about it is
            // checked.
            classifier = "Look & Feels";
        }
        else if (treeElementOrResource instanceof ResourceID)
        {
            ResourceID resourceID = (ResourceID) treeElementOrResource;
            
            ResourceType resourceType = resourceID.getResourceType();
            LookAndFeelsResourceType visitorLookAndFeelsResourceType =
                LookAndFeelsResourceType.getLookAndFeelsResourceType();
            
            // The comparison is against the shared singleton type, so any ID of that type matches
            // whatever its tags hold.
            if (visitorLookAndFeelsResourceType.equals(resourceType))
            {
                classifier = "Look & Feels";
            }
        }
        
        if (classifier != null)
        {
            TaxonomyBuilder parent = null;
            if (parentToolsTreeElement != null)
            {
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            }
            
            // The classifier is always this same string, so only the parent decides the outcome:
            // no parent, or a library taxonomy, gives a new LibraryLookAndFeelsTaxonomy.
            if ("Look & Feels".equals(classifier)
                    && (parent == null || parent instanceof LibraryTaxonomy))
            {
                taxonomy = new LibraryLookAndFeelsTaxonomy();
            }

            if (taxonomy == null)
            {
                // Any other parent taxonomy gets the classifier string parsed beneath it.
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
            }
        }

        return taxonomy;
    }

    public static final class Factory extends DefaultTaxonomyServiceFactory<LookAndFeelsTaxonomyService>
    {
        public Factory()
        {
            super(LookAndFeelsTaxonomyService.class);
        }
    }
}
