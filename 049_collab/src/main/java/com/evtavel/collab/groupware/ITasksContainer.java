package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.groupware.impl.TasksContainerImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * A task folder.
 */
public interface ITasksContainer extends IGroupwareContainer {

    /** The container class of task folders. */
    ContainerClass CLASS = ItemClassFactory.createContainerClass("groupware.tasks_container",
            IGroupwareContainer.CLASS,
            Key.EMPTY_KEY_ARRAY,
            TasksContainerImpl.class,
            ITask.CLASS,
            null);

    /**
     * Return the tasks of the folder.
     */
    ITask[] getTasks()
            throws CollaborationException;

    /**
     * Return the tasks matching the query profile.
     */
    ITask[] getTasks(QueryProfile queryProfile)
            throws CollaborationException;

    /**
     * Return one page of the tasks matching the query profile.
     */
    ITaskList getTasks(QueryProfile queryProfile, int iPageSize, int iPage)
            throws CollaborationException;
}
