/*
 * Recipient-list helper for mail items that removes one recipient, identified by both address and
 * recipient type, from the item's RECIPIENTS array property.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.groupware.RecipientType;
import com.evtavel.collab.impl.ItemImpl;
import com.evtavel.collab.messaging.IMessage;
import com.evtavel.collab.messaging.impl.RecipientSupport;

// ### ZZZ: Could/should create a CompoundRecipient class to represent a recipient w/ a compound key
public class MailRecipientSupport extends RecipientSupport
{
    public MailRecipientSupport(ItemImpl impl, ItemClass recipientItemClass)
    {
        super(impl, recipientItemClass);
    }

    public void removeRecipient(String sAddress, RecipientType type) throws CollaborationException
    {
        // Builds a probe recipient that carries the type as well as the address, because
        // MailRecipientImpl.equals also compares types, then asks the item to remove it from
        // RECIPIENTS.
        MailRecipientImpl recip = createRecipient(sAddress, type);
        m_impl.removeFromArrayPropertyInternal(IMessage.RECIPIENTS, recip);
    }

    private MailRecipientImpl createRecipient(String sAddress, RecipientType type) throws CollaborationException
    {
        // ### ZZZ: Can we clean this up at all?
        MailRecipientImpl recip = (MailRecipientImpl) createRecipient(sAddress);
        // The inherited factory's result is cast to MailRecipientImpl, which assumes this
        // support's recipient item class yields that type; the requested type is then set on the
        // new probe.
        recip.setProperty(IMailRecipient.TYPE, type);
        return recip;
    }
}
