/*
 * Builds the taxonomy for the collection of portals from a tree node, a resource ID or a portals
 * facade. A tree node is reduced to its resource ID, and its parent tools tree element is kept as
 * the source of a parent taxonomy. A portals facade, or a resource ID whose type equals the
 * portals resource type, sets the fixed classifier "portal"; any other input returns null. With no
 * parent, or a portal-root parent, a portals taxonomy is made; other parents fall back to parsing
 * the classifier.
 */
package com.bea.portal.tools.portal.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;
import com.bea.portal.tools.portal.PortalsFacade;
import com.bea.portal.tools.portal.portal.PortalsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class PortalsTaxonomyService extends TaxonomyServiceBase {

   /**
    * Default constructor.
    */
   public PortalsTaxonomyService() {
      super();
   }

   /**
    * Return the Taxonomy for the specified object. The <code>treeElementOrResource</code> can be:
    * <ul>
    * <li><blockquote>a <code>ToolsTreeElement</code>, or</blockquote></li>
    * <li><blockquote>a <code>ResourceID</code>, or</blockquote></li>
    * <li><blockquote>a <code>PortalsFacade</code>.</blockquote></li>
    * </ul>
    */
   public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {
      TaxonomyBuilder taxonomy = null;

      ToolsTreeElement parentToolsTreeElement = null;
      if (treeElementOrResource instanceof ToolsTreeElement) {
         TreeElement parentTreeElement = ((ToolsTreeElement) treeElementOrResource).getParent();
         if (parentTreeElement instanceof ToolsTreeElement) {
            parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
         }
         // The parent is captured before this reassignment, since the tree element is no longer
         // held afterwards.
         treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
      }

      String classifier = null;
      if (treeElementOrResource instanceof PortalsFacade) {
         classifier = "portal"; // $NON-NLS-1
      } else if (treeElementOrResource instanceof ResourceID) {
         ResourceID resourceID = (ResourceID) treeElementOrResource;
         ResourceType resourceType = resourceID.getResourceType();
         PortalsResourceType libraryResourceType = PortalsResourceType.getPortalsResourceType();
         // Only the resource type is compared, so every resource ID of the portals type maps to
         // the same classifier whatever its other parts.
         if (libraryResourceType.equals(resourceType)) {
            classifier = "portal"; // $NON-NLS-1
         }
      }
      if (classifier != null) {

         TaxonomyBuilder parent = null;
         if (parentToolsTreeElement != null) {
            parent = parentToolsTreeElement.getTaxonomyBuilder();
         }

         // The classifier can only be "portal" at this point, so this branch runs whenever the
         // method gets this far.
         if ("portal".equals(classifier)) //$NON-NLS-1
         {
            if (parent == null) {
               taxonomy = new PortalsTaxonomy(new PortalRootTaxonomy());
            } else if (parent instanceof PortalRootTaxonomy) {
               taxonomy = new PortalsTaxonomy((PortalRootTaxonomy) parent);
            }
         }

         if (taxonomy == null) {
            // Reached when a parent exists but is not a portal root taxonomy.
            taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
         }
      }

      return taxonomy;
   }

   public static final class Factory extends DefaultTaxonomyServiceFactory<PortalsTaxonomyService> {

      public Factory() {
         super(PortalsTaxonomyService.class);
      }
   }

   private static final long serialVersionUID = 1;
}
