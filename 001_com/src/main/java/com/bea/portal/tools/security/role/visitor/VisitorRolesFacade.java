/*
 * Facade interface for the visitor roles collection; it adds nothing beyond being typed by
 * VisitorRolesID.
 */
package com.bea.portal.tools.security.role.visitor;

import com.bea.portal.tools.resource.ResourceFacade;

public interface VisitorRolesFacade extends ResourceFacade< VisitorRolesID > {
}
