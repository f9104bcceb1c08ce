/*
 * Builds the delegated-administration taxonomy node for a portal's desktop templates folder. The
 * portal path comes from a templates facade or a narrowed DesktopTemplatesID, after any tree
 * element is unwrapped to its ID and its parent element is kept. The folder node is then placed
 * beneath a portal templates node. That node is created or reused depending on the parent
 * taxonomy, or the chain is rebuilt from the portal root when there is no parent.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;
import com.bea.portal.tools.portal.desktop.DesktopTemplatesFacade;
import com.bea.portal.tools.portal.desktop.DesktopTemplatesID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class DesktopTemplatesTaxonomyService extends TaxonomyServiceBase
{
	private static final long serialVersionUID = 1L;

	public DesktopTemplatesTaxonomyService()
	{
      // empty
	}

   @Override
   public TaxonomyBuilder getTaxonomy(Object resource)
   {
      TaxonomyBuilder taxonomy = null;
      
      // If the resource is actually a ToolsTreeElement, 
      // pick up the parent resource ID
      ToolsTreeElement parent = null; 
      // A tree node contributes its parent element for placement and is replaced by its own
      // resource ID.
      if (resource instanceof ToolsTreeElement) 
      {
         TreeElement tempParent = ((ToolsTreeElement) resource).getParent();
         
         // extract the ToolsTreeElement from the parent (if it exists)
         if (tempParent instanceof ToolsTreeElement)
         {
            parent = (ToolsTreeElement) tempParent;
         }
         
         resource = ((ToolsTreeElement) resource).getResourceID();
      }

      PortalPath path = null;
      if (resource instanceof DesktopTemplatesFacade)
      {
         path = ((DesktopTemplatesFacade) resource).getPortalPath();
      }
      else if (resource instanceof ResourceID)
      {
         // Narrowing is done on DesktopTemplatesID; a null result leaves the path null, and the
         // method then returns null.
         DesktopTemplatesID desktopsFolderID = 
            DesktopTemplatesID.narrow(DesktopTemplatesID.class, (ResourceID) resource);
         
         if (desktopsFolderID != null)
         {
            path = desktopsFolderID.getPortalPath();
         }
      }
      
      if (path != null)
      {
         TaxonomyBuilder parentTaxonomy = null;
         if (parent != null)
         {
            parentTaxonomy = parent.getTaxonomyBuilder();
         }

         // Three parent cases: no parent rebuilds root, portals, portal and portal templates from
         // the path; a PortalTaxonomy gets a new portal templates node beneath it; a
         // PortalTemplatesTaxonomy is used directly as the folder's parent.
         if (parentTaxonomy == null)
         {
            PortalRootTaxonomy portalRootTaxonomy = new PortalRootTaxonomy();
            PortalsTaxonomy portalsTaxonomy = new PortalsTaxonomy(portalRootTaxonomy);
            PortalTaxonomy portalTaxonomy = new PortalTaxonomy(portalsTaxonomy, path);
            PortalTemplatesTaxonomy portalTemplatesTaxonomy =
                   new PortalTemplatesTaxonomy(portalTaxonomy);
            taxonomy = new DesktopTemplatesTaxonomy(portalTemplatesTaxonomy);
         }
         else if (parentTaxonomy instanceof PortalTaxonomy) 
         {
            PortalTemplatesTaxonomy portalTemplatesTaxonomy =
               new PortalTemplatesTaxonomy((PortalTaxonomy) parentTaxonomy);
            taxonomy = new DesktopTemplatesTaxonomy(portalTemplatesTaxonomy);
         }
         else if (parentTaxonomy instanceof PortalTemplatesTaxonomy)
         {
            taxonomy = new DesktopTemplatesTaxonomy((PortalTemplatesTaxonomy)parentTaxonomy);
         }
         
         // Reached only when the parent taxonomy is of another kind; the portal path string is
         // then parsed as a classifier under that parent.
         if (taxonomy == null)
         {
            String classifier = (path == null ? null : path.getPath());
            taxonomy = Taxonomy.parseTaxonomyFromClassifier(parentTaxonomy, classifier);
         }

      }
      
      return(taxonomy);
   }

   /**
    * Factory that creates DesktopTemplatesTaxonomyService instances through the default
    * taxonomy-service factory, since the service class itself is package-private.
    */
   @SuppressWarnings("serial")
   public static final class Factory
   extends DefaultTaxonomyServiceFactory<DesktopTemplatesTaxonomyService>
   {
      public Factory()
      {
         super(DesktopTemplatesTaxonomyService.class);
      }
   }
}
