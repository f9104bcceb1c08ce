/*
 * Builds the delegated-administration taxonomy node for a single desktop template. Input may be a
 * tree element, a template facade or a resource ID; a tree element is unwrapped to its resource ID
 * and its parent element is kept. The desktop definition id then decides placement. With a
 * DesktopTemplatesTaxonomy parent the node goes under it, with no parent taxonomy a full portal
 * and templates chain is rebuilt, and any other parent gets classifier parsing.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTemplateTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;
import com.bea.portal.tools.portal.desktop.DesktopTemplateFacade;
import com.bea.portal.tools.portal.desktop.DesktopTemplateID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public class DesktopTemplateTaxonomyService extends TaxonomyServiceBase
{
	private static final long serialVersionUID = 1L;
	
    public TaxonomyBuilder getTaxonomy(Object resource)
    {
       Object result = null;

       // If the resource is actually a ToolsTreeElement,
       // pick up the parent resource ID
       ToolsTreeElement parent = null;
       // The node's own ID becomes the resource, and only a ToolsTreeElement parent can supply a
       // taxonomy builder later.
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

       DesktopTemplateID desktopTemplateID = null;
       DesktopDefinitionId classifier = null;
       // A facade supplies the desktop definition id directly; a generic ID must first narrow to a
       // DesktopTemplateID, and a null result leaves the classifier null.
       if (resource instanceof DesktopTemplateFacade)
       {
    	 desktopTemplateID = 
          ((DesktopTemplateFacade) resource).getResourceID();
          
          classifier =
        	  ((DesktopTemplateFacade) resource).getDesktopDefinitionId();
       }
       else if (resource instanceof ResourceID)
       {
          desktopTemplateID =
             ResourceID.narrow(
                DesktopTemplateID.class, (ResourceID) resource);

          if (desktopTemplateID != null)
          {
             classifier = desktopTemplateID.getDesktopDefinitionId();
          }
       }

       // Without a desktop definition id the method returns null.
       if (classifier != null)
       {
          TaxonomyBuilder parentTaxonomy = null;
          if (parent != null)
          {
             parentTaxonomy = parent.getTaxonomyBuilder();
          }

          // The rebuilt chain runs portal root, portals, the portal for the id's portal path,
          // portal templates and desktop templates, so the template sits where a walk from the
          // root would place it.
          if (parentTaxonomy == null)
          {
             PortalRootTaxonomy portalRootTaxonomy =
               new PortalRootTaxonomy();
             PortalsTaxonomy portalsTaxonomy =
               new PortalsTaxonomy(portalRootTaxonomy);
             PortalTaxonomy portalTaxonomy =
               new PortalTaxonomy(portalsTaxonomy,
                              classifier.getPortalPath());
             PortalTemplatesTaxonomy portalTemplatesTaxonomy =
               new PortalTemplatesTaxonomy(portalTaxonomy);
             DesktopTemplatesTaxonomy desktopTemplatesTaxonomy =
               new DesktopTemplatesTaxonomy(portalTemplatesTaxonomy);
             result = new DesktopTemplateTaxonomy(desktopTemplatesTaxonomy,
                                   classifier,
                                   classifier.getWebAppName(),
                                   false);
          }
          else if (parentTaxonomy instanceof DesktopTemplatesTaxonomy)
          {
             result = new DesktopTemplateTaxonomy(
                (DesktopTemplatesTaxonomy) parentTaxonomy, classifier, classifier.getWebAppName(), false);
          }
          else
          {
             // A parent of any other kind gets the desktop path parsed as a classifier beneath it,
             // as in the desktop definition service.
             result = Taxonomy.parseTaxonomyFromClassifier(
                parentTaxonomy, classifier.getDesktopPath().getPath());
          }
       }

       return((TaxonomyBuilder) result);
    }

   /**
    * Factory that creates DesktopTemplateTaxonomyService instances through the default
    * taxonomy-service factory for that class.
    */
   @SuppressWarnings("serial")
   public static final class Factory
      extends DefaultTaxonomyServiceFactory<DesktopTemplateTaxonomyService>
   {
      public Factory()
      {
         super(DesktopTemplateTaxonomyService.class);
      }
   }
}
