/*
 * Maps a theme tree node, theme facade or resource ID to a taxonomy builder. A tree node is first
 * replaced by its resource ID, and its parent node is kept to supply a parent taxonomy. A theme
 * definition id is then taken from a facade, or from an ID that narrows to ThemeID. When a
 * definition id is found, a parent taxonomy that is missing or is a LibraryThemesTaxonomy yields a
 * ThemeTaxonomy. Any other parent has the numeric id parsed as a classifier beneath it.
 */
package com.bea.portal.tools.portal.theme.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryThemesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.ThemeTaxonomy;
import com.bea.portal.tools.portal.theme.ThemeFacade;
import com.bea.portal.tools.portal.theme.ThemeID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class ThemeTaxonomyService
  extends TaxonomyServiceBase
{
  private static final long serialVersionUID = 1;

  public ThemeTaxonomyService()
  {
    super();
  }

  public TaxonomyBuilder getTaxonomy(Object treeElementOrResource)
  {
    TaxonomyBuilder taxonomy = null;
  	ToolsTreeElement parentToolsTreeElement = null;
  	
    // Unwrapping here lets the checks below treat tree nodes and bare resources alike. The parent
    // is kept only when it is itself a ToolsTreeElement.
    if (treeElementOrResource instanceof ToolsTreeElement) {

      TreeElement parentTreeElement = ((ToolsTreeElement)treeElementOrResource).getParent();
      
      if (parentTreeElement instanceof ToolsTreeElement)
      {
        parentToolsTreeElement = ((ToolsTreeElement)parentTreeElement);
      }
      
      treeElementOrResource = ((ToolsTreeElement)treeElementOrResource).getResourceID();
    }
  	
  	ThemeDefinitionId classifier = null;
  	
    if (treeElementOrResource instanceof ThemeFacade) {
      classifier = ((ThemeFacade)treeElementOrResource).getThemeDefinitionId();
    }
    else if (treeElementOrResource instanceof ResourceID)
    {
      ResourceID resourceID = (ResourceID)treeElementOrResource;
      ThemeID themeID = null;
      
      try
      {
        // If narrowing fails, the stack trace goes to standard error and themeID stays null, so no
        // classifier is set.
        themeID = ResourceID.narrow(ThemeID.class, resourceID);
        resourceID = themeID;
      }
      catch (ResourceIDException ride)
      {
        ride.printStackTrace(System.err);
      }

      // An ID that narrows but is an UnknownResourceID still yields no classifier.
      if (
        (null != themeID) &&
        !(((Object)resourceID) instanceof UnknownResourceID)
        )
      {
        classifier = themeID.getThemeDefinitionId();
      }
    }

    // With no classifier, for example when the input is neither a facade nor an ID, the method
    // returns null.
    if (classifier != null)
    {
      TaxonomyBuilder parent = null;

      if (parentToolsTreeElement != null)
      {
        parent = parentToolsTreeElement.getTaxonomyBuilder();
      }

      // With no parent taxonomy, the theme is placed under a new LibraryThemesTaxonomy.
      if (parent == null)
      {
        taxonomy =
          new ThemeTaxonomy
            (new LibraryThemesTaxonomy(), classifier);
      }
      else if (parent instanceof LibraryThemesTaxonomy)
      {
        taxonomy =
          new ThemeTaxonomy
            ((LibraryThemesTaxonomy)parent, classifier);
      }

      // Reached only when a parent taxonomy exists and is not a LibraryThemesTaxonomy. Example:
      // definition id 12 is parsed as classifier "12" under that parent.
      if (taxonomy == null)
      {
        taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, String.valueOf(classifier.getId()));
      }
    }
    
    return(taxonomy);
  }
  
  public static final class Factory
    extends DefaultTaxonomyServiceFactory<ThemeTaxonomyService>
  {
    public Factory()
    {
      super(ThemeTaxonomyService.class);
    }
  }
  
}
