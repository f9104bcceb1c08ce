package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.impl.ContactImpl;
import com.evtavel.collab.spi.ItemClassFactory;

import java.util.Date;

/**
 * A contact of a personal address book: a person with private details.
 */
public interface IContact extends IPerson, IGroupwareItem {

    /** Server key set */
    int KEYID_BIRTHDAY = 50364417;
    /** Server key set */
    int KEYID_CHILDREN = 50364418;
    /** Server key set */
    int KEYID_SPOUSE_NAME = 50364419;

    /** The birthday of the contact. */
    Key BIRTHDAY
            = new Key("groupware:contact:birthday", Key.VALUE_DATE, false,
            KEYID_BIRTHDAY);
    /** The names of the contact's children. */
    Key CHILDREN
            = new Key("groupware:contact:children", Key.VALUE_ARRAY | Key.VALUE_STRING, false,
            KEYID_CHILDREN);
    /** The name of the contact's spouse. */
    Key SPOUSE_NAME
            = new Key("groupware:contact:spouse_name", Key.VALUE_STRING, false,
            KEYID_SPOUSE_NAME);

    /** The item class of contacts. */
    ItemClass CLASS = ItemClassFactory.createItemClass("groupware.contact",
            IItem.CLASS,
            Key.EMPTY_KEY_ARRAY,
            ContactImpl.class,
            null);

    /** Set the birthday. */
    void setBirthday(Date birthday)
            throws CollaborationException;

    /** Return the birthday. */
    Date getBirthday()
            throws CollaborationException;

    /** Set the names of the children. */
    void setChildren(String[] sChildren)
            throws CollaborationException;

    /** Return the names of the children. */
    String[] getChildren()
            throws CollaborationException;

    /** Set the name of the spouse. */
    void setSpouse(String sSpouse)
            throws CollaborationException;

    /** Return the name of the spouse. */
    String getSpouse()
            throws CollaborationException;
}
