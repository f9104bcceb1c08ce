package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.impl.ContactImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * Contact item class.
 */
public interface ICmContact extends IContact  {
    /** The ItemClass that these Keys are used with. */
    public static final ItemClass CLASS = ItemClassFactory.createItemClass(
        "groupware.contacts.contact",
        IContact.CLASS,//base
        new Key[]{//def keys
            IGroupwareItem.BODY,
            IGroupwareItem.BODY_HTML
        },//keys
        ContactImpl.class,//class
        null);
}
