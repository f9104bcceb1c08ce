package com.bea.portal.tools.security.role.visitor.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.visitorroles.VisitorRoleTaxonomy;
import com.bea.portal.tools.da.taxonomy.visitorroles.VisitorRolesRootTaxonomy;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;
import com.bea.portal.tools.security.role.visitor.VisitorRoleFacade;
import com.bea.portal.tools.security.role.visitor.VisitorRoleID;
import com.bea.portal.tools.ui.security.role.visitor.VisitorTreeElement;
import com.bea.portal.tools.ui.security.role.visitor.VisitorTreeRootElement;

/**
 * Taxonomy service for visitor roles
 */
public final class VisitorRoleTaxonomyService
  extends TaxonomyServiceBase {
  /**
   * Serial Version
   */
  private static final long serialVersionUID = 1L;

  /**
   * {@inheritDoc}
   */
  @Override
  public TaxonomyBuilder getTaxonomy(final Object resource) {
    TaxonomyBuilder taxonomyBuilder = null;

    // Tree elements are checked first. A tree element that is neither a root element nor a visitor
    // element gives null.
    if (resource instanceof ToolsTreeElement) {
      if (resource instanceof VisitorTreeRootElement) {
        // The root element maps to the roles root taxonomy, with no role name.
        taxonomyBuilder = new VisitorRolesRootTaxonomy();
      } else if (resource instanceof VisitorTreeElement) {
        // The cast selects the private ToolsTreeElement overload, which resolves through the
        // element's ResourceID.
        taxonomyBuilder = getTaxonomy((ToolsTreeElement) resource);
      }
    } else if (resource instanceof VisitorRoleFacade) {
      // A facade is resolved by its ResourceID. Any object that matches none of these types gives
      // null.
      taxonomyBuilder = getTaxonomy(((VisitorRoleFacade)resource).getResourceID());
    } else if (resource instanceof VisitorRoleID) {
      // The cast selects the ResourceID overload rather than calling this method again.
      taxonomyBuilder = getTaxonomy((VisitorRoleID) resource);
    }

    return taxonomyBuilder;
  }

  /**
   * Get the classification element for a resource in the tree
   *
   * @param toolsTreeElement The element in the tree
   *
   * @return The classification or null if none
   */
  private TaxonomyBuilder getTaxonomy(final ToolsTreeElement toolsTreeElement) {
    final ResourceID resourceID = toolsTreeElement.getResourceID();
    TaxonomyBuilder taxonomyBuilder = null;

    // An element without a resource ID has no taxonomy.
    if (resourceID != null) {
      taxonomyBuilder = getTaxonomy(resourceID);
    }
    return taxonomyBuilder;
  }

  /**
   * Get the classification element for a resource
   *
   * @param resource The resource
   *
   * @return The classification or null if none
   */
  private TaxonomyBuilder getTaxonomy(final ResourceID resource) {
    String VisitorRole = null;
    VisitorRoleTaxonomy vr = null;

    // Any ResourceID other than a VisitorRoleID gives null, including the roles root ID.
    if (resource instanceof VisitorRoleID) {
      VisitorRoleID id = 
        VisitorRoleID.narrow(VisitorRoleID.class, resource);
      VisitorRole = id.getRoleName();
      // Each role taxonomy hangs under a new roles root. For example, role name "Admin" gives
      // VisitorRoleTaxonomy(root, "Admin").
      vr = new VisitorRoleTaxonomy(new VisitorRolesRootTaxonomy(),VisitorRole);
    }

    return (TaxonomyBuilder) vr;
  }

  /**
   * Factory for this service
   */
  public static final class Factory extends
  DefaultTaxonomyServiceFactory<VisitorRoleTaxonomyService> {
    /**
     * Create the factory
     */
    public Factory() {
      super(VisitorRoleTaxonomyService.class);
    }
  }
}
