package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.impl.ReadReportImpl;
import com.evtavel.collab.spi.ItemClassFactory;

import java.util.Date;

/**
 * A read receipt: the report that a sent message was read.
 */
public interface IReadReport extends IMailMessage, IReport {

    /** Server key set */
    int KEYID_ORIGINAL_RECIPIENTS = 50401281;
    /** Server key set */
    int KEYID_READ_DATE = 50401282;

    /** The recipients of the original message, an array of {@link IMailRecipient} items. */
    Key ORIGINAL_RECIPIENTS
            = new Key("groupware:read_report:original_recipients", Key.VALUE_ARRAY | Key.VALUE_ITEM,
            true, KEYID_ORIGINAL_RECIPIENTS);
    /** The date the original message was read. */
    Key READ_DATE
            = new Key("groupware:read_report:read_date", Key.VALUE_DATE,
            true, KEYID_READ_DATE);

    /** The item class of read reports. */
    ItemClass CLASS = ItemClassFactory.createItemClass("groupware.read_report",
            IMailMessage.CLASS,
            Key.EMPTY_KEY_ARRAY,
            ReadReportImpl.class,
            null);

    /** Return the recipients of the original message. */
    IMailRecipient[] getOriginalRecipients()
            throws CollaborationException;

    /** Return the date the original message was read. */
    Date getReadDate()
            throws CollaborationException;
}
