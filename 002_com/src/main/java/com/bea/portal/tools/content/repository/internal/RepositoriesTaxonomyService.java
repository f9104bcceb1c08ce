/*
 * Answers taxonomy requests for the plain repositories collection. getTaxonomy first replaces a
 * ToolsTreeElement with its resource ID. It then returns a taxonomy parsed from a new
 * VirtualContentRepositoryRootTaxonomy when the object is a RepositoriesFacade or an ID of the
 * repositories type, and returns null otherwise. The nested Factory gives this class to
 * DefaultTaxonomyServiceFactory.
 */
package com.bea.portal.tools.content.repository.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.portal.tools.content.repository.RepositoriesFacade;
import com.bea.portal.tools.content.repository.RepositoriesResourceType;
import com.bea.portal.tools.da.taxonomy.content.VirtualContentRepositoryRootTaxonomy;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

public
final
class RepositoriesTaxonomyService
    extends TaxonomyServiceBase
{

    private static final long serialVersionUID = 1L;


    public static
    final
    class Factory
        extends DefaultTaxonomyServiceFactory<RepositoriesTaxonomyService>
    {

        public
        Factory()
        {
            super(RepositoriesTaxonomyService.class);
        }

    }


    @Override
    public
    Taxonomy
    getTaxonomy(Object object)
    {
        Taxonomy taxonomy = null;

        // Unwrapping the tree node means it gets the same answer as the value its getResourceID
        // returns.
        if (object instanceof ToolsTreeElement) {
            object = ((ToolsTreeElement)object).getResourceID();
        }

        // A null object fails every instanceof test, so it yields null; each match builds a new
        // root taxonomy object.
        if (object instanceof RepositoriesFacade) {
            taxonomy = Taxonomy.parseTaxonomyFromClassifiers(new VirtualContentRepositoryRootTaxonomy());
        }
        else if (object instanceof ResourceID) {
            ResourceID                 resourceID            = (ResourceID)object;
            ResourceType               resourceType          = resourceID.getResourceType();
            RepositoriesResourceType repositoriesResourceType = RepositoriesResourceType.getRepositoriesResourceType();

            // Calling equals on the known type means a null resource type does not throw. An ID of
            // the single-repository type is not equal, for example, so it yields null.
            if (repositoriesResourceType.equals(resourceType)) {
                taxonomy = Taxonomy.parseTaxonomyFromClassifiers(new VirtualContentRepositoryRootTaxonomy());
            }
        }

        return taxonomy;
    }

}
