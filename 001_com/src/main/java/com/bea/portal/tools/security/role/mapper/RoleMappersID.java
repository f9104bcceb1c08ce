/*
 * Identifies the collection of role mappers, with tags held in a RoleMappersIDBuilder. Unlike
 * RoleMapperID, it adds no path tags of its own.
 */
package com.bea.portal.tools.security.role.mapper;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class RoleMappersID extends TaggedResourceID 
{
    private static final long serialVersionUID = 1L;
    
    public RoleMappersID(String resourceURN)
    {
        this(new RoleMappersIDBuilder().parseResourceURN(resourceURN));
    }
    
    RoleMappersID(RoleMappersIDBuilder builder)
    {
        super(builder);
    }
    
    @Override
    protected RoleMappersIDBuilder getResourceIDBuilder()
    {
        return (RoleMappersIDBuilder)super.getResourceIDBuilder();
    }
    
    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
    {
        // Only the base path tags are written. Name or version set on the builder do not appear in
        // the canonical path here.
        super.setResourcePathTags(canonicalResourceURN, tags);
    }
    
}
