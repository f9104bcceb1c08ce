/*
 * Builder for RoleMappersID that holds name and version tags and chains its setters.
 * parseResourceURN is overridden to return this builder type. RoleMappersID does not write these
 * tags into its path.
 */
package com.bea.portal.tools.security.role.mapper;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class RoleMappersIDBuilder extends TaggedResourceIDBuilder<RoleMappersID>
{
    private static final long serialVersionUID = 1L;

    public RoleMappersIDBuilder()
    {
        super(RoleMappersResourceType.getRoleMappersResourceType());
    }
    
    @Override
    public RoleMappersIDBuilder parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);
        return this;
    }
    
    public String getName()
    {
        return tags.getTagValue("name");
    }
    
    public RoleMappersIDBuilder setName(String name)
    {
        tags.setTag("name", name);
        return this;
    }
    
    public String getVersion()
    {
        return tags.getTagValue("version");
    }
    
    public RoleMappersIDBuilder setVersion(String version)
    {
        tags.setTag("version", version);
        return this;
    }
    
    @Override
    public RoleMappersID createResourceID()
    {
        // The ID is built from this builder's current resource type and tags.
        return new RoleMappersID(this);
    }

}
