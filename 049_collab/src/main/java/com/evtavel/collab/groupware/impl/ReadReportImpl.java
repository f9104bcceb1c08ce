/*
 * Mail message read as a read receipt, exposing the original subject, the original recipients and
 * the date the message was read, each fetched from stored properties and returned as stored.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.groupware.IReadReport;
import com.evtavel.collab.groupware.IReport;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

import java.util.Date;

@SuppressWarnings({"ClassNamePrefixedWithPackageName"})
public class ReadReportImpl extends MailMessageImpl implements IReadReport
{
    public ReadReportImpl(Context context, RootContainerImpl root, ItemClass itemClass) throws CollaborationException
    {
        super(context, root, itemClass);
    }

    public String getOriginalSubject() throws CollaborationException
    {
        // Uses the IReport.ORIGINAL_SUBJECT constant, the same key the non-delivery report reads.
        return (String) getValueInternalObject(IReport.ORIGINAL_SUBJECT);
    }

    public IMailRecipient[] getOriginalRecipients() throws CollaborationException
    {
        return (IMailRecipient[]) getValueInternalObject(ORIGINAL_RECIPIENTS);
    }

    public Date getReadDate() throws CollaborationException
    {
        // Returns the stored Date object cast directly.
        return (Date) getValueInternalObject(READ_DATE);
    }
}
