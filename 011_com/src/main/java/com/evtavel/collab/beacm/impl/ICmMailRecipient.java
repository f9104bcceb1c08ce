package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.ItemClass;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * Mail recipient interface for BEA CM-based implementations.
 */
public interface ICmMailRecipient extends IMailRecipient {
    /** The ItemClass that these Keys are used with. */
    public static final ItemClass CLASS = ItemClassFactory.createItemClass(
        "groupware.mail.recipient",
        IMailRecipient.CLASS, //base
        null, //def keys
        CmMailRecipientImpl.class, //class
        "mail.recipient"); //JJHTML
}
