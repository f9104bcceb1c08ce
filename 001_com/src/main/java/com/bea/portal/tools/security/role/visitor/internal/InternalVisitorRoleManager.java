package com.bea.portal.tools.security.role.visitor.internal;

import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;
import com.bea.portal.tools.security.role.visitor.VisitorRoleFacade;
import com.bea.portal.tools.security.role.visitor.VisitorRoleID;
import com.bea.portal.tools.security.role.visitor.VisitorRoleManager;
import com.bea.portal.tools.security.role.visitor.VisitorRoleResourceType;
import com.bea.portal.tools.security.role.visitor.VisitorRolesFacade;
import com.bea.portal.tools.security.role.visitor.VisitorRolesID;
import com.bea.portal.tools.security.role.visitor.VisitorRolesResourceType;

/**
 * The VisitorRole Manager
 */
public final class InternalVisitorRoleManager
  extends CachingResourceManagerBase
  implements VisitorRoleManager {
  /**
   * Serial Version
   */
  private static final long serialVersionUID = 1L;

  /**
   * Manager Factory
   */
  public static final class Factory
  extends DefaultResourceManagerFactory<VisitorRoleManager> {

    /**
     * Create a new factory
     */
    public Factory() {
      // Pairs the VisitorRoleManager interface with this class as the implementation the factory
      // produces.
      super(VisitorRoleManager.class,
          InternalVisitorRoleManager.class);
    }
  }

  /**
   * Create a new manager for visitor role and visitor roles resources
   */
  public InternalVisitorRoleManager() {
    // One manager serves both the single-role type and the roles-root type. The two
    // getResourceID/createResource overload pairs below match these two types.
    super(new ResourceType[] { VisitorRoleResourceType.getVisitorRoleResourceType(), 
                               VisitorRolesResourceType.getVisitorRolesResourceType()});
  }

  /**
   * Get the ID of a VisitorRole.
   *
   * @param visitorRole The VisitorRole
   *
   * @return The unique identifier for the VisitorRole
   */
	protected ResourceID getResourceID(final VisitorRoleFacade visitorRole) {
    ResourceID id = null;

    // A null facade gives a null ID instead of throwing.
    if (visitorRole != null) {
      id = visitorRole.getResourceID();
    }
    return (id);
  }

  /**
   * Create a stub VisitorRole.
   *
   * @param dummyVisitorRole The dummy that was used for the initial lookup
   * @param id The id for the new VisitorRole
   *
   * @return The new VisitorRole
   */
	protected VisitorRoleFacade createResource(final VisitorRoleFacade dummyVisitorRole,
      final VisitorRoleID id) {
    // The dummy from the lookup is ignored, and the stub is built from the id alone.
    final InternalVisitorRoleFacade visitorRole =
    	new InternalVisitorRoleFacade(id);

    return (visitorRole);
  }
  
  /**
   * Get the ID of a VisitorRoles
   *
   * @param visitorRoles The VisitorRoles
   *
   * @return The unique identifier for the VisitorRoles
   */
  protected ResourceID getResourceID(final VisitorRolesFacade visitorRoles) {
    ResourceID id = null;
    
    // Same null handling as the VisitorRole overload: null in gives null out.
    if(visitorRoles != null) {
      id = visitorRoles.getResourceID();
    }
    return (id);
  }
  
  /**
   * Create a stub VisitorRoles.
   *
   * @param dummyVisitorRoles The dummy that was used for the initial lookup
   * @param id The id for the new VisitorRoles
   *
   * @return The new VisitorRoles
   */
  protected VisitorRolesFacade createResource(final VisitorRolesFacade dummyVisitorRoles,
                                           final VisitorRolesID id) {
    // As with single roles, the dummy is ignored and only the id is used.
    final InternalVisitorRolesFacade visitorRole =
      new InternalVisitorRolesFacade(id);
    
    return (visitorRole);
  }
}
