/*
 * Builds the taxonomy for a single portal from a tree node, a resource ID or a portal facade. A
 * tree node is first reduced to its resource ID. If the node's parent is also a tools tree
 * element, that parent supplies the parent taxonomy. The portal path becomes the classifier. A
 * portals-taxonomy parent, or no parent at all, yields a portal taxonomy; any other parent falls
 * back to parsing the path. The nested factory passes this class to the generic service factory.
 */
package com.bea.portal.tools.portal.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;
import com.bea.portal.tools.portal.PortalFacade;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class PortalTaxonomyService extends TaxonomyServiceBase {

   /**
    * Default constructor.
    */
   public PortalTaxonomyService() {
      super();
   }

   /**
    * Return the Taxonomy for the specified object. The <code>treeElementOrResource</code> can be:
    * <ul>
    * <li><blockquote>a <code>ToolsTreeElement</code></blockquote></li>
    * <li><blockquote>a <code>ResourceID</code></blockquote></li>
    * <li><blockquote>a <code>PortalFacade</code></blockquote></li>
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
         // The parent is read before this reassignment, because after it the tree element itself
         // is no longer held.
         treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
      }

      PortalPath classifier = null;
      if (treeElementOrResource instanceof PortalFacade) {
         classifier = ((PortalFacade) treeElementOrResource).getPortalPath();
      } else if (treeElementOrResource instanceof ResourceID) {
         // A null from narrow leaves the classifier null, so the method returns null for this
         // input.
         PortalID portalID = PortalID.narrow(PortalID.class, (ResourceID) treeElementOrResource);
         if (portalID != null) {
            classifier = portalID.getPortalPath();
         }
      }
      if (classifier != null) {

         TaxonomyBuilder parent = null;
         if (parentToolsTreeElement != null) {
            parent = parentToolsTreeElement.getTaxonomyBuilder();
         }

         if (parent == null) {
            // With no parent, a full root, portals and portal chain is built, so the result stands
            // alone without tree context.
            taxonomy = new PortalTaxonomy(new PortalsTaxonomy(new PortalRootTaxonomy()),
                  classifier);
         } else if (parent instanceof PortalsTaxonomy) {
            taxonomy = new PortalTaxonomy((PortalsTaxonomy) parent, classifier);
         }

         if (taxonomy == null) {
            // Reached only when a parent exists but is not a portals taxonomy; the parse uses the
            // classifier's path string.
            taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier.getPath());
         }
      }

      return taxonomy;
   }

   public static final class Factory extends DefaultTaxonomyServiceFactory<PortalTaxonomyService> {

      public Factory() {
         super(PortalTaxonomyService.class);
      }
   }

   private static final long serialVersionUID = 1;
}
