/*
 * Works out the taxonomy for one shell. The input may be a tools tree node, a ShellFacade or a
 * resource ID. A tree node is replaced by its resource ID, and its parent node is kept so that the
 * parent's taxonomy can be reused. The shell definition ID becomes the classifier. With no parent
 * taxonomy, a new LibraryShellsTaxonomy becomes the parent. A LibraryShellsTaxonomy parent is
 * reused as it is. Under any other parent, the generic Taxonomy parser builds the result from the
 * numeric id.
 */
package com.bea.portal.tools.portal.shell.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryShellsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.ShellTaxonomy;
import com.bea.portal.tools.portal.shell.ShellFacade;
import com.bea.portal.tools.portal.shell.ShellID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class ShellTaxonomyService extends TaxonomyServiceBase {
    
    private static final long serialVersionUID = 1L;

    public ShellTaxonomyService() {
    }

    @Override
    public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {
        TaxonomyBuilder taxonomy = null;
        ToolsTreeElement parentToolsTreeElement = null;
        if (treeElementOrResource instanceof ToolsTreeElement) {
            // The parent is read before the node is replaced by its resource ID, because only the
            // node can supply it.
            TreeElement parentTreeElement = ((ToolsTreeElement) treeElementOrResource).getParent();
            if (parentTreeElement instanceof ToolsTreeElement) {
                parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
            }
            // From here on only the resource is examined; a node whose resource ID is null matches
            // neither branch and yields null.
            treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
        }
        ShellDefinitionId classifier = null;
        if (treeElementOrResource instanceof ShellFacade) {
            classifier = ((ShellFacade) treeElementOrResource).getShellDefinitionId();
        }
        else if (treeElementOrResource instanceof ResourceID) {
            ResourceID resourceID = (ResourceID) treeElementOrResource;
            ShellID shellID = null;
            try {
                // Narrowing can fail for an ID of another type. In that case the exception is
                // printed, shellID stays null, and the method returns null.
                shellID = ResourceID.narrow(ShellID.class, resourceID);
                resourceID = shellID;
            }
            catch (ResourceIDException rIDex) {
                rIDex.printStackTrace(System.err);
            }
            // Skipped when narrowing failed or the ID is an UnknownResourceID, since neither
            // carries a shell definition.
            if (null != shellID && !(resourceID instanceof UnknownResourceID)) {
                classifier = ((ShellID) resourceID).getShellDefinitionId();
            }
        }
        if (classifier != null) {
            TaxonomyBuilder parent = null;
            if (parentToolsTreeElement != null) {
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            }
            // Example: a shell whose definition id is 7, with no parent node, gets new
            // ShellTaxonomy(new LibraryShellsTaxonomy(), id 7).
            if (parent == null) {
                taxonomy = new ShellTaxonomy(new LibraryShellsTaxonomy(), classifier);
            }
            else if (parent instanceof LibraryShellsTaxonomy) {
                taxonomy = new ShellTaxonomy((LibraryShellsTaxonomy) parent, classifier);
            }
            // Reached only when a parent exists that is not a LibraryShellsTaxonomy; the id is
            // passed as its decimal string, for example "7".
            if (taxonomy == null) {
            	taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, String.valueOf(classifier.getId()));
            }
        }
        // Null whenever no classifier could be found in the input.
        return taxonomy;
    }

    /**
     * Gives DefaultTaxonomyServiceFactory the class to instantiate for this service.
     */
    public static final class Factory extends DefaultTaxonomyServiceFactory<ShellTaxonomyService> {
        public Factory() {
            super(ShellTaxonomyService.class);
        }
    }
}
