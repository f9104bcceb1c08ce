package com.evtavel.collab;

import com.evtavel.collab.impl.ContainerImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 *  An item that holds items and subcontainers (a folder).
 */
public interface IContainer extends IItem
{
    /** Key ID for Key: collab:container:name */
    int KEYID_NAME = 16785409;
    /** Key ID for Key: collab:container:container_class */
    int KEYID_CONTAINER_CLASS = 16785410;
    /** Key ID for Key: collab:container:holds_items */
    int KEYID_HOLDS_ITEMS = 16785411;
    /** Key ID for Key: collab:container:holds_subcontainers */
    int KEYID_HOLDS_SUBCONTAINERS = 16785412;
    /** Key ID for Key: collab:container:has_subcontainers */
    int KEYID_HAS_SUBCONTAINERS = 16785413;
    /** Key ID for Key: collab:container:subcontainer_count */
    int KEYID_SUBCONTAINER_COUNT = 16785414;

    /** The name of the container. */
    Key NAME = new Key("collab:container:name", Key.VALUE_STRING, false, KEYID_NAME);

    /** The internal name of the container's <code>ContainerClass</code>. */
    Key CONTAINER_CLASS = new Key("collab:container:container_class", Key.VALUE_STRING, true, KEYID_CONTAINER_CLASS);

    /** Whether the container may hold items. */
    Key HOLDS_ITEMS = new Key("collab:container:holds_items", Key.VALUE_BOOLEAN, true, KEYID_HOLDS_ITEMS);

    /** Whether the container may hold subcontainers. */
    Key HOLDS_SUBCONTAINERS = new Key("collab:container:holds_subcontainers", Key.VALUE_BOOLEAN, true, KEYID_HOLDS_SUBCONTAINERS);

    /** Whether the container has subcontainers. */
    Key HAS_SUBCONTAINERS = new Key("collab:container:has_subcontainers", Key.VALUE_BOOLEAN, true, KEYID_HAS_SUBCONTAINERS);

    /** The number of subcontainers. */
    Key SUBCONTAINER_COUNT = new Key("collab:container:subcontainer_count", Key.VALUE_INTEGER, true, KEYID_SUBCONTAINER_COUNT);

    /** The keys every container holds. */
    Key[] MINIMUM_CONTAINER_KEYS = new Key[] { ID, PARENT_ID, CONTAINER_CLASS, NAME };

    /** The container class of plain containers. */
    ContainerClass CLASS = ItemClassFactory.createContainerClass("collab.container",
                                                                 Key.EMPTY_KEY_ARRAY,
                                                                 ContainerImpl.class,
                                                                 IItem.CLASS,
                                                                 null,
                                                                 IItem.CLASS.getInternalName());

    /**
     * Adds a subcontainer of the given name (saved on commit).
     */
    IContainer addSubcontainer(String sName) throws CollaborationException;

    /**
     * Adds an item of the container's default item class (saved on commit).
     */
    IItem add() throws CollaborationException;

    /**
     * Adds an item of the container's default item class.
     * @param bCommit save it at once
     */
    IItem add(boolean bCommit) throws CollaborationException;

    /**
     * Adds an item (or a container) of the given class.
     * @param bCommit save it at once
     */
    IItem add(ItemClass type, boolean bCommit) throws CollaborationException;

    /**
     * Determines whether a subcontainer of the given name exists.
     */
    boolean hasSubcontainer(String sName) throws CollaborationException;

    /**
     * Obtains the subcontainer of the given name, or <code>null</code>.
     */
    IContainer getSubcontainer(String sName) throws CollaborationException;

    /**
     * Obtains the subcontainer of the given name, filled by the profile, or <code>null</code>.
     */
    IContainer getSubcontainer(String sName, FetchProfile fetchProfile) throws CollaborationException;

    /**
     * Obtains the subcontainers.
     */
    IContainer[] getSubcontainers() throws CollaborationException;

    /**
     * Obtains the subcontainers matching the query profile.
     */
    IContainer[] getSubcontainers(QueryProfile queryProfile) throws CollaborationException;

    /**
     * Obtains the name of the container.
     */
    String getName();

    /**
     * Renames the container (saved on commit).
     */
    void setName(String sName) throws CollaborationException;

    /**
     * Obtains the number of items in the container.
     */
    int getItemCount() throws CollaborationException;

    /**
     * Obtains the number of items matching the restriction.
     */
    int getItemCount(Restriction restriction) throws CollaborationException;

    /**
     * Obtains the items of the container.
     */
    IItem[] getItems() throws CollaborationException;

    /**
     * Obtains the items matching the query profile.
     */
    IItem[] getItems(QueryProfile queryProfile) throws CollaborationException;

    /**
     * Obtains one page of the items matching the query profile.
     */
    IItemList getItems(QueryProfile queryProfile, int iPageSize, int iPage) throws CollaborationException;

    /**
     * Obtains the items matching the query profile, reporting to <code>progress</code>.
     * @param bCreateThread run in a new thread
     */
    void getItems(IProgress progress, boolean bCreateThread, QueryProfile queryProfile);

    /**
     * Obtains one page of items, reporting to <code>progress</code>.
     * @param bCreateThread run in a new thread
     */
    void getItems(IProgress progress, boolean bCreateThread, QueryProfile queryProfile,
                  int iPageSize, int iPage);

    /**
     * Obtains the container class of this container.
     */
    ContainerClass getContainerClass();

    /**
     * Determines whether this container is (directly or not) under the given container.
     */
    boolean isUnder(IContainer parent) throws CollaborationException;

    /**
     * Determines whether this container may hold subcontainers.
     */
    boolean holdsSubcontainers() throws CollaborationException;

    /**
     * Determines whether this container may hold items.
     */
    boolean holdsItems() throws CollaborationException;
}
