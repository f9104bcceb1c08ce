/*
 * Identifies one role mapper by name and version, stored as tags in a RoleMapperIDBuilder. The
 * public constructor parses a resource URN through a fresh builder. The getters read back through
 * that builder.
 */
package com.bea.portal.tools.security.role.mapper;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class RoleMapperID extends TaggedResourceID 
{
    private static final long serialVersionUID = 1L;
    
    public RoleMapperID(String resourceURN)
    {
        // The builder's parseResourceURN returns the builder itself, so parsing and construction
        // chain in one expression.
        this(new RoleMapperIDBuilder().parseResourceURN(resourceURN));
    }
    
    RoleMapperID(RoleMapperIDBuilder builder)
    {
        super(builder);
    }
    
    @Override
    protected RoleMapperIDBuilder getResourceIDBuilder()
    {
        return (RoleMapperIDBuilder)super.getResourceIDBuilder();
    }
    
    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
    {
        super.setResourcePathTags(canonicalResourceURN, tags);
        // Name and version go into the path tags only when a canonical URN is requested. Otherwise
        // only the base tags apply.
        if (canonicalResourceURN)
        {
            String name = getName();
            tags.setTag("name", name);
            String version = getVersion();
            tags.setTag("version", version);
        }
    }
    
    public String getName()
    {
        RoleMapperIDBuilder builder = getResourceIDBuilder();
        return builder.getName();
    }
    
    public String getVersion() 
    {
        RoleMapperIDBuilder builder = getResourceIDBuilder();
        return builder.getVersion();
    }
}
