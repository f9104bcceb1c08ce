package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

import java.util.Date;

/**
 * Read Report implementation
 * 
 */
public class CmReadReportImpl extends CmMailMessageImpl implements ICmReadReport {
    /**
     * Constructor used by the Stub to create an implementation Item in
     * response to an API call.
     * 
     * @param context
     *            the Context of the Session
     * @param root
     *            the related CollabRoot implementation
     * @param itemClass
     *            the ItemClass of the Item being created
     * @exception CollaborationException
     *                if the Item cannot be created.
     */
    public CmReadReportImpl(Context context, RootContainerImpl root, ItemClass itemClass) throws CollaborationException {
        // All setup is done by the mail message constructor; a read report adds only the getters
        // below.
        super(context, root, itemClass);
    }

    /**
     * Gets the subject of the original message.
     * 
     * @return the original subject.
     * @throws CollaborationException
     *             the CollaborationException.
     */
    public String getOriginalSubject() throws CollaborationException {

        // The stored value is cast directly, so a value of any other type throws
        // ClassCastException.
        return (String) getValueInternalObject(ORIGINAL_SUBJECT);

    }

    /**
     * Return original recipients associated with this Read Report
     * 
     * @return array of IMailRecipients
     * @throws CollaborationException
     *             the CollaborationException
     */
    public IMailRecipient[] getOriginalRecipients() throws CollaborationException {

        // The stored value must be an IMailRecipient array; other array or element types fail the
        // cast.
        return (IMailRecipient[]) getValueInternalObject(ORIGINAL_RECIPIENTS);

    }

    /**
     * Get read date associated with this Read Report.
     * 
     * @return the Date when this item was read
     * @throws CollaborationException
     *             the CollaborationException
     */
    public Date getReadDate() throws CollaborationException {
        // The value must be stored as a java.util.Date; a Calendar or other type throws
        // ClassCastException.
        return (Date) getValueInternalObject(READ_DATE);
    }
}
