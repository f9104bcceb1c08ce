package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.groupware.impl.ContactsContainerImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * A contacts folder (a personal address book).
 */
public interface IContactsContainer extends IGroupwareContainer {

    /** The container class of contacts folders. */
    ContainerClass CLASS = ItemClassFactory.createContainerClass("groupware.contacts_container",
            IGroupwareContainer.CLASS,
            Key.EMPTY_KEY_ARRAY,
            ContactsContainerImpl.class,
            IContact.CLASS,
            null);

    /**
     * Return the contacts of the folder.
     */
    IContact[] getContacts()
            throws CollaborationException;

    /**
     * Return the contacts matching the query profile.
     */
    IContact[] getContacts(QueryProfile queryProfile)
            throws CollaborationException;

    /**
     * Return one page of the contacts matching the query profile.
     */
    IContactList getContacts(QueryProfile queryProfile, int iPageSize, int iPage)
            throws CollaborationException;

    /**
     * Find the contacts matching a name or an SMTP address.
     * @param sInfo a name, or an SMTP address (containing '@')
     * @param fp the fields wanted in the found contacts
     */
    IContact[] resolve(String sInfo, FetchProfile fp)
            throws CollaborationException;
}
