package com.bea.portal.tools.portal.menu;

import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * Identifies a Portal Menu resource.
 * 
 * @see MenusID
 */
public final class MenuID extends TaggedResourceID {

    private static final long serialVersionUID = 1L;

    // Constructs a new MenuID from a URN
    public MenuID(String urn) {
        // Parses the URN into a fresh builder, then delegates to the builder constructor.
        this(new MenuIDBuilder().parseResourceURN(urn));
    }

    // Constructs a new MenuID from the MenuIDBuilder
    public MenuID(MenuIDBuilder resourceIDBuilder) {
        super(resourceIDBuilder);
    }

    /*
     * (non-Javadoc)
     * @see com.bea.portal.tools.resource.framework.ResourceBase#getResourceIDBuilder()
     */
    @Override
    protected MenuIDBuilder getResourceIDBuilder() {
        // The narrowing cast holds because both constructors hand a MenuIDBuilder to the base
        // class.
        return (MenuIDBuilder)super.getResourceIDBuilder();
    }

    // @see com.bea.portal.tools.resource.framework.TaggedResourceID#setResourcePathTags(boolean, com.bea.portal.tools.resource.framework.TaggedResourceID.TagMap)
    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
        super.setResourcePathTags(canonicalResourceURN, tags);

        // ID Section 
        MenuDefinitionId mDefId = getMenuDefinitionId();
        // A missing definition id writes a null tag; otherwise the id is written as text, e.g. 7
        // becomes "7".
        String value = (mDefId == null) ? null : String.valueOf(mDefId.getId());
        tags.setTag(MenuIDBuilder.ID_ATTR, value);

        // Done        
        return;
    }

    /**
     * Returns the id for this menu
     * 
     * @return the id for the menu
     */
    public int getId() {
        final MenuIDBuilder id = getResourceIDBuilder();
        // If the id tag is absent, the builder's int getter throws NullPointerException; use
        // getMenuDefinitionId to get null instead.
        return id.getId();
    }

    /**
     * Returns a MenuDefinitionId for this menu
     * 
     * @return the MenuDefinitionId for this menu.
     */
    public MenuDefinitionId getMenuDefinitionId() {
        final MenuIDBuilder id = getResourceIDBuilder();
        return id.getMenuDefinitionId();
    }

}
