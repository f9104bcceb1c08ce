/*
 * Builds the taxonomy node for one repository in repo mode. When given a ToolsTreeElement,
 * getTaxonomy keeps its parent if that parent is also a ToolsTreeElement, then replaces the
 * element with its resource ID. It reads the repository name from a RepositoryInRepoModeFacade or
 * from an ID of the single-repository type. With a name and a parent, it parses the name as a
 * classifier under the parent's taxonomy builder. With a name but no parent, it creates a
 * RepositoryInRepoModeTaxonomy under a new virtual root. Without a name, it returns null.
 */
package com.bea.portal.tools.content.repository.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.content.RepositoryInRepoModeFacade;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeResourceType;
import com.bea.portal.tools.da.taxonomy.content.RepositoryInRepoModeTaxonomy;
import com.bea.portal.tools.da.taxonomy.content.VirtualContentRepositoryRootTaxonomy;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public
final
class RepositoryInRepoModeTaxonomyService
    extends TaxonomyServiceBase
{

    private static final long serialVersionUID = 1L;


    public static
    final
    class Factory
        extends DefaultTaxonomyServiceFactory<RepositoryInRepoModeTaxonomyService>
    {

        public
        Factory()
        {
            super(RepositoryInRepoModeTaxonomyService.class);
        }

    }


    /**
     * Java accepts this narrower return type only because TaxonomyBuilder is a subtype of the base
     * method's return type.
     */
    @Override
    public
    TaxonomyBuilder
    getTaxonomy(Object object)
    {
        // Held as Object and cast at the end, so a built value that is not a TaxonomyBuilder
        // throws ClassCastException on return.
        Object              taxonomy             = null;
        ToolsTreeElement parentToolsTreeElement = null;

        // The parent has to be read before object is overwritten with the resource ID, because the
        // ID gives no access to the tree.
        if (object instanceof ToolsTreeElement) {
            TreeElement parentTreeElement = ((ToolsTreeElement)object).getParent();

            if (parentTreeElement instanceof ToolsTreeElement) {
                parentToolsTreeElement = (ToolsTreeElement)parentTreeElement;
            }

            object = ((ToolsTreeElement)object).getResourceID();
        }

        String name = null;

        if (object instanceof RepositoryInRepoModeFacade) {
            name = ((RepositoryInRepoModeFacade)object).getRepositoryName();
        }
        else if (object instanceof ResourceID) {
            ResourceID                resourceID           = (ResourceID)object;
            ResourceType              resourceType         = resourceID.getResourceType();
            RepositoryInRepoModeResourceType repositoryResourceType = RepositoryInRepoModeResourceType.getRepositoryResourceType();

            if (repositoryResourceType.equals(resourceType)) {
                // narrow is reached only after the type check passes, and it yields an ID whose
                // repository name can be read.
                RepositoryInRepoModeID userID = RepositoryInRepoModeID.narrow(RepositoryInRepoModeID.class,
                                                                                   resourceID);
                name = userID.getRepositoryName();
            }
        }

        if (name != null) {
            TaxonomyBuilder parentFromTreeElement = null;

            // Example: a repository named docs under a ToolsTreeElement parent is parsed as
            // classifier docs with that parent's builder. The same name passed as a bare facade or
            // ID has no parent, so it gets a RepositoryInRepoModeTaxonomy under a new virtual
            // root.
            if (parentToolsTreeElement != null) {
                parentFromTreeElement = parentToolsTreeElement.getTaxonomyBuilder();
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(parentFromTreeElement, name);
            }
            else {
                taxonomy = new RepositoryInRepoModeTaxonomy(new VirtualContentRepositoryRootTaxonomy(), name);
            }
        }

        return (TaxonomyBuilder)taxonomy;
    }

}
