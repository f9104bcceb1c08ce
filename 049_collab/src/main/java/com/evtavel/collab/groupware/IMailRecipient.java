package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.impl.MailRecipientImpl;
import com.evtavel.collab.messaging.IRecipient;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * A recipient of an {@link IMailMessage}: an address of a type (To, CC, BCC).
 */
public interface IMailRecipient extends IRecipient {

    /** Server key set */
    int KEYID_TYPE = 50343937;
    /** Server key set */
    int KEYID_SMTP_ADDRESS = 50343938;
    /** Server key set */
    int KEYID_NAME = 50343939;
    /** Server key set */
    int KEYID_DISPLAY_ADDRESS = 50343940;

    /** The {@link RecipientType} of the recipient. */
    Key TYPE
            = new Key("groupware:mail_recipient:type", Key.VALUE_ENUMELEMENT,
            false, KEYID_TYPE);
    /** The SMTP address of the recipient. */
    Key SMTP_ADDRESS
            = new Key("groupware:mail_recipient:smtp_address", Key.VALUE_STRING,
            false, KEYID_SMTP_ADDRESS);
    /** The display name of the recipient. */
    Key NAME
            = new Key("groupware:mail_recipient:name", Key.VALUE_STRING,
            false, KEYID_NAME);
    /** The address as displayed. */
    Key DISPLAY_ADDRESS
            = new Key("groupware:mail_recipient:display_address", Key.VALUE_STRING,
            false, KEYID_DISPLAY_ADDRESS);

    /** The item class of mail recipients. */
    ItemClass CLASS = ItemClassFactory.createItemClass("groupware.mail_recipient",
            IRecipient.CLASS,
            new Key[] { TYPE, SMTP_ADDRESS, NAME, DISPLAY_ADDRESS },
            MailRecipientImpl.class,
            null);

    /** Return the type (To, CC, BCC) of the recipient. */
    RecipientType getType()
            throws CollaborationException;

    /** Return the SMTP address of the recipient. */
    String getSmtpAddress()
            throws CollaborationException;

    /** Return the display name of the recipient. */
    String getName()
            throws CollaborationException;

    /** Return the address as displayed. */
    String getDisplayAddress()
            throws CollaborationException;
}
