package com.evtavel.collab.groupware;

import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.Key;
import com.evtavel.collab.RootContainerClass;
import com.evtavel.collab.groupware.impl.AddressBookImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * A read-only root container of address lists (a global address list).
 * Adding, moving, deleting and committing through it throw
 * <code>OperationUnsupportedException</code>.
 */
public interface IAddressBook extends IRootContainer {

    /** The root container class of address books. */
    RootContainerClass CLASS = ItemClassFactory.createRootContainerClass("groupware.address_book",
            Key.EMPTY_KEY_ARRAY,
            AddressBookImpl.class,
            IAddressEntry.CLASS,
            IRootContainer.CLASS.getInternalName());
}
