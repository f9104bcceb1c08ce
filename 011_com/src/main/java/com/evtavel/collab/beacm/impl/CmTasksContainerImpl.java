package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.beacm.ICmTask;
import com.evtavel.collab.groupware.ITask;
import com.evtavel.collab.groupware.impl.TasksContainerImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

/**
 * This component implements a tasks container that utilizes the CM for
 * persistence
 *
 */
public class CmTasksContainerImpl extends TasksContainerImpl implements ICmTasksContainer {
	/**
	 * Main Constructor.
	 * 
	 * @param a_context		Context object that is in the scope of this object.
	 * @param a_rootItem	Root container this items container is within
	 * @param a_containerType	Type of this item container
	 */
	public CmTasksContainerImpl(Context a_context, RootContainerImpl a_rootItem, ContainerClass a_containerType)
			throws CollaborationException {
		super(a_context, a_rootItem, a_containerType);
	}
	
	/**
	 * Asks for ICmTask.CLASS directly, so only CM task items are queried; the result array is
	 * typed as ITask.
	 */
	public ITask[] getTasks() throws CollaborationException {
		QueryProfile profile = buildProfile(null, ICmTask.CLASS);
		return buildTasks(profile);
	}
	
	public IItem add(ItemClass a_class, boolean a_bCommit) throws CollaborationException {
		// A request for either the generic or the CM task class always creates a CM task. Any
		// other class is passed through unchanged.
		if (ITask.CLASS.equals(a_class) || ICmTask.CLASS.equals(a_class)) {
			return super.add(ICmTask.CLASS, a_bCommit);
		}
		return super.add(a_class, a_bCommit);
	}
	
	
	/**
	 * From a query profile, build the tasks held in this container. 
	 */
	private ITask[] buildTasks(QueryProfile a_queryProfile) throws CollaborationException {
		IItem[] items = getItems(a_queryProfile);

		// The copy throws ArrayStoreException if any returned item is not an ITask.
		ITask[] tasks =  new ITask[items.length];
		System.arraycopy(items, 0, tasks, 0, items.length);		

		return tasks;
	}

	/**
	 * {@inheritDoc}
	 * Specifies the CM task item class
	 */
	protected QueryProfile buildProfile(QueryProfile a_profile, ItemClass a_class) throws CollaborationException {
		
		// This compares references, not equals(), so only the ITask.CLASS instance itself is
		// mapped to the CM task class.
		if (a_class == ITask.CLASS) {
			a_class = ICmTask.CLASS;
		}
		
		return super.buildProfile(a_profile, a_class);
	}

}
