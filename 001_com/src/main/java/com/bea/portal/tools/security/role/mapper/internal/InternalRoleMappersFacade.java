/*
 * Facade for the role mappers collection resource, created by InternalRoleMapperManager; it
 * carries only its ID and inherits all of its behaviour.
 */
package com.bea.portal.tools.security.role.mapper.internal;

import com.bea.portal.tools.resource.framework.ResourceFacadeBase;
import com.bea.portal.tools.security.role.mapper.RoleMappersFacade;
import com.bea.portal.tools.security.role.mapper.RoleMappersID;

final class InternalRoleMappersFacade extends ResourceFacadeBase<RoleMappersID> implements RoleMappersFacade {
	private static final long serialVersionUID = 1l;

	InternalRoleMappersFacade(final RoleMappersID roleMappersID) {
		super(roleMappersID);
	}
}
