/*
 * Maps a tree element, menus facade or resource ID for the menus collection to its taxonomy
 * builder. A tree element is unwrapped to its resource ID, and its parent element is kept for the
 * parent taxonomy. A MenusFacade, or an ID of the menus resource type, sets the fixed classifier
 * "Menus". Under no parent taxonomy or a LibraryTaxonomy this gives a new LibraryMenusTaxonomy;
 * otherwise the classifier is parsed against the parent. Any other input gives null.
 */
package com.bea.portal.tools.portal.menu.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryMenusTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTaxonomy;
import com.bea.portal.tools.portal.menu.MenusFacade;
import com.bea.portal.tools.portal.menu.MenusResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class MenusTaxonomyService
    extends TaxonomyServiceBase
{
    public final static class Factory
        extends DefaultTaxonomyServiceFactory<MenusTaxonomyService>
    {
        public Factory()
        {
            super(MenusTaxonomyService.class);
        }
    }

    private static final long serialVersionUID = 1L;

    public MenusTaxonomyService()
    {
    }

    /**
     * Returns null for null input and for anything that is neither a menus facade nor an ID of the
     * menus resource type.
     */
    @Override
    public TaxonomyBuilder getTaxonomy(Object treeElementOrResource)
    {
        TaxonomyBuilder taxonomy = null;
        ToolsTreeElement parentToolsTreeElement = null;
        if (treeElementOrResource instanceof ToolsTreeElement)
        {
            TreeElement parentTreeElement = ((ToolsTreeElement)treeElementOrResource).getParent();
            if (parentTreeElement instanceof ToolsTreeElement)
            {
                parentToolsTreeElement = (ToolsTreeElement)parentTreeElement;
            }
            // From here on the parameter holds the element's resource ID, so the type checks below
            // test the resource and not the tree node.
            treeElementOrResource = ((ToolsTreeElement)treeElementOrResource).getResourceID();
        }
        String classifier = null;
        if (treeElementOrResource instanceof MenusFacade)
        {
            classifier = "Menus";
        }
        else if (treeElementOrResource instanceof ResourceID)
        {
            ResourceID resourceID = (ResourceID)treeElementOrResource;
            ResourceType resourceType = resourceID.getResourceType();
            MenusResourceType libraryResourceType = MenusResourceType.getMenusResourceType();
            // A resource ID is recognized by comparing its resource type with the menus type, not
            // by narrowing the ID as the single-menu service does.
            if (libraryResourceType.equals(resourceType))
            {
                classifier = "Menus";
            }
        }
        if (classifier != null)
        {
            TaxonomyBuilder parent = null;
            if (parentToolsTreeElement != null)
            {
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            }
            // The classifier test always holds here, because every path that sets the classifier
            // sets "Menus"; the parent's type is what picks the branch.
            if ("Menus".equals(classifier)
              && (parent == null || parent instanceof LibraryTaxonomy))
            {
                taxonomy = new LibraryMenusTaxonomy();
            }
            // Reached when the parent taxonomy exists but is not a LibraryTaxonomy, so the fixed
            // classifier is parsed under that parent.
            if (taxonomy == null)
            {
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
            }
        }
        return taxonomy;
    }
}
