/*
 * Maps a tree node, a look and feel facade or a resource ID to the taxonomy builder for one look
 * and feel. A tree node is first reduced to its resource ID, and its parent node is kept so that
 * the parent's taxonomy can become the new taxonomy's parent. The layout definition id then serves
 * as the classifier. A LookAndFeelTaxonomy is built under a library look and feels taxonomy where
 * possible; otherwise the id is parsed as a classifier string under the parent. Input that yields
 * no definition id returns null.
 */
package com.bea.portal.tools.portal.laf.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryLookAndFeelsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LookAndFeelTaxonomy;
import com.bea.portal.tools.portal.laf.LookAndFeelFacade;
import com.bea.portal.tools.portal.laf.LookAndFeelID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class LookAndFeelTaxonomyService extends TaxonomyServiceBase
{
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     */
    public LookAndFeelTaxonomyService()
    {
    }

    @Override
    public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {
        TaxonomyBuilder taxonomy = null;

        ToolsTreeElement parentToolsTreeElement = null;
        // The parent node is read before the argument is replaced by its resource ID, because only
        // the tree node knows its parent.
        if (treeElementOrResource instanceof ToolsTreeElement)
        {
            TreeElement parentTreeElement = ((ToolsTreeElement) treeElementOrResource).getParent();
            if (parentTreeElement instanceof ToolsTreeElement)
            {
                parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
            }

            treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
        }

        LookAndFeelDefinitionId classifier = null;
        
        if (treeElementOrResource instanceof LookAndFeelFacade)
        {
            classifier = ((LookAndFeelFacade) treeElementOrResource).getLookAndFeelDefinitionId();
        }
        else if (treeElementOrResource instanceof ResourceID)
        {
            ResourceID resourceID = (ResourceID) treeElementOrResource;
            
            LookAndFeelID lafID = null;
            try
            {
                // narrow throws ResourceIDException when the ID is not a look and feel ID. The
                // exception is printed, lafID stays null and the method returns null.
                lafID = ResourceID.narrow(LookAndFeelID.class, resourceID);
                resourceID = lafID;
            }
            catch (ResourceIDException ride)
            {
                // Not a look and feel ID
                ride.printStackTrace(System.err);
            }
            
            // Even a successfully narrowed ID may be an UnknownResourceID, which gives no
            // classifier. The cast to Object lets the instanceof test compile against the
            // LookAndFeelID-typed variable.
            if (null != lafID && !((Object) resourceID instanceof UnknownResourceID))
            {
                classifier = lafID.getLookAndFeelDefinitionId();
            }
        }
        
        if (classifier != null)
        {
            TaxonomyBuilder parent = null;
            if (parentToolsTreeElement != null)
            {
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            }
            
            // When there is no parent node, or the parent has no taxonomy, a fresh library look
            // and feels taxonomy stands in as the parent.
            if (parent == null)
            {
                taxonomy = new LookAndFeelTaxonomy(new LibraryLookAndFeelsTaxonomy(),
                        classifier);
            }
            else if (parent instanceof LibraryLookAndFeelsTaxonomy)
            {
                taxonomy = new LookAndFeelTaxonomy(
                        (LibraryLookAndFeelsTaxonomy) parent, classifier);
            }

            // This branch is reached only when the parent taxonomy is of some other type. For
            // example, definition id 7 becomes the classifier string "7", which is parsed under
            // that parent.
            if (taxonomy == null)
            {
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent,
                        String.valueOf(classifier.getId()));
            }
        }

        return taxonomy;
    }

    public static final class Factory extends DefaultTaxonomyServiceFactory<LookAndFeelTaxonomyService>
    {
        public Factory()
        {
            super(LookAndFeelTaxonomyService.class);
        }
    }
}
