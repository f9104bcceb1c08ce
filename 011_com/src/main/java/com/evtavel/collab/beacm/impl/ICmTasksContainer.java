package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.beacm.ICmTask;
import com.evtavel.collab.groupware.ITasksContainer;
import com.evtavel.collab.spi.ItemClassFactory;

/** Tasks container interface for BEA CM-based implementations. */
public interface ICmTasksContainer extends ITasksContainer {
    /** The ContainerClass that these Keys are used with. */
    public static final ContainerClass CLASS = ItemClassFactory.createContainerClass(
        "groupware.tasks.container",
        ITasksContainer.CLASS, //base
        null, //def keys
        CmTasksContainerImpl.class, //class
        ICmTask.CLASS, //child class
        "container.tasks"); //JJHTML
}
