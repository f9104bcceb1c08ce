/*
 * Wraps a VisitorRolesID in a facade that declares no members of its own; all behaviour comes from
 * the base class, which keeps the identifier passed to the constructor.
 */
package com.bea.portal.tools.security.role.visitor.internal;

import com.bea.portal.tools.resource.framework.ResourceFacadeBase;
import com.bea.portal.tools.security.role.visitor.VisitorRolesFacade;
import com.bea.portal.tools.security.role.visitor.VisitorRolesID;

final class InternalVisitorRolesFacade
extends ResourceFacadeBase<VisitorRolesID>
implements VisitorRolesFacade {
  /**
   * Serial Version
   */
  private static final long serialVersionUID = 1L;

  /**
   * Create a new facade
   *
   * @param id The identifier
   */
  InternalVisitorRolesFacade(final VisitorRolesID id) {
    super(id);
  }
}
