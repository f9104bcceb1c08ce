/*
 * A mail folder container that limits its item queries to mail messages and returns them as mail
 * types. Each query method first passes the caller's profile, or null, to buildProfile together
 * with the mail message class, then fetches through getItems. The unpaged forms copy the items
 * into an IMailMessage array. The paged form copies them into a MailMessageImpl array and wraps
 * it, with the page data, in a MailListImpl.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IMailMessageList;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

/**
 * A mail folder container in a groupware schema.
 */
public class MailContainerImpl extends GroupwareContainerImpl implements IMailContainer
{
    public MailContainerImpl() throws CollaborationException {}

    public MailContainerImpl(Context providerContext,
                                RootContainerImpl rootContainer, 
		                        ContainerClass containerClass)
	    throws CollaborationException {
        super(providerContext, rootContainer, containerClass);
    }

    public IMailMessage[] getMailMessages() throws CollaborationException
    {
        QueryProfile qp = buildProfile(null, IMailMessage.CLASS);
        return buildMail(qp);
    }
        
    public IMailMessage[] getMailMessages(QueryProfile queryProfile) throws CollaborationException
    {
        QueryProfile qp = buildProfile(queryProfile, IMailMessage.CLASS);
        return buildMail(qp);
    }

    /* (non-Javadoc)
     * @see com.evtavel.collab.groupware.IMailContainer#getMailMessages(com.evtavel.collab.QueryProfile, int, int)
     */
    public IMailMessageList getMailMessages(QueryProfile queryProfile, int iPageSize, int iPage) throws CollaborationException
    {
        // The paged path is restricted to the mail message class in the same way as the unpaged
        // ones.
        QueryProfile qp = buildProfile(queryProfile, IMailMessage.CLASS);
        IItemList list = getItems(qp, iPageSize, iPage);
        IItem[] items = list.getItems();
        
        // An empty page gives a zero-length array and a list with no mail.
        MailMessageImpl mailMessages[] = new MailMessageImpl[items.length];
        // System.arraycopy checks each element's runtime type, so an item that is not a
        // MailMessageImpl throws ArrayStoreException.
        System.arraycopy(items, 0, mailMessages, 0, items.length);
        // The page number, page count, total and start index come from the underlying list, so
        // paging stays consistent with getItems.
        return new MailListImpl(mailMessages,list.getPage(),list.getPageCount(),list.getTotalItemCount(),list.getItemStartIndex());
    }

    private IMailMessage[] buildMail(QueryProfile qp) throws CollaborationException
    {
         IItem[] items = getItems(qp);
         IMailMessage mailMessages[] = new IMailMessage[items.length];
         System.arraycopy(items, 0, mailMessages, 0, items.length);
         return mailMessages;    
    }
}
