package com.bea.portal.tools.portal.menu;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * Identifies the Portal Menu collection resource.
 */
public final class MenusID extends TaggedResourceID {

    private static final long serialVersionUID = 1L;

    // Constructs a new MenusID from a URN
    public MenusID(String urn) {
        // Parses the URN into a fresh builder, then delegates to the builder constructor.
        this(new MenusIDBuilder().parseResourceURN(urn));
    }

    // Constructs a new MenusID from the Builder
    public MenusID(MenusIDBuilder resourceIDBuilder) {
        super(resourceIDBuilder);
    }

    /*
     * (non-Javadoc)
     * @see com.bea.portal.tools.resource.framework.ResourceBase#getResourceIDBuilder()
     */
    @Override
    protected MenusIDBuilder getResourceIDBuilder() {
        // The narrowing cast holds because both constructors hand a MenusIDBuilder to the base
        // class.
        return (MenusIDBuilder)super.getResourceIDBuilder();
    }

    // @see com.bea.portal.tools.resource.framework.TaggedResourceID#setResourcePathTags(boolean, com.bea.portal.tools.resource.framework.TaggedResourceID.TagMap)
    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
        // Adds no tags of its own: the collection carries no id, so only the base path tags are
        // written.
        super.setResourcePathTags(canonicalResourceURN, tags);

        // Done        
        return;
    }
}
