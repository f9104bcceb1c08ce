/*
 * Maps an authentication provider, given as a tree element, a facade or a resource ID, to a
 * Taxonomy built from its name and version. A tree element is first replaced by its resource ID,
 * and its parent element, if a ToolsTreeElement, supplies the parent taxonomy. Any other input, or
 * a resource ID of another type, gives null. The nested Factory lets DefaultTaxonomyServiceFactory
 * create instances by class.
 */
package com.bea.portal.tools.security.authentication.provider.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProviderFacade;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProviderID;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProviderResourceType;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * The AuthenticationProviderTaxonomyService class is responsible for returning the Taxonomy
 * associated with an AuthenticationProvider resource.
 */
public final class AuthenticationProviderTaxonomyService
    extends TaxonomyServiceBase
{
    public static final class Factory
        extends DefaultTaxonomyServiceFactory<AuthenticationProviderTaxonomyService>
    {
        public Factory()
        {
            super(AuthenticationProviderTaxonomyService.class);
        }
    }

    public AuthenticationProviderTaxonomyService()
    {
    }

    @Override
    public Taxonomy getTaxonomy(
        Object object)
    {
        Taxonomy taxonomy = null;
        
        ToolsTreeElement parentToolsTreeElement = null;
        
        // The parent is read here, before object is replaced by the element's resource ID; past
        // this point only the ID remains.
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
        
        if (object instanceof AuthenticationProviderFacade)
        {
            AuthenticationProviderFacade authenticationProvider = (AuthenticationProviderFacade) object;
            String name = authenticationProvider.getName();
            String version = authenticationProvider.getVersion();
            // Name and version are joined with no separator, so name LDAP and version 1.0 give the
            // classifier LDAP1.0.
            classifier = name + version;
        }
        else if (object instanceof ResourceID)
        {
            ResourceID resourceID = (ResourceID) object;
            ResourceType resourceType = resourceID.getResourceType();
            
            AuthenticationProviderResourceType roleResourceType = AuthenticationProviderResourceType.getAuthenticationProviderResourceType();
            
            // Only IDs of the per-provider resource type are narrowed; an ID of another type
            // leaves the classifier null, and the method returns null.
            if (roleResourceType.equals(resourceType))
            {
                AuthenticationProviderID authenticationProviderID = AuthenticationProviderID.narrow(AuthenticationProviderID.class, resourceID);
                
                String name = authenticationProviderID.getName();
                String version = authenticationProviderID.getVersion();
                classifier = name + version;
            }
        }
        
        if (classifier != null)
        {
            Taxonomy parent = null;
            
            // With no tree element, or one whose parent is not a ToolsTreeElement, the taxonomy is
            // parsed with a null parent.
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
