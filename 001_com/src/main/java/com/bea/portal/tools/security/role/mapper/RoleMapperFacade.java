/*
 * Read-only view of one role mapper resource: its name, version and role provider description.
 */
package com.bea.portal.tools.security.role.mapper;

import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.portal.tools.resource.ResourceFacade;

public interface RoleMapperFacade extends ResourceFacade<RoleMapperID>
{
    String getName();
    String getVersion();
    RoleProviderDescription getRoleProviderDescription();
}
