/*
 * Contacts container that swaps the generic contact class for the beacm contact class, both when
 * querying and when adding items. Each query first passes its profile through buildProfile with
 * ICmContact.CLASS, then calls getItems. The returned items are copied into a contact array or a
 * paged contact list.
 */
package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IContactList;
import com.evtavel.collab.groupware.impl.ContactImpl;
import com.evtavel.collab.groupware.impl.ContactListImpl;
import com.evtavel.collab.groupware.impl.ContactsContainerImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

/**
 * The beacm contacts container
 */
public class CmContactsContainerImpl extends ContactsContainerImpl implements ICmContactsContainer
{
	/**
	 * Constructor
	 */
	public CmContactsContainerImpl(Context context, RootContainerImpl root, ContainerClass containerClass) throws CollaborationException
	{
		super(context, root, containerClass);
	}

	public IContact[] getContacts() throws CollaborationException
	{
		// A null profile lets buildProfile build the whole query for the beacm contact class
		// alone.
		QueryProfile profile = buildProfile(null, ICmContact.CLASS);
		return buildContacts(profile);
	}

	public IContact[] getContacts(QueryProfile profile) throws CollaborationException
	{
		profile = buildProfile(profile, ICmContact.CLASS);
		return buildContacts(profile);
	}
	
	@Override
	public IContactList getContacts(QueryProfile profile, int iPageSize,
			int iPage) throws CollaborationException 
	{
		profile = buildProfile(profile, ICmContact.CLASS);
		IItemList itemList = getItems(profile, iPageSize, iPage);
		IItem[] items = itemList.getItems();
		// System.arraycopy raises ArrayStoreException if any returned item is not a ContactImpl.
		ContactImpl[] contacts = new ContactImpl[items.length];
		System.arraycopy(items, 0, contacts, 0, items.length);
		// The page number, page count, total count and start index are carried over unchanged from
		// the item list.
		ContactListImpl contactList = new ContactListImpl(contacts, 
				itemList.getPage(),
				itemList.getPageCount(),
				itemList.getTotalItemCount(),
				itemList.getItemStartIndex());
		return contactList;
	}
	
	public IItem add(ItemClass type, boolean bCommit) throws CollaborationException
	{
		// Requests for the generic contact class create an ICmContact item instead; every other
		// class is passed to the parent as given.
		if (IContact.CLASS.equals(type))
		{
			return super.add(ICmContact.CLASS, bCommit);
		}
		else
		{
			return super.add(type, bCommit);
		}
	}

	private IContact[] buildContacts(QueryProfile profile) throws CollaborationException
	{
		IItem[] items = getItems(profile);
		IContact[] contacts = new IContact[items.length];
		// Each item must implement IContact, or the copy raises ArrayStoreException.
		System.arraycopy(items, 0, contacts, 0, items.length);
		return contacts;
	}
}
