/*
 * Mail recipient item that reads its type, SMTP address, name and display address from stored
 * properties, and narrows equality so two recipients also need the same recipient type.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.groupware.RecipientType;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.messaging.impl.RecipientImpl;
import com.evtavel.collab.spi.Context;

public class MailRecipientImpl extends RecipientImpl implements IMailRecipient
{
    public MailRecipientImpl(Context context, RootContainerImpl root, ItemClass itemClass) throws CollaborationException
    {
        super(context, root, itemClass);
    }

    public RecipientType getType() throws CollaborationException
    {
        // Returns the stored TYPE value cast to RecipientType; equals below compares these values
        // through getIntValue.
        return (RecipientType) getValueInternalObject(TYPE);
    }

    public String getSmtpAddress() throws CollaborationException
    {
        return (String) getValueInternalObject(SMTP_ADDRESS);
    }

    public String getName() throws CollaborationException
    {
        return (String) getValueInternalObject(NAME);
    }

    public String getDisplayAddress() throws CollaborationException
    {
        return (String) getValueInternalObject(DISPLAY_ADDRESS);
    }

    public boolean equals(Object o)
    {
        // Base equality decides first; the recipient type is compared only when the base check
        // reports a match.
        boolean bEqual = super.equals(o);

        if (bEqual)
            try
            {
                // Types are compared by int value, so two entries that pass the base check but
                // carry different types are unequal; if either read throws, the catch falls
                // through and the base result stands.
                RecipientType type1 = ((MailRecipientImpl) o).getType();
                RecipientType type2 = this.getType();
                return type1.getIntValue() == type2.getIntValue();
            }
            catch (CollaborationException ce)
            {
            }

        return bEqual;
    }
}
