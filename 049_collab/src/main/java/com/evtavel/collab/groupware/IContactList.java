/*
 * Item list whose getContacts returns its contents as IContact objects.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.IItemList;

public interface IContactList extends IItemList {

	/**
	 * Return IContact objects.
	 */
	public IContact[] getContacts();
}
