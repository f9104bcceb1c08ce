package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.groupware.ITask;
import com.evtavel.collab.groupware.ITaskList;
import com.evtavel.collab.impl.ItemListImpl;

/**
 * A task list represents a paged list of tasks.  A task list will normally be
 * obtained by calling ITasksContainer.getTasks(QueryProfile, int, int);
 */
public class TaskListImpl extends ItemListImpl implements ITaskList
{
    /**
     * Set in the constructor to the array passed to the superclass, so getTasks returns that very
     * array unless it was null.
     */
    private ITask[] m_tasks = null;

    public TaskListImpl(TaskImpl[] tasks, int iPage, int iPageCount, int iTotalItems, int iItemStartIndex)
    {
        super(tasks, iPage, iPageCount, iTotalItems, iItemStartIndex);
        m_tasks = tasks;
    }

    public ITask[] getTasks()
    {
        if (m_tasks == null)
        {
            m_tasks = new ITask[m_items.length];
            System.arraycopy(m_items, 0, m_tasks, 0, m_items.length);
        }
        return m_tasks;
    }
}
