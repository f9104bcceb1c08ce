/*
 * Facade for the role mappers collection, keyed by RoleMappersID.
 */
package com.bea.portal.tools.security.role.mapper;

import com.bea.portal.tools.resource.ResourceFacade;

public interface RoleMappersFacade extends ResourceFacade<RoleMappersID>
{
}
