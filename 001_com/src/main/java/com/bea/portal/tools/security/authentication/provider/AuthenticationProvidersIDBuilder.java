/*
 * Builds AuthenticationProvidersID values for the AuthenticationProvidersResourceType.
 * parseResourceURN is overridden only to return this builder's own type, so it chains into the ID
 * constructor, and createResourceID wraps the builder in a new ID.
 */
package com.bea.portal.tools.security.authentication.provider;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class AuthenticationProvidersIDBuilder
    extends TaggedResourceIDBuilder<AuthenticationProvidersID>
{
    public AuthenticationProvidersIDBuilder()
    {
        super(AuthenticationProvidersResourceType.getAuthenticationProvidersResourceType());
    }
    
    @Override
    public AuthenticationProvidersIDBuilder parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);
        
        return this;
    }
    
    @Override
    public AuthenticationProvidersID createResourceID()
    {
        AuthenticationProvidersID groupResourceID = new AuthenticationProvidersID(this);

        return groupResourceID;
    }

    private static final long serialVersionUID = 1L;
}
