/*
 * Holds one page of mail messages and keeps a typed array next to the base item list.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IMailMessageList;
import com.evtavel.collab.impl.ItemListImpl;

public class MailListImpl extends ItemListImpl implements IMailMessageList
{
    private IMailMessage[] m_mail;
    
    public MailListImpl(MailMessageImpl[] mailMessages, int iPage, int iPageCount, int iTotalItems, int iItemStartIndex)
    {
        super(mailMessages, iPage, iPageCount, iTotalItems, iItemStartIndex);
        m_mail = mailMessages;
    }
    
    public IMailMessage[] getMail()
    {
        // This runs only when the constructor was given null; it then copies the base items once
        // and caches the result.
        if (m_mail==null)
        {
            m_mail = new IMailMessage[m_items.length];
            System.arraycopy(m_items, 0, m_mail, 0, m_items.length);
        }
        return m_mail;
    }
}
