/*
 * Maps a themes collection tree node, facade or resource ID to a taxonomy builder. A tree node is
 * first replaced by its resource ID, and its parent node is remembered. The classifier becomes
 * "Themes" for a ThemesFacade, or for an ID whose type equals the shared themes resource type. A
 * missing or LibraryTaxonomy parent then gives a new LibraryThemesTaxonomy. Otherwise the
 * classifier is parsed under the parent.
 */
package com.bea.portal.tools.portal.theme.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryThemesTaxonomy;
import com.bea.portal.tools.portal.theme.ThemesFacade;
import com.bea.portal.tools.portal.theme.ThemesResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class ThemesTaxonomyService
  extends TaxonomyServiceBase
{
  private static final long serialVersionUID = 1;

  public ThemesTaxonomyService()
  {
    super();
  }

  public TaxonomyBuilder getTaxonomy(Object treeElementOrResource)
  {
    TaxonomyBuilder taxonomy = null;
  	ToolsTreeElement parentToolsTreeElement = null;
  	
    // The parent is kept only when it is a ToolsTreeElement, because only such a node can supply a
    // taxonomy builder.
    if (treeElementOrResource instanceof ToolsTreeElement) {

      TreeElement parentTreeElement = ((ToolsTreeElement)treeElementOrResource).getParent();
      
      if (parentTreeElement instanceof ToolsTreeElement)
      {
        parentToolsTreeElement = ((ToolsTreeElement)parentTreeElement);
      }
      
      treeElementOrResource = ((ToolsTreeElement)treeElementOrResource).getResourceID();
    }
  	
  	String classifier = null;
  	
    if (treeElementOrResource instanceof ThemesFacade) {
      classifier = "Themes";
    }
    else if (treeElementOrResource instanceof ResourceID)
    {
      ResourceID resourceID = (ResourceID)treeElementOrResource;
      ResourceType resourceType = resourceID.getResourceType();
      ThemesResourceType libraryResourceType =
        ThemesResourceType.getThemesResourceType();
      
      // The match uses equals against the singleton type. IDs of any other type, including the
      // single-theme type, leave the classifier null, and the method then returns null.
      if (libraryResourceType.equals(resourceType)) {
        classifier = "Themes";
      }
    }

    if (classifier != null)
    {
      TaxonomyBuilder parent = null;

      if (parentToolsTreeElement != null)
      {
        parent = parentToolsTreeElement.getTaxonomyBuilder();
      }

      // The classifier can only be "Themes" at this point, so the parent check alone decides the
      // branch.
      if (
      	("Themes".equals(classifier)) &&
        ((parent == null)  ||  (parent instanceof LibraryTaxonomy))
        )
      {
        taxonomy = new LibraryThemesTaxonomy();
      }

      // Reached when the parent taxonomy is neither absent nor a LibraryTaxonomy; the string
      // "Themes" is then parsed as a classifier under that parent.
      if (taxonomy == null)
      {
        taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
      }
    }
    
    return(taxonomy);
  }
  
  public static final class Factory
    extends DefaultTaxonomyServiceFactory<ThemesTaxonomyService>
  {
    public Factory()
    {
      super(ThemesTaxonomyService.class);
    }
  }
  
}
