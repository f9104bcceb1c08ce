/*
 * Maps a tree element, a VisitorRolesFacade or a resource ID to the taxonomy of the visitor roles
 * root, and returns null for anything else. A nested factory hands the service class to the
 * framework's default taxonomy service factory.
 */
package com.bea.portal.tools.security.role.visitor.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.portal.tools.da.taxonomy.visitorroles.VisitorRolesRootTaxonomy;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;
import com.bea.portal.tools.security.role.visitor.VisitorRolesFacade;
import com.bea.portal.tools.security.role.visitor.VisitorRolesResourceType;

/**
 * Taxonomy service for the visitor roles root
 */
public final class VisitorRolesTaxonomyService
  extends TaxonomyServiceBase {
  /**
   * Serial Version
   */
  private static final long serialVersionUID = 1L;

  /**
   * {@inheritDoc}
   */
  @Override
  public Taxonomy getTaxonomy(final Object resource) {
    Taxonomy taxonomy = null;
    Object myResource = resource;
    // A tree element is first replaced by its resource ID, so a tree node is classified the same
    // way as the ID it wraps.
    if (myResource instanceof ToolsTreeElement) {
      myResource = ((ToolsTreeElement)myResource).getResourceID();
    }
    if (myResource instanceof VisitorRolesFacade) {
      taxonomy = Taxonomy.parseTaxonomyFromClassifiers(
          new VisitorRolesRootTaxonomy());
    } else if (myResource instanceof ResourceID) {
      // A bare ID only qualifies when its resource type equals the visitor roles resource type; an
      // ID of any other type falls through to null.
      ResourceID rid = (ResourceID) myResource;
      ResourceType t = rid.getResourceType();
      VisitorRolesResourceType prt = VisitorRolesResourceType.getVisitorRolesResourceType();
      if(prt.equals(t)) {
        taxonomy = Taxonomy.parseTaxonomyFromClassifiers(
            new VisitorRolesRootTaxonomy());
      }
    }

    // Null also comes back for a null resource, since instanceof is false for null.
    return taxonomy;
  }

  /**
   * Factory for this service
   */
  public static final class Factory extends
  DefaultTaxonomyServiceFactory<VisitorRolesTaxonomyService> {
    /**
     * Create the factory
     */
    public Factory() {
      super(VisitorRolesTaxonomyService.class);
    }
  }
}
