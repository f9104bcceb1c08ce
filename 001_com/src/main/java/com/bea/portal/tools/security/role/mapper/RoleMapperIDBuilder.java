/*
 * Collects the name and version tags for a role mapper and creates a RoleMapperID from them. Each
 * setter returns the builder so calls can chain. parseResourceURN is overridden to return this
 * narrower builder type.
 */
package com.bea.portal.tools.security.role.mapper;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class RoleMapperIDBuilder extends TaggedResourceIDBuilder<RoleMapperID>
{
    private static final long serialVersionUID = 1L;

    public RoleMapperIDBuilder()
    {
        super(RoleMapperResourceType.getRoleMapperResourceType());
    }
    
    @Override
    public RoleMapperIDBuilder parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);
        return this;
    }
    
    public String getName()
    {
        // The tag keys "name" and "version" match the keys RoleMapperID writes when building
        // canonical path tags.
        return tags.getTagValue("name");
    }
    
    public RoleMapperIDBuilder setName(String name)
    {
        tags.setTag("name", name);
        return this;
    }
    
    public String getVersion()
    {
        return tags.getTagValue("version");
    }
    
    public RoleMapperIDBuilder setVersion(String version)
    {
        tags.setTag("version", version);
        return this;
    }
    
    @Override
    public RoleMapperID createResourceID()
    {
        return new RoleMapperID(this);
    }

}
