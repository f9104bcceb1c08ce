package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.impl.NonDeliveryReportImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * A non-delivery report: the report that a sent message did not reach some recipients.
 */
public interface INonDeliveryReport extends IMailMessage, IReport {

    /** Server key set */
    int KEYID_UNREACHABLE_RECIPIENTS = 50397185;

    /** The recipients that were not reached, an array of {@link IMailRecipient} items. */
    Key UNREACHABLE_RECIPIENTS
            = new Key("groupware:non_delivery_report:unreachable_recipients", Key.VALUE_ARRAY | Key.VALUE_ITEM,
            true, KEYID_UNREACHABLE_RECIPIENTS);

    /** The item class of non-delivery reports. */
    ItemClass CLASS = ItemClassFactory.createItemClass("groupware.non_delivery_report",
            IMailMessage.CLASS,
            Key.EMPTY_KEY_ARRAY,
            NonDeliveryReportImpl.class,
            null);

    /** Return the recipients that were not reached. */
    IMailRecipient[] getUnreachableRecipients()
            throws CollaborationException;
}
