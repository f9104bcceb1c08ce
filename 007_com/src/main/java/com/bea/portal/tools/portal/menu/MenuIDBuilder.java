package com.bea.portal.tools.portal.menu;

import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * A Builder of Menu Resource IDs
 * 
 * @see MenuID
 * @see MenusIDBuilder
 */
public final class MenuIDBuilder extends TaggedResourceIDBuilder<MenuID> {

    private static final long serialVersionUID = 1L;

    /*
     * Tag Names
     */ 
    /*pkg*/ static final String ID_ATTR = "id";

    public MenuIDBuilder() {
        // Every builder is bound to the shared menu resource type.
        super(MenuResourceType.getMenuResourceType());
    }

    /**
     * Sets the resourceURN for the TaggedResourceID.
     * 
     * @param resourceURN Resource URN
     * 
     * @return MenuIDBuilder
     */
    public MenuIDBuilder parseResourceURN(String resourceURN) {
        // Returns this so a parse can feed straight into the MenuID constructor.
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * Get the menu id
     * 
     * @return the resource id
     */
    public int getId() {
        // The Integer is unboxed on return, so a missing id tag throws NullPointerException.
        return (Integer) getTagValue(ID_ATTR, Integer.class);
    }

    /**
     * Set menu id
     * 
     * @param id id
     * 
     * @return MenuIDBuilder
     */
    public MenuIDBuilder setId(Integer id) {
        setTagValue(ID_ATTR, id);
        return this;
    }

    /**
     * Get the MenuDefinitionId for this resource
     * 
     * @return the MenuDefinitionId for this resource
     */
    public MenuDefinitionId getMenuDefinitionId() {
        // Read the tag directly so that a missing id yields null
        final Integer id = (Integer) getTagValue(ID_ATTR, Integer.class);
        return (id == null) ? null : new MenuDefinitionId(id.intValue());
    }

    /**
     * Set the MenuDefinitionId for this resource
     * 
     * @param id id
     * 
     * @return MenuIDBuilder
     */
    public MenuIDBuilder setMenuDefinitionId(MenuDefinitionId id) {
        // A null definition id stores a null id tag.
        final Integer value = (id == null) ? null: id.getId();
        setId(value);
        return this;
    }

    /*
     * TaggedResourceBuilder Implementation
     */
    // @see com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder#createResourceID()
    public MenuID createResourceID() {
        return new MenuID(this);
    }

}
