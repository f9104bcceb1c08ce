/*
 * Maps the authentication providers collection, given as a tree element, a facade or a resource
 * ID, to a Taxonomy parsed from the fixed classifier atnProviderId. As with the per-provider
 * service, a tree element is swapped for its resource ID, while its parent ToolsTreeElement, if
 * any, supplies the parent taxonomy. Inputs that match neither the facade nor the collection's
 * resource type give null.
 */
package com.bea.portal.tools.security.authentication.provider.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProvidersFacade;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProvidersResourceType;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * The AuthenticationProvidersTaxonomyService class is responsible for returning the Taxonomy
 * associated with an AuthenticationProviders resource.
 */
public final class AuthenticationProvidersTaxonomyService
    extends TaxonomyServiceBase
{
    public static final class Factory
        extends DefaultTaxonomyServiceFactory<AuthenticationProvidersTaxonomyService>
    {
        public Factory()
        {
            super(AuthenticationProvidersTaxonomyService.class);
        }
    }

    public AuthenticationProvidersTaxonomyService()
    {
    }

    @Override
    public Taxonomy getTaxonomy(
        Object object)
    {
        Taxonomy taxonomy = null;
        
        ToolsTreeElement parentToolsTreeElement = null;
        
        // The parent is captured before object is replaced by the resource ID, because after the
        // swap only the ID is left.
        if (object instanceof ToolsTreeElement)
        {
            TreeElement parentTreeElement = ((ToolsTreeElement) object).getParent();
            
            if (parentTreeElement instanceof ToolsTreeElement)
            {
                parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
            }
            
            object = ((ToolsTreeElement) object).getResourceID();
        }
        
        String classifier = null;
        
        if (object instanceof AuthenticationProvidersFacade)
        {
            // Every collection resource gets the same classifier, so only the parent taxonomy can
            // differ between results.
            classifier = "atnProviderId";
        }
        else if (object instanceof ResourceID)
        {
            ResourceID resourceID = (ResourceID) object;
            ResourceType resourceType = resourceID.getResourceType();
            
            AuthenticationProvidersResourceType roleResourceType = AuthenticationProvidersResourceType.getAuthenticationProvidersResourceType();
            
            // A resource ID of any other type, including a single provider's, leaves the
            // classifier null.
            if (roleResourceType.equals(resourceType))
            {
                classifier = "atnProviderId";
            }
        }
        
        if (classifier != null)
        {
            Taxonomy parent = null;
            
            // Without a ToolsTreeElement parent, the taxonomy is parsed with a null parent.
            if (parentToolsTreeElement != null)
            {
                parent = parentToolsTreeElement.getTaxonomy();
            }
            
            taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
        }
        
        return taxonomy;
    }
    
    private static final long serialVersionUID = 1L;
}
