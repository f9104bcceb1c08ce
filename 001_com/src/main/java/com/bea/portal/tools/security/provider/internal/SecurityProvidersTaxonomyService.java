/*
 * Supplies the taxonomy for security providers resources in the tools tree. getTaxonomy accepts a
 * tree element, a facade or a resource ID. A tree element is first replaced by its resource ID,
 * and a taxonomy is parsed from a new SecurityProvidersRootTaxonomy only when the input is a
 * security providers facade or an ID of the security providers type.
 */
package com.bea.portal.tools.security.provider.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.portal.tools.da.taxonomy.usermgmt.securityproviders.SecurityProvidersRootTaxonomy;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;
import com.bea.portal.tools.security.provider.SecurityProvidersFacade;
import com.bea.portal.tools.security.provider.SecurityProvidersResourceType;

final public class SecurityProvidersTaxonomyService extends TaxonomyServiceBase
{
   private static final long serialVersionUID = 1L;

   /**
    * Hands this class to the default taxonomy service factory so the service can be created by
    * class.
    */
   static final public class Factory extends DefaultTaxonomyServiceFactory<SecurityProvidersTaxonomyService>
   {
      public Factory()
      {
         super(SecurityProvidersTaxonomyService.class);
      }
   }

   public SecurityProvidersTaxonomyService()
   {
      super();
   }

   public Taxonomy getTaxonomy(Object treeElementOrResource)
   {
      Taxonomy taxonomy = null;

      // Unwrapping first lets a tree element fall through to the resource ID branch below.
      if (treeElementOrResource instanceof ToolsTreeElement)
      {
         treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
      }

      if (treeElementOrResource instanceof SecurityProvidersFacade)
      {
         taxonomy = Taxonomy.parseTaxonomyFromClassifiers(new SecurityProvidersRootTaxonomy());
      }
      else if (treeElementOrResource instanceof ResourceID)
      {
         ResourceID resourceID = (ResourceID) treeElementOrResource;
         ResourceType resourceType = resourceID.getResourceType();
         SecurityProvidersResourceType userResourceType = SecurityProvidersResourceType.getSecurityProvidersResourceType();

         // Compares against the shared type instance; any other type, a null type or an
         // unrecognized object leaves the taxonomy null.
         if (userResourceType.equals(resourceType))
         {
            taxonomy = Taxonomy.parseTaxonomyFromClassifiers(new SecurityProvidersRootTaxonomy());
         }
      }

      // Null means this service offers no taxonomy for the input.
      return taxonomy;
   }
}
