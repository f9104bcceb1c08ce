/*
 * Tasks folder that queries its items restricted to the task item class and returns them as task
 * arrays or as a paged task list. Items it adds get task defaults, not recurring and not started;
 * add(boolean) and add(ItemClass, boolean) set these before their single optional commit.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.groupware.ITask;
import com.evtavel.collab.groupware.ITaskList;
import com.evtavel.collab.groupware.ITasksContainer;
import com.evtavel.collab.groupware.TaskStatusEnum;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

public class TasksContainerImpl extends GroupwareContainerImpl implements ITasksContainer
{
    public TasksContainerImpl() throws CollaborationException
    {
    }

    public TasksContainerImpl(Context context, RootContainerImpl root, ContainerClass type) throws CollaborationException
    {
        super(context, root, type);
    }

    public ITask[] getTasks() throws CollaborationException
    {
        // buildProfile merges the caller's profile, here none, with the task item class.
        QueryProfile profile = buildProfile(null, ITask.CLASS);
        return buildTasks(profile);
    }

    public ITask[] getTasks(QueryProfile queryProfile) throws CollaborationException
    {
        QueryProfile profile = buildProfile(queryProfile, ITask.CLASS);
        return buildTasks(profile);
    }

    public ITaskList getTasks(QueryProfile queryProfile, int iPageSize, int iPage) throws CollaborationException
    {
        QueryProfile profile = buildProfile(queryProfile, ITask.CLASS);
        IItemList itemList = getItems(profile, iPageSize, iPage);

        IItem[] items = itemList.getItems();

        // Copying into TaskImpl[] requires every returned item to be a TaskImpl; System.arraycopy
        // throws ArrayStoreException otherwise.
        TaskImpl[] tasks = new TaskImpl[items.length];
        System.arraycopy(items, 0, tasks, 0, items.length);

        // Paging figures are carried over unchanged from the generic item list.
        TaskListImpl taskList = new TaskListImpl(tasks, itemList.getPage(), itemList.getPageCount(),
                itemList.getTotalItemCount(), itemList.getItemStartIndex());
        return taskList;
    }

    private ITask[] buildTasks(QueryProfile queryProfile) throws CollaborationException
    {
        IItem[] items = getItems(queryProfile);

        // Items are copied into an ITask array so callers get a task-typed view.
        ITask[] tasks = new ITask[items.length];
        System.arraycopy(items, 0, tasks, 0, items.length);

        return tasks;
    }

    public IItem add() throws CollaborationException
    {
        IItem item = super.add();
        initializeItem(item);
        return item;
    }

    public IItem add(boolean bCommit) throws CollaborationException
    {
        // The base add is called with false so the defaults from initializeItem are in place
        // before the single optional commit below.
        IItem item = super.add(false);
        initializeItem(item);

        if (bCommit)
            item.commit();

        return item;
    }

    public IItem add(ItemClass type, boolean bCommit) throws CollaborationException
    {
        IItem item = super.add(type, false);
        initializeItem(item);

        if (bCommit)
            item.commit();

        return item;
    }

    protected void initializeItem(IItem item) throws CollaborationException
    {
        // Only task items get defaults; an item of another class passed to add(ItemClass, boolean)
        // is left as created.
        if (item instanceof ITask)
        {
            item.setProperty(ITask.IS_RECURRING, false);
            item.setProperty(ITask.STATUS, TaskStatusEnum.NOT_STARTED);
        }
    }
}
