/*
 * Identifies the collection of authentication providers; unlike AuthenticationProviderID, it
 * carries no tags of its own. It is made by parsing a resource URN through a new
 * AuthenticationProvidersIDBuilder, or by that builder's createResourceID.
 */
package com.bea.portal.tools.security.authentication.provider;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class AuthenticationProvidersID
    extends TaggedResourceID
{
    public AuthenticationProvidersID(String resourceURN)
    {
        this(new AuthenticationProvidersIDBuilder().parseResourceURN(resourceURN));
    }
    
    AuthenticationProvidersID(AuthenticationProvidersIDBuilder builder)
    {
        super(builder);
    }
    
    @Override
    protected AuthenticationProvidersIDBuilder getResourceIDBuilder()
    {
        AuthenticationProvidersIDBuilder builder =
            (AuthenticationProvidersIDBuilder) super.getResourceIDBuilder();

        return builder;
    }

    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TaggedResourceID.TagMap tags)
    {
        // Adds nothing to the base tags, so this ID's path tags are those of TaggedResourceID
        // alone.
        super.setResourcePathTags(canonicalResourceURN, tags);
    }
    
    private static final long serialVersionUID = 1L;
}
