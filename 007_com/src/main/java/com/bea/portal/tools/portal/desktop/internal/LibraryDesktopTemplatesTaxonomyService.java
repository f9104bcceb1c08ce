/*
 * Builds the taxonomy node for a library's desktop templates group from a tools tree element, a
 * LibraryDesktopTemplatesFacade or a resource ID. It takes the portal path as its classifier. The
 * parent tree element's taxonomy builder then decides the node: a new desktop templates node under
 * a new library templates root, one under an existing library templates parent, or one parsed from
 * the classifier path. The nested Factory registers the class with the default taxonomy service
 * factory base.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTemplatesTaxonomy;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplatesFacade;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplatesID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public class LibraryDesktopTemplatesTaxonomyService
   extends TaxonomyServiceBase
{
   private static final long serialVersionUID = 1L;

   public static final class Factory
      extends DefaultTaxonomyServiceFactory<LibraryDesktopTemplatesTaxonomyService>
   {
      public Factory()
      {
         super(LibraryDesktopTemplatesTaxonomyService.class);
      }
   }


   /* (non-Javadoc)
    * @see com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase#getTaxonomy(java.lang.Object)
    */
   @Override
   public TaxonomyBuilder getTaxonomy(Object treeElementOrResource)
   {
      TaxonomyBuilder taxonomy = null;
      // if in tree case, the resource will be in the tree element
      ToolsTreeElement parentToolsTreeElement = null;
      // For a tree element, its parent is kept only when it is also a tools tree element, and the
      // element is then replaced by its resource ID.
      if (treeElementOrResource instanceof ToolsTreeElement)
      {
         TreeElement parentTreeElement = ((ToolsTreeElement)treeElementOrResource).getParent();
         if (parentTreeElement instanceof ToolsTreeElement)
         {
            parentToolsTreeElement = (ToolsTreeElement)parentTreeElement;
         }
         treeElementOrResource = ((ToolsTreeElement)treeElementOrResource).getResourceID();
      }
      PortalPath classifier = null;
      if (treeElementOrResource instanceof LibraryDesktopTemplatesFacade)
      {
         classifier = ((LibraryDesktopTemplatesFacade)treeElementOrResource).getPortalPath();
      }
      // otherwise take the portal path from a matching resource ID
      else if (treeElementOrResource instanceof ResourceID)
      {
         // If narrowing gives no library desktop templates ID, classifier stays null and null is
         // returned.
         LibraryDesktopTemplatesID desktopTemplatesID = ResourceID.narrow(
                                       LibraryDesktopTemplatesID.class, (ResourceID)treeElementOrResource);
         if (desktopTemplatesID != null)
         {
            classifier = desktopTemplatesID.getPortalPath();
         }
      }
      // The classifier acts as a gate here; its path value is used only in the parsing fallback
      // below.
      if (classifier != null)
      {
         TaxonomyBuilder parent = null;
         if (parentToolsTreeElement != null)
         {
            parent = parentToolsTreeElement.getTaxonomyBuilder();
         }
         // No parent tree element, or a parent without a builder, starts a new library templates
         // root.
         if (parent == null)
         {
            LibraryTemplatesTaxonomy libraryTemplatesTaxonomy = new LibraryTemplatesTaxonomy();
            taxonomy = new DesktopTemplatesTaxonomy(libraryTemplatesTaxonomy);
         }
         else if (parent instanceof LibraryTemplatesTaxonomy)
         {
            taxonomy = new DesktopTemplatesTaxonomy((LibraryTemplatesTaxonomy)parent);
         }
         // taxonomy is still null only when a parent builder exists but is not a library templates
         // taxonomy, so the node is parsed from the classifier's path under that parent.
         if (taxonomy == null)
         {
            String classifierPath = classifier == null ? null : classifier.getPath();
            taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifierPath);
         }
      }
      return taxonomy;
   }

}
