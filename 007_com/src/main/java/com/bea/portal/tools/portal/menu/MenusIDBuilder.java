package com.bea.portal.tools.portal.menu;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * A Builder of Menus Resource IDs
 * 
 * @see MenusID
 */
public final class MenusIDBuilder extends TaggedResourceIDBuilder<MenusID> {

    private static final long serialVersionUID = 1L;

    public MenusIDBuilder() {
        // Every builder is bound to the shared menus resource type.
        super(MenusResourceType.getMenusResourceType());
    }

    /**
     * Sets the resourceURN for the TaggedResourceID.
     * 
     * @param resourceURN Resource URN
     * 
     * @return MenusIDBuilder
     */
    public MenusIDBuilder parseResourceURN(String resourceURN) {
        // Returns this so a parse can feed straight into the MenusID constructor.
        super.parseResourceURN(resourceURN);
        return this;
    }

    /*
     * TaggedResourceBuilder Implementation
     */
    // @see com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder#createResourceID()
    public MenusID createResourceID() {
        return new MenusID(this);
    }

}
