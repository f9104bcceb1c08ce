package com.bea.portal.tools.portal.shell;

import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * Provides tag (property name/value pair) based ResourceIDBuilder functionality
 */
public final class ShellIDBuilder extends TaggedResourceIDBuilder<ShellID> {

    private static final long serialVersionUID = 1L;

    public ShellIDBuilder() {
        super(ShellResourceType.getShellResourceType());
    }

    /**
     * Parses the resource URN and sets the corresponding portal resource properties. 
     * 
     * @param resourceURN a Portal resource URN
     * @return this object
     */
    @Override
    public ShellIDBuilder parseResourceURN(String resourceURN) {
        // Returns this builder so that a parsed builder can be passed straight to the ShellID
        // constructor.
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * Gets the shell ID for the shell with which the resource is associated. 
     * 
     * @return the shell ID
     */
    public int getId() {
        // Reads the same "id" tag as getShellDefinitionId, so the plain id and the definition id
        // always agree.
        return (Integer) getTagValue("id", Integer.class);
    }

    /**
     * Sets the shell ID for the shell with which the resource is associated. 
     * 
     * @param id the shell ID
     * @return this object
     */
    public ShellIDBuilder setId(Integer id) {
        setTagValue("id", id);
        return this;
    }

    /**
     * Gets the shell definition ID for the shell definition with which this resource is associated. 
     * 
     * @return the shell definition ID
     */
    public ShellDefinitionId getShellDefinitionId() {
        Integer id = (Integer) getTagValue("id", Integer.class);
        // With no "id" tag this returns null rather than a definition ID.
        return id == null ? null : new ShellDefinitionId(id.intValue());
    }

    /**
     * Sets the shell definition ID for the shell definition with which this resource is associated. 
     * 
     * @param shellDefinitionId the shell definition ID
     * @return this object
     */
    public ShellIDBuilder setShellDefinitionId(ShellDefinitionId shellDefinitionId) {
        // Only the numeric id is stored, under the shared "id" tag; a null definition ID passes
        // null on to setId.
        Integer id = shellDefinitionId == null ? null : shellDefinitionId.getId();
        setId(id);
        return this;
    }

    /**
     * Creates a new portal resource ID with initial values from this builder object. 
     * 
     * @return the newly created portal resource ID
     */
    @Override
    public ShellID createResourceID() {
        // The new ID is built from this builder, so it carries the tags set here.
        return new ShellID(this);
    }
}
