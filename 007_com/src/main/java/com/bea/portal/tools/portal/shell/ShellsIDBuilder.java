package com.bea.portal.tools.portal.shell;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * Provides tag (property name/value pair) based ResourceIDBuilder functionality
 */
public final class ShellsIDBuilder extends TaggedResourceIDBuilder<ShellsID> {

    private static final long serialVersionUID = 1L;

    public ShellsIDBuilder() {
        // Binds this builder to the shells collection type, not to the single-shell type.
        super(ShellsResourceType.getShellsResourceType());
    }

    /**
     * Parses the resource URN and sets the corresponding portal resource properties. 
     * 
     * @param resourceURN a Portal resource URN
     * @return this object
     */
    @Override
    public ShellsIDBuilder parseResourceURN(String resourceURN) {
        // Returns this builder so that the parsed builder can feed the ShellsID constructor
        // directly.
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * Creates a new portal resource ID with initial values from this builder object. 
     * 
     * @return the newly created portal resource ID
     */
    @Override
    public ShellsID createResourceID() {
        return new ShellsID(this);
    }
}
