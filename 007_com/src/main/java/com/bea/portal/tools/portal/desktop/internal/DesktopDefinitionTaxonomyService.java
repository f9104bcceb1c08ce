/*
 * Builds the delegated-administration taxonomy node for a desktop definition. A tree element is
 * unwrapped to its resource ID, and its parent element is kept. The desktop definition id is then
 * taken from a facade or from a narrowed ID. The node goes under the parent element's taxonomy
 * when one exists; otherwise a root, portals and portal chain is built from the id's portal path.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.DesktopDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionFacade;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public class DesktopDefinitionTaxonomyService extends TaxonomyServiceBase
{
	private static final long serialVersionUID = 1L;
	
	@Override
    public TaxonomyBuilder getTaxonomy(Object resource)
    {
        TaxonomyBuilder taxonomy = null;

        // If the resource is actually a ToolsTreeElement,
        // pick up the parent resource ID
        ToolsTreeElement parentToolsTreeElement = null;
        // For a tree node, the parent element supplies the taxonomy to attach under, and the
        // node's own resource ID replaces the input for the lookups below.
        if (resource instanceof ToolsTreeElement)
        {
           TreeElement parentTreeElement = ((ToolsTreeElement) resource).getParent();

           // extract the ToolsTreeElement from the parent (if it exists)
           if (parentTreeElement instanceof ToolsTreeElement)
           {
              parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
           }

           resource = ((ToolsTreeElement) resource).getResourceID();
        }
        
        DesktopDefinitionId classifier = null;
        if (resource instanceof DesktopDefinitionFacade)
        {
        	classifier = ((DesktopDefinitionFacade) resource).getDesktopDefinitionId();
        }
        else if (resource instanceof ResourceID)
        {
           // A null result from narrow leaves the classifier null, as for any ID that is not a
           // desktop definition ID.
           DesktopDefinitionID desktopDefinitionID = 
              ResourceID.narrow(DesktopDefinitionID.class, (ResourceID) resource);
           if (desktopDefinitionID != null)
           {
              classifier = desktopDefinitionID.getDesktopDefinitionId();
           }
        }

        // Any other input, or one with no desktop definition id, yields a null taxonomy.
        if (classifier != null)
        {
           TaxonomyBuilder parent = null;
           if (parentToolsTreeElement != null)
           {
              parent = parentToolsTreeElement.getTaxonomyBuilder();
           }

           // With no usable parent, the full ancestor chain is rebuilt, from a new portal root
           // down to the portal named by the id's portal path.
           if (parent == null)
           {
              PortalRootTaxonomy portalRootTaxonomy =
                 new PortalRootTaxonomy();
              PortalsTaxonomy portalsTaxonomy =
                 new PortalsTaxonomy(portalRootTaxonomy);
              PortalTaxonomy portalTaxonomy =
                 new PortalTaxonomy(portalsTaxonomy,
                                    classifier.getPortalPath());
              taxonomy = new DesktopDefinitionTaxonomy(portalTaxonomy,
            		  classifier,
            		  classifier.getWebAppName());
           }
           else if (parent instanceof PortalTaxonomy)
           {
              taxonomy = new DesktopDefinitionTaxonomy(
                 (PortalTaxonomy) parent,
                 classifier,
                 classifier.getWebAppName());
           }
           else
           {
              // Any other parent taxonomy falls back to parsing the desktop path as a classifier
              // beneath it.
              taxonomy = Taxonomy.parseTaxonomyFromClassifier(
                 parent, classifier.getDesktopPath().getPath());
           }
        }

        return(taxonomy);
    }
	
	/**
	 * Factory that creates DesktopDefinitionTaxonomyService instances through the default
	 * taxonomy-service factory.
	 */
	public static final class Factory
    extends DefaultTaxonomyServiceFactory<DesktopDefinitionTaxonomyService>
	 {
	    public Factory()
	    {
	       super(DesktopDefinitionTaxonomyService.class);
	    }
	 }

}
