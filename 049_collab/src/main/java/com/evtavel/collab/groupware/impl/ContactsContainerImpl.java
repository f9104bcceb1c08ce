/*
 * Fetches contact items from a container. Every query first passes the caller's profile, or none,
 * through buildProfile with IContact.CLASS so that only contact-class items match. The result is
 * then either fetched in full and copied into an IContact array, or fetched as one page and
 * wrapped with its paging figures in a ContactListImpl. resolve turns a name or address fragment
 * into a restriction and runs it through the same filtered path.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IContactList;
import com.evtavel.collab.groupware.IContactsContainer;
import com.evtavel.collab.groupware.IPerson;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

/**
 * Implementation of IContactsContainer
 *
 * @see com.evtavel.collab.groupware.IContactsContainer
 */
public class ContactsContainerImpl extends GroupwareContainerImpl
	implements IContactsContainer
{
	/**
	 * Empty Constructor.
	 */
	public ContactsContainerImpl() throws CollaborationException
	{
	}
			
	/**
	 * Creates the container.
	 * 
	 * @param context Context for this object.
	 * @param root Root container that owns this container.
	 * @param type ContainerClass for the container.
	 * @throws com.evtavel.collab.CollaborationException SPI exception.
	 */
	public ContactsContainerImpl(Context context, RootContainerImpl root, ContainerClass type)
		throws CollaborationException
	{
		super(context, root, type);
	}
	
	/**
	 * @see com.evtavel.collab.groupware.IContactsContainer#getContacts()
	 */
	public IContact[] getContacts()
		throws CollaborationException
	{
        // With no profile, buildProfile returns just the class restriction with the item class's
        // default keys.
        QueryProfile profile = buildProfile(null, IContact.CLASS);
        return buildContacts(profile);
	}

	/**
	 * @see com.evtavel.collab.groupware.IContactsContainer#getContacts(com.evtavel.collab.QueryProfile)
	 */
	public IContact[] getContacts(QueryProfile queryProfile)
		throws CollaborationException
	{
        // The caller's restriction is ANDed with the class restriction; fetch profile, sort,
        // depth, start index and length are carried over.
        QueryProfile profile = buildProfile(queryProfile, IContact.CLASS);
        return buildContacts(profile);
	}
	
	/**
	 * @see com.evtavel.collab.groupware.IContactsContainer#getContacts(com.evtavel.collab.QueryProfile, int, int)
	 */
	public IContactList getContacts(QueryProfile queryProfile, final int iPageSize, final int iPage)
		throws CollaborationException
	{
        QueryProfile profile = buildProfile(queryProfile, IContact.CLASS);
        IItemList itemList = getItems(profile, iPageSize, iPage);
        
        IItem[] items = itemList.getItems();
        // The page's items are copied into a ContactImpl array, so any returned item that is not a
        // ContactImpl makes arraycopy throw ArrayStoreException.
        ContactImpl[] contacts = new ContactImpl[items.length];
        System.arraycopy(items, 0, contacts, 0, items.length);
        ContactListImpl contactList = new ContactListImpl(
        	contacts,
        	itemList.getPage(),
        	itemList.getPageCount(),
        	itemList.getTotalItemCount(),
        	itemList.getItemStartIndex());
        return contactList;
	}
    
    private IContact[] buildContacts(QueryProfile queryProfile)
        throws CollaborationException
    {
        IItem[] items = getItems(queryProfile);
        IContact[] contacts = new IContact[items.length];
        System.arraycopy(items, 0, contacts, 0, items.length);
        return contacts;
    }

	public IContact[] resolve(String sInfo, FetchProfile fp)
			throws CollaborationException
	{
		Restriction res = null;
		// A string containing @ is matched against the SMTP address only; anything else, such as
		// admin, may match either the display name or the address. A null string throws
		// NullPointerException here.
		if( -1 != sInfo.indexOf("@") )
		{
			res = Restriction.createContentRestriction(IPerson.SMTP_ADDRESS, sInfo,
					1, true);
		}
		else
		{
			res = Restriction.createOrRestriction(
					new Restriction[]
						{ Restriction.createContentRestriction(IPerson.DISPLAY_NAME, sInfo,
								2, true),
						  Restriction.createContentRestriction(IPerson.SMTP_ADDRESS, sInfo,
								1, true)});
		}
		// Sort is null and depth 0; getContacts then adds the contact class restriction on top of
		// this one.
		QueryProfile qp = new QueryProfile(res, fp, null, 0);
		return getContacts(qp);
	}
}
