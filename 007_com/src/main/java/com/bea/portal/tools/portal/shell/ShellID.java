package com.bea.portal.tools.portal.shell;

import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * Provides tag (property name/value pair) based ResourceID functionality for the ResourceIDBuilder implementations
 */
public final class ShellID extends TaggedResourceID {
    
    private static final long serialVersionUID = 1L;

    /**
     * Parses the URN into a new builder first, so the ID always starts from a builder of the shell
     * type.
     */
    public ShellID(String resourceURN) {
        this(new ShellIDBuilder().parseResourceURN(resourceURN));
    }

    public ShellID(ShellIDBuilder builder) {
        super(builder);
    }

    @Override
    protected ShellIDBuilder getResourceIDBuilder() {
        // The cast holds because both constructors only accept or produce a ShellIDBuilder.
        return (ShellIDBuilder) super.getResourceIDBuilder();
    }

    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
        // The inherited path tags are set first; the shell definition id is then written under
        // "id". With no definition id the tag value is null.
        super.setResourcePathTags(canonicalResourceURN, tags);
        ShellDefinitionId shellDefinitionId = getShellDefinitionId();
        String id = shellDefinitionId == null ? null : String.valueOf(shellDefinitionId.getId());
        tags.setTag("id", id);
    }

    /**
     * Gets the shell ID for the shell with which this resource is associated. 
     * 
     * @return the shell ID
     */
    public int getId() {
        ShellIDBuilder builder = getResourceIDBuilder();
        return builder.getId();
    }

    /**
     * Gets the shell definition ID for the shell definition with which this resource is associated. 
     * 
     * @return the shell definition ID
     */
    public ShellDefinitionId getShellDefinitionId() {
        ShellIDBuilder builder = getResourceIDBuilder();
        return builder.getShellDefinitionId();
    }
}
