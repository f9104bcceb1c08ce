package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.groupware.IContactsContainer;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * ContactsContainer container class.
 */
public interface ICmContactsContainer extends IContactsContainer {
    /** The ContainerClass that these Keys are used with. */
    public static final ContainerClass CLASS = ItemClassFactory.createContainerClass(
        "groupware.contacts.container",
        IContactsContainer.CLASS,//base
        null,//def keys
        CmContactsContainerImpl.class,//class
        ICmContact.CLASS,//child class
        "container.contacts");//JJHTML
}
