package com.evtavel.collab;

import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 *  The top container of a store (a mailbox, a public folder tree, an address book).
 *  <br>
 *  Obtained from <code>{@link ISession#getDefaultRootContainer()}</code>; items
 *  of the tree can be looked up by ID from here.
 */
public interface IRootContainer extends IContainer
{
    /** The keys every root container holds. */
    Key[] MINIMUM_ROOT_CONTAINER_KEYS = new Key[] { ID, CONTAINER_CLASS, NAME };

    /** The root container class of plain root containers. */
    RootContainerClass CLASS = ItemClassFactory.createRootContainerClass("collab.root_container",
                                                                         Key.EMPTY_KEY_ARRAY,
                                                                         RootContainerImpl.class,
                                                                         IItem.CLASS,
                                                                         IContainer.CLASS.getInternalName());

    /**
     * Obtains the container of the given ID.
     */
    IContainer getContainerByID(String sID) throws CollaborationException;

    /**
     * Obtains the container of the given ID, filled by the profile.
     */
    IContainer getContainerByID(String sID, FetchProfile profile) throws CollaborationException;

    /**
     * Obtains the item of the given ID.
     */
    IItem getItemByID(String sID) throws CollaborationException;

    /**
     * Obtains the item of the given ID, filled by the profile.
     */
    IItem getItemByID(String sID, FetchProfile profile) throws CollaborationException;

    /**
     * Obtains the items of the given IDs, filled by the profile.
     */
    IItem[] getItemsByID(String[] sIDs, FetchProfile profile) throws CollaborationException;

    /**
     * Deletes the items of the given IDs.
     */
    void deleteItems(String[] sIDs) throws CollaborationException;

    /**
     * Moves the items of the given IDs into the target container.
     */
    void moveItems(String[] sIDs, IContainer target) throws CollaborationException;
}
