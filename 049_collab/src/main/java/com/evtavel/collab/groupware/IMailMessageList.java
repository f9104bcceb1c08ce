/*
 * Item list whose getMail returns its contents as IMailMessage objects.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.IItemList;

public interface IMailMessageList extends IItemList {

	/**
	 * Return IMailMessage objects.
	 */
	public IMailMessage[] getMail();
}
