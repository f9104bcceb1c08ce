package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.impl.AddressEntryImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * An entry of an address list (see {@link IAddressEntryContainer}): a person with an address.
 */
public interface IAddressEntry extends IPerson, IGroupwareItem {

    /** Server key set */
    int KEYID_ADDRESS = 50356225;

    /** The address of the entry. */
    Key ADDRESS
            = new Key("groupware:address_entry:address", Key.VALUE_STRING, false,
            KEYID_ADDRESS);

    /** The item class of address entries. */
    ItemClass CLASS = ItemClassFactory.createItemClass("groupware.address_entry",
            IItem.CLASS,
            Key.EMPTY_KEY_ARRAY,
            AddressEntryImpl.class,
            null);

    /** Set the address of the entry. */
    void setAddress(String sAddress)
            throws CollaborationException;

    /** Return the address of the entry. */
    String getAddress()
            throws CollaborationException;
}
