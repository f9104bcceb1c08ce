/*
 * Mail message read as a non-delivery report, exposing the subject of the undelivered message and
 * the recipients that could not be reached, both taken from stored properties.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.groupware.INonDeliveryReport;
import com.evtavel.collab.groupware.IReport;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

public class NonDeliveryReportImpl extends MailMessageImpl implements INonDeliveryReport
{
    public NonDeliveryReportImpl(Context context, RootContainerImpl root, ItemClass itemClass) throws CollaborationException
    {
        super(context, root, itemClass);
    }

    public String getOriginalSubject() throws CollaborationException
    {
        return (String) getValueInternalObject(IReport.ORIGINAL_SUBJECT);
    }

    public IMailRecipient[] getUnreachableRecipients() throws CollaborationException
    {
        // The stored value is cast straight to an IMailRecipient array; no copy is made here.
        return (IMailRecipient[]) getValueInternalObject(UNREACHABLE_RECIPIENTS);
    }
}
