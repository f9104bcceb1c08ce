/*
 * Item list whose getTasks returns its contents as ITask objects.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.IItemList;

public interface ITaskList extends IItemList {

	/**
	 * Return ITask objects.
	 */
	public ITask[] getTasks();
}
