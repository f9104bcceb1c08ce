/*
 * Identifies the shell library, the collection of shells, as opposed to one shell. A URN is parsed
 * into a ShellsIDBuilder, and that builder is handed to the base class. Unlike ShellID, it adds no
 * tags of its own to the resource path.
 */
package com.bea.portal.tools.portal.shell;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * Provides tag (property name/value pair) based ResourceID functionality for the ResourceIDBuilder implementations
 */
public final class ShellsID extends TaggedResourceID {
    
    private static final long serialVersionUID = 1L;

    public ShellsID(String resourceURN) {
        this(new ShellsIDBuilder().parseResourceURN(resourceURN));
    }

    public ShellsID(ShellsIDBuilder builder) {
        super(builder);
    }

    @Override
    protected ShellsIDBuilder getResourceIDBuilder() {
        // The cast holds because both constructors pass the base class a ShellsIDBuilder.
        return (ShellsIDBuilder) super.getResourceIDBuilder();
    }

    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
        super.setResourcePathTags(canonicalResourceURN, tags);
    }
}
