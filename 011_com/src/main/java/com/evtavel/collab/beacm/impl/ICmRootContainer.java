package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.IItem;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.RootContainerClass;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/** Root container interface for Content Management based implementations. */
public interface ICmRootContainer extends IRootContainer {
    /** The ItemClass that these Keys are used with. */
    static final public RootContainerClass CLASS =
            ItemClassFactory.createRootContainerClass(
                    "groupware.root_container",
                    ICmRootContainer.MINIMUM_ROOT_CONTAINER_KEYS,
                    RootContainerImpl.class,
                    IItem.CLASS,
                    IRootContainer.CLASS.getInternalName());
}
