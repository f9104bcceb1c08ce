/*
 * Resolves the taxonomy node for the "All Portlets" folder of the library tree. getTaxonomy
 * unwraps a tree element to its resource ID and parent element. It recognises the folder either
 * from a PortletDefinitionsFacade or from a ResourceID whose type equals the portlet-definitions
 * resource type. A LibraryPortletsTaxonomy root is built when there is no parent taxonomy or the
 * parent is a LibraryTaxonomy; otherwise the classifier is parsed against the parent, and
 * unrecognised input yields null.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTaxonomy;
import com.bea.portal.tools.portal.portlet.PortletDefinitionsFacade;
import com.bea.portal.tools.portal.portlet.PortletDefinitionsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public class PortletDefinitionsTaxonomyService extends TaxonomyServiceBase {
    
    public PortletDefinitionsTaxonomyService() {
    }
    
    public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {
        TaxonomyBuilder taxonomy = null;
        ToolsTreeElement parentToolsTreeElement = null;
        // The parent element is captured before the argument is replaced by its resource ID, since
        // the ID carries no tree position.
        if (treeElementOrResource instanceof ToolsTreeElement) {
            TreeElement parentTreeElement =
                ((ToolsTreeElement) treeElementOrResource).getParent();
            if (parentTreeElement instanceof ToolsTreeElement) {
                parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
            }
            treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
        }
        String classifier = null;
        if (treeElementOrResource instanceof PortletDefinitionsFacade) {
            classifier = "All Portlets";
        } else if (treeElementOrResource instanceof ResourceID) {
            ResourceID resourceID = (ResourceID) treeElementOrResource;
            ResourceType resourceType = resourceID.getResourceType();
            PortletDefinitionsResourceType libraryResourceType =
                PortletDefinitionsResourceType.
                getPortletDefinitionsResourceType();
            // Any other resource type leaves classifier null, so null is returned.
            if (libraryResourceType.equals(resourceType)) {
                classifier = "All Portlets";
            }
        }
        if (classifier != null) {
            TaxonomyBuilder parent = null;
            if (parentToolsTreeElement != null) {
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            }
            // The classifier is always "All Portlets" at this point, so only the parent decides:
            // none or a LibraryTaxonomy gives a new root, and any other parent type is parsed
            // below.
            if ("All Portlets".equals(classifier) &&
                (parent == null || parent instanceof LibraryTaxonomy)) {
                taxonomy = new LibraryPortletsTaxonomy();
            }
            if (taxonomy == null) {
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(
                    parent, classifier);
            }
        }
        return taxonomy;
    }
    
    /**
     * Supplies this service class to DefaultTaxonomyServiceFactory.
     */
    public static final class Factory
        extends DefaultTaxonomyServiceFactory
            <PortletDefinitionsTaxonomyService> {
        public Factory() {
            super(PortletDefinitionsTaxonomyService.class);
        }
    }
    
    private static final long serialVersionUID = 1L;
    
}
