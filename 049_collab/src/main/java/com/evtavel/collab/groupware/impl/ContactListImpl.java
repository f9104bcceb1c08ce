/*
 * Holds one page of contact results. The constructor gives the contacts and paging figures to the
 * generic item list and keeps the same array as the typed view that getContacts returns.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IContactList;
import com.evtavel.collab.impl.ItemListImpl;

/**
 * Implementation of IContactList
 *
 * @see com.evtavel.collab.groupware.IContactList
 */
public class ContactListImpl extends ItemListImpl implements IContactList
{
    private IContact[] m_contacts = null;
	
	public ContactListImpl(
		ContactImpl[] contacts,
		int iPage,
		int iPageCount,
		int iTotalItems,
		int iItemStartIndex)
	{
		super(contacts, iPage, iPageCount, iTotalItems, iItemStartIndex);
        m_contacts = contacts;
	}
    
    /**
     *
     * @see IContactList#getContacts
     */
    public IContact[] getContacts()
    {
        // Only taken when the constructor got null; the copy from m_items is cached for later
        // calls.
        if (m_contacts == null)
        {
            m_contacts = new IContact[m_items.length];
            System.arraycopy(m_items, 0, m_contacts, 0, m_items.length);
        }
        return m_contacts;
    }
}
