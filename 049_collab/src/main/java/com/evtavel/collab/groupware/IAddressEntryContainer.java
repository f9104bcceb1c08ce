package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.groupware.impl.AddressEntryContainerImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * A container of address entries (an address list of an {@link IAddressBook}).
 */
public interface IAddressEntryContainer extends IContainer {

    /** The container class of address lists. */
    ContainerClass CLASS = ItemClassFactory.createContainerClass("groupware.address_entry_container",
            IContainer.CLASS,
            Key.EMPTY_KEY_ARRAY,
            AddressEntryContainerImpl.class,
            IAddressEntry.CLASS,
            null);

    /**
     * Return all address entries of the container.
     */
    IAddressEntry[] getEntries()
            throws CollaborationException;

    /**
     * Return the address entries matching the query profile.
     */
    IAddressEntry[] getEntries(QueryProfile qp)
            throws CollaborationException;

    /**
     * Return one page of the address entries matching the query profile.
     */
    IAddressEntryList getEntries(QueryProfile qp, int iPageSize, int iPage)
            throws CollaborationException;

    /**
     * Find the entries matching a name or an SMTP address.
     * @param sInfo a name, or an SMTP address (containing '@')
     * @param profile the fields wanted in the found entries
     */
    IAddressEntry[] resolve(String sInfo, FetchProfile profile)
            throws CollaborationException;
}
