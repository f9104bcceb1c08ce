/*
 * Identifies one authentication provider by its name and version, which are held as tags in an
 * AuthenticationProviderIDBuilder. An ID is made either by parsing a resource URN through a fresh
 * builder or by the builder's createResourceID. In both cases it reads its name and version back
 * from that builder.
 */
package com.bea.portal.tools.security.authentication.provider;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class AuthenticationProviderID
    extends TaggedResourceID
{
    public AuthenticationProviderID(String resourceURN)
    {
        // The builder's parseResourceURN returns the builder itself, so parsing and construction
        // chain in one expression.
        this(new AuthenticationProviderIDBuilder().parseResourceURN(resourceURN));
    }
    
    AuthenticationProviderID(AuthenticationProviderIDBuilder builder)
    {
        super(builder);
    }
    
    @Override
    protected AuthenticationProviderIDBuilder getResourceIDBuilder()
    {
        AuthenticationProviderIDBuilder builder =
            (AuthenticationProviderIDBuilder) super.getResourceIDBuilder();

        return builder;
    }

    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TaggedResourceID.TagMap tags)
    {
        super.setResourcePathTags(canonicalResourceURN, tags);
        
        // Name and version tags are added only for the canonical URN, after the base class has set
        // its own tags.
        if (canonicalResourceURN)
        {
            String name = this.getName();
            tags.setTag("name", name);
            String version = this.getVersion();
            tags.setTag("version", version);
        }
    }
    
    /**
     * Gets the name of the AuthenticationProvider.
     * @return The name of the AuthenticationProvider.
     */
    public String getName()
    {
        AuthenticationProviderIDBuilder builder = getResourceIDBuilder();
        String name = builder.getName();

        return name;
    }

    /**
     * Gets the version of the AuthenticationProvider.
     * @return The version of the AuthenticationProvider.
     */
    public String getVersion()
    {
        AuthenticationProviderIDBuilder builder = getResourceIDBuilder();
        String version = builder.getVersion();

        return version;
    }
    
    private static final long serialVersionUID = 1L;
}
