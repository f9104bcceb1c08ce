/*
 * Builds the taxonomy node for one library desktop template from a tools tree element, a
 * LibraryDesktopTemplateFacade or a resource ID. It first pulls the desktop definition ID out of
 * the input. The taxonomy builder of the parent tree element, if any, then decides where the new
 * node goes: under a new library templates and desktop templates chain, under an existing desktop
 * templates node, or as a node parsed from the desktop path. The nested Factory registers this
 * class with the default taxonomy service factory base.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTemplateTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTemplatesTaxonomy;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateFacade;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public class LibraryDesktopTemplateTaxonomyService
   extends TaxonomyServiceBase
{
   private static final long serialVersionUID = 1L;

   public static final class Factory
      extends DefaultTaxonomyServiceFactory<LibraryDesktopTemplateTaxonomyService>
   {
      public Factory()
      {
         super(LibraryDesktopTemplateTaxonomyService.class);
      }
   }


   /* (non-Javadoc)
    * @see com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase#getTaxonomy(java.lang.Object)
    */
   @Override
   public TaxonomyBuilder getTaxonomy(Object treeElementOrResource)
   {
      Object taxonomy = null;
      // if in tree case, the resource will be in the tree element
      ToolsTreeElement parentToolsTreeElement = null;
      // For a tree element, its parent is kept only if that parent is also a tools tree element,
      // and processing then continues with the element's resource ID in place of the element
      // itself.
      if (treeElementOrResource instanceof ToolsTreeElement)
      {
         TreeElement parentTreeElement = ((ToolsTreeElement)treeElementOrResource).getParent();
         if (parentTreeElement instanceof ToolsTreeElement)
         {
            parentToolsTreeElement = (ToolsTreeElement)parentTreeElement;
         }
         treeElementOrResource = ((ToolsTreeElement)treeElementOrResource).getResourceID();
      }
      DesktopDefinitionId desktopDefinitionId = null;
      if (treeElementOrResource instanceof LibraryDesktopTemplateFacade)
      {
         desktopDefinitionId = ((LibraryDesktopTemplateFacade)treeElementOrResource).getDesktopDefinitionId();
      }
      // otherwise take the desktop definition from a matching resource ID
      else if (treeElementOrResource instanceof ResourceID)
      {
         // When narrowing gives no library desktop template ID, desktopDefinitionId stays null and
         // the method returns null.
         LibraryDesktopTemplateID desktopTemplateID = ResourceID.narrow(
                                       LibraryDesktopTemplateID.class, (ResourceID)treeElementOrResource);
         if (desktopTemplateID != null)
         {
            desktopDefinitionId = desktopTemplateID.getDesktopDefinitionId();
         }
      }
      // Any input with no desktop definition ID, such as null or an unrelated object, builds
      // nothing and returns null.
      if (desktopDefinitionId != null)
      {
         TaxonomyBuilder parent = null;
         if (parentToolsTreeElement != null)
         {
            parent = parentToolsTreeElement.getTaxonomyBuilder();
         }
         // This branch is reached both when there is no parent tree element and when the parent
         // has no taxonomy builder. The whole chain is then built fresh, with the template as its
         // leaf flagged true.
         if (parent == null)
         {
            LibraryTemplatesTaxonomy libraryTemplatesTaxonomy = new LibraryTemplatesTaxonomy();
            DesktopTemplatesTaxonomy desktopTemplatesTaxonomy = new DesktopTemplatesTaxonomy(
                                                                 libraryTemplatesTaxonomy);
            taxonomy = new DesktopTemplateTaxonomy(desktopTemplatesTaxonomy, desktopDefinitionId,
                                                   desktopDefinitionId.getWebAppName(), true);
         }
         else if (parent instanceof DesktopTemplatesTaxonomy)
         {
            // Under a desktop templates parent the new template node reuses that parent instead of
            // building a new chain.
            taxonomy = new DesktopTemplateTaxonomy((DesktopTemplatesTaxonomy)parent,
                                                   desktopDefinitionId,
                                                   desktopDefinitionId.getWebAppName(), 
                                                   true);
         }
         else
         {
            // Any other parent builder gets a node parsed from the definition's desktop path
            // rather than a DesktopTemplateTaxonomy.
            taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent,
                                  desktopDefinitionId.getDesktopPath().getPath());
         }
      }
      // taxonomy is held as Object and cast on return; a null value passes the cast unchanged.
      return (TaxonomyBuilder)taxonomy;
   }

}
