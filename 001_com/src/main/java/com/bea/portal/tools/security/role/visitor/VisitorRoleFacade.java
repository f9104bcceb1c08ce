/*
 * Read-only view of one visitor role, exposing its web application name, role name and title along
 * with its VisitorRoleID.
 */
package com.bea.portal.tools.security.role.visitor;

import com.bea.portal.tools.resource.ResourceFacade;
import com.bea.portal.tools.security.AbstractRoleFacade;

public interface VisitorRoleFacade extends AbstractRoleFacade, ResourceFacade< VisitorRoleID > {
	public String getWebApplicationName();

  public String getRoleName();
  
	public String getTitle();
}
