/*
 * Maps a menu tree element, menu facade or menu resource ID to the taxonomy builder for one menu.
 * A tree element is first unwrapped to its resource ID, and its parent element is kept so the
 * parent's taxonomy can anchor the result. The menu definition identifier becomes the classifier.
 * With no parent taxonomy, or with a library menus taxonomy as parent, a MenuTaxonomy is built.
 * Any other parent falls back to parsing the numeric ID as a classifier, and input that yields no
 * classifier gives null.
 */
package com.bea.portal.tools.portal.menu.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryMenusTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.MenuTaxonomy;
import com.bea.portal.tools.portal.menu.MenuFacade;
import com.bea.portal.tools.portal.menu.MenuID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class MenuTaxonomyService
    extends TaxonomyServiceBase
{
    public final static class Factory
        extends DefaultTaxonomyServiceFactory<MenuTaxonomyService>
    {
        public Factory()
        {
            super(MenuTaxonomyService.class);
        }
    }

    private static final long serialVersionUID = 1L;

    public MenuTaxonomyService()
    {
    }

    /**
     * Null input, an unrecognized object, an ID that cannot be narrowed to a MenuID, and a menu
     * with no definition identifier all leave the classifier null, so the result is null.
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
        MenuDefinitionId classifier = null;
        if (treeElementOrResource instanceof MenuFacade)
        {
            classifier = ((MenuFacade)treeElementOrResource).getMenuDefinitionId();
        }
        else if (treeElementOrResource instanceof ResourceID)
        {
            ResourceID resourceID = (ResourceID)treeElementOrResource;
            MenuID menuID = null;
            try
            {
                // If narrowing throws, menuID stays null and no classifier is set; the exception
                // is only printed to standard error.
                menuID = ResourceID.narrow(MenuID.class, resourceID);
                resourceID = menuID;
            }
            catch (ResourceIDException ride)
            {
                ride.printStackTrace(System.err);
            }
            // After narrowing, resourceID is the narrowed ID. An UnknownResourceID result is
            // therefore rejected even though narrowing succeeded.
            if (null != menuID && !(resourceID instanceof UnknownResourceID))
            {
                classifier = menuID.getMenuDefinitionId();
            }
        }
        if (classifier != null)
        {
            TaxonomyBuilder parent = null;
            if (parentToolsTreeElement != null)
            {
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            }
            // Without a parent taxonomy, a new library menus taxonomy stands in as the parent.
            if (parent == null)
            {
                taxonomy = new MenuTaxonomy(new LibraryMenusTaxonomy(), classifier);
            }
            else if (parent instanceof LibraryMenusTaxonomy)
            {
                taxonomy = new MenuTaxonomy((LibraryMenusTaxonomy)parent, classifier);
            }
            // Reached only when a parent taxonomy exists and is not a LibraryMenusTaxonomy. For a
            // menu definition numbered 42, the classifier parsed is "42".
            if (taxonomy == null)
            {
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, String.valueOf(classifier.getId()));
            }
        }
        return taxonomy;
    }
}
