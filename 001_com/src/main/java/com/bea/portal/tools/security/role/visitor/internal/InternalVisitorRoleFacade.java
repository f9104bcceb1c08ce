/*
 * Exposes a visitor role's web application name, role name and title by forwarding each getter to
 * the VisitorRoleID passed to the constructor, which the base class keeps as resourceID.
 */
package com.bea.portal.tools.security.role.visitor.internal;

import com.bea.portal.tools.resource.framework.ResourceFacadeBase;
import com.bea.portal.tools.security.role.visitor.VisitorRoleFacade;
import com.bea.portal.tools.security.role.visitor.VisitorRoleID;

final class InternalVisitorRoleFacade
extends ResourceFacadeBase<VisitorRoleID>
implements VisitorRoleFacade {
  /**
   * Serial Version
   */
  private static final long serialVersionUID = 1L;

  /**
   * Create a new facade
   *
   * @param id The identifier
   */
  InternalVisitorRoleFacade(final VisitorRoleID id) {
    // The base class stores this ID, and every getter below reads it, so a null ID would make them
    // throw.
    super(id);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getWebApplicationName() {
    return this.resourceID.getWebApplicationName();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getRoleName() {
    return this.resourceID.getRoleName();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getTitle() {
    return this.resourceID.getTitle();
  }
}
