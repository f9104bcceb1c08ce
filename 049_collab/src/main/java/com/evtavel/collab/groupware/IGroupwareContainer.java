package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.impl.GroupwareContainerImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * A groupware folder: it counts its items and its unread items.
 */
public interface IGroupwareContainer extends IContainer {

    /** Server key set */
    int KEYID_TOTAL_ITEM_COUNT = 50388993;
    /** Server key set */
    int KEYID_UNREAD_ITEM_COUNT = 50388994;

    /** The number of items in the container. */
    Key TOTAL_ITEM_COUNT
            = new Key("groupware:container:total_item_count", Key.VALUE_INTEGER,
            true, KEYID_TOTAL_ITEM_COUNT);
    /** The number of unread items in the container. */
    Key UNREAD_ITEM_COUNT
            = new Key("groupware:container:unread_item_count", Key.VALUE_INTEGER,
            true, KEYID_UNREAD_ITEM_COUNT);

    /** The container class of groupware folders. */
    ContainerClass CLASS = ItemClassFactory.createContainerClass("groupware.container",
            IContainer.CLASS,
            Key.EMPTY_KEY_ARRAY,
            GroupwareContainerImpl.class,
            IItem.CLASS,
            null);

    /**
     * Return the number of items in the container.
     */
    int getTotalItemCount()
            throws CollaborationException;

    /**
     * Return the number of unread items in the container.
     */
    int getUnreadItemCount()
            throws CollaborationException;
}
