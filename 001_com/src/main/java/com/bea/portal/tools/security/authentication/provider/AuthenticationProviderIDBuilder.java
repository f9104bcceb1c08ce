package com.bea.portal.tools.security.authentication.provider;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * A mutable builder for the name and version tags; createResourceID turns it into an
 * AuthenticationProviderID.
 */
public final class AuthenticationProviderIDBuilder
    extends TaggedResourceIDBuilder<AuthenticationProviderID>
{
    public AuthenticationProviderIDBuilder()
    {
        super(AuthenticationProviderResourceType.getAuthenticationProviderResourceType());
    }
    
    /**
     * Overridden only to narrow the return type, so calls can chain, e.g.
     * parseResourceURN(urn).setName(n).
     */
    @Override
    public AuthenticationProviderIDBuilder parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);
        
        return this;
    }
    
    /**
     * Gets the name of the AuthenticationProvider.
     * @return The name of the AuthenticationProvider.
     */
    public String getName()
    {
        // The tag key "name" must match the key written in
        // AuthenticationProviderID.setResourcePathTags.
        String name = this.tags.getTagValue("name");
        
        return name;
    }
    
    /**
     * Sets the name of the AuthenticationProvider.
     * @param name The name of the AuthenticationProvider.
     * @return This AuthenticationProviderIDBuilder.
     */
    public AuthenticationProviderIDBuilder setName(String name)
    {
        this.tags.setTag("name", name);
        
        return this;
    }
    
    /**
     * Gets the version of the AuthenticationProvider.
     * @return The version of the AuthenticationProvider.
     */
    public String getVersion()
    {
        // The tag key "version" must match the key written in
        // AuthenticationProviderID.setResourcePathTags.
        String version = this.tags.getTagValue("version");
        
        return version;
    }
    
    /**
     * Sets the version of the AuthenticationProvider.
     * @param version The version of the AuthenticationProvider.
     * @return This AuthenticationProviderIDBuilder.
     */
    public AuthenticationProviderIDBuilder setVersion(String version)
    {
        this.tags.setTag("version", version);
        
        return this;
    }
    
    @Override
    public AuthenticationProviderID createResourceID()
    {
        AuthenticationProviderID groupResourceID = new AuthenticationProviderID(this);

        return groupResourceID;
    }

    private static final long serialVersionUID = 1L;
}
