/*
 * Builds item, container and root-container objects by reflection from the Java class that each
 * descriptor reports, through a shared singleton. Each create method looks up a public constructor
 * that matches a fixed parameter signature, passes the context, the owning root container where
 * one applies, and the descriptor itself, then casts the result to the matching implementation
 * type. Every reflection failure is rethrown as a CollaborationException that carries the context,
 * a resource-bundle message key and the class name. createItemArray builds on createItem to
 * allocate, and optionally fill, a typed array.
 */
package com.evtavel.collab.spi;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.RootContainerClass;
import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.impl.ContainerImpl;
import com.evtavel.collab.impl.ItemImpl;
import com.evtavel.collab.impl.RootContainerImpl;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Holds no per-instance state, so the one shared instance can serve any number of callers.
 */
public class ItemFactory {

    // Singleton
    private static final ItemFactory INSTANCE = new ItemFactory();

    // Signature of Item constructor used by the ItemFactory
    private static final Class[] ITEM_CONSTRUCTOR_PARAM_TYPES = {
        Context.class,
        RootContainerImpl.class,
        ItemClass.class
    };

    // Signature of Container constructor used by the ItemFactory
    private static final Class[] CONTAINER_CONSTRUCTOR_PARAM_TYPES = {
        Context.class,
        RootContainerImpl.class,
        ContainerClass.class
    };

    // Signature of RootContainer constructor used by the ItemFactory
    private static final Class[] ROOT_CONTAINER_CONSTRUCTOR_PARAM_TYPES = {
        Context.class,
        RootContainerClass.class
    };

    //
    // Constructors
    //

    /**
     * Private constructor; use i() to get the singleton instance.
     */
    private ItemFactory() {
    }

    /**
     * Gets the singleton instance of the ItemFactory.
     */
    public static ItemFactory i() {
        return INSTANCE;
    }

    /**
     * Creates an Item instance.
     */
    public ItemImpl createItem(Context context, RootContainerImpl rootContainer, ItemClass clsItem)
            throws CollaborationException {
        // Looked up again on every call, with no caching of the Constructor.
        Constructor constructor = null;
        Class clsToInstantiate = clsItem.getJavaClass();
        try {
            // getConstructor only finds public constructors whose declared parameter types match
            // this array exactly, in order; anything else raises NoSuchMethodException.
            constructor = clsToInstantiate.getConstructor(ITEM_CONSTRUCTOR_PARAM_TYPES);
        } catch (SecurityException e) {
            throw new CollaborationException(e, context, CollabResourceBundle.ITEMFACTORY_CREATE_SECURITY_EXCEPTION,
                    clsToInstantiate.getName());
        } catch (NoSuchMethodException e) {
            throw new CollaborationException(e, context,
                    CollabResourceBundle.ITEMFACTORY_CREATEITEM_NOCONSTRUCTOR_EXCEPTION, clsToInstantiate.getName());
        }
        // Argument order must follow ITEM_CONSTRUCTOR_PARAM_TYPES, because newInstance matches
        // arguments to parameters by position.
        Object[] params = new Object[] {context, rootContainer, clsItem};
        try {
            // The cast requires that the descriptor's Java class extend ItemImpl.
            return (ItemImpl) constructor.newInstance(params);
        } catch (IllegalArgumentException e) {
            // This message takes two arguments: the class being built and this factory's class
            // name.
            throw new CollaborationException(e, context, CollabResourceBundle.ITEMFACTORY_CREATE_ARGUMENT_EXCEPTION,
                    new Object[] {clsToInstantiate.getName(), this.getClass().getName()});
        } catch (InstantiationException e) {
            // Raised when the reported class is abstract or an interface.
            throw new CollaborationException(e, context, CollabResourceBundle.ITEMFACTORY_CREATE_ABSTRACT_EXCEPTION,
                    clsToInstantiate.getName());
        } catch (IllegalAccessException e) {
            throw new CollaborationException(e, context, CollabResourceBundle.ITEMFACTORY_CREATE_ACCESS_EXCEPTION,
                    clsToInstantiate.getName());
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the exception thrown inside the item's own
            // constructor becomes the cause.
            throw new CollaborationException(e.getTargetException(), context,
                    CollabResourceBundle.ITEMFACTORY_CREATE_CONSTRUCTOR_EXCEPTION, clsToInstantiate.getName());
        }
    }

    /**
     * Returns an array of length iSize. When bCreateItems is false, every slot is left null; for
     * example, iSize 3 gives three nulls.
     */
    public ItemImpl[] createItemArray(Context context, RootContainerImpl rootContainer, ItemClass clsItem, int iSize,
            boolean bCreateItems) throws CollaborationException {
        // The array's runtime component type is the descriptor's Java class, not ItemImpl, so
        // storing another ItemImpl subtype in it later raises ArrayStoreException. A negative
        // iSize makes Array.newInstance throw NegativeArraySizeException.
        ItemImpl[] items = (ItemImpl[]) Array.newInstance(clsItem.getJavaClass(), iSize);
        if (bCreateItems) {
            for (int i = 0; i < iSize; i++) {
                // Each element is a separate instance. If building element i fails, the exception
                // propagates and the partly filled array is discarded.
                items[i] = createItem(context, rootContainer, clsItem);
            }
        }
        return items;
    }

    /**
     * Creates a Container instance.
     */
    public ContainerImpl createContainer(Context context, RootContainerImpl rootContainer,
            ContainerClass clsContainer) throws CollaborationException {
        Constructor constructor = null;
        Class clsToInstantiate = clsContainer.getJavaClass();
        try {
            // Same lookup as in createItem, but against the container signature, whose third
            // parameter is ContainerClass.
            constructor = clsToInstantiate.getConstructor(CONTAINER_CONSTRUCTOR_PARAM_TYPES);
        } catch (SecurityException e) {
            throw new CollaborationException(e, context, CollabResourceBundle.ITEMFACTORY_CREATE_SECURITY_EXCEPTION,
                    clsToInstantiate.getName());
        } catch (NoSuchMethodException e) {
            throw new CollaborationException(e, context,
                    CollabResourceBundle.ITEMFACTORY_CREATECONTAINER_NOCONSTRUCTOR_EXCEPTION, clsToInstantiate.getName());
        }
        Object[] params = new Object[] {context, rootContainer, clsContainer};
        try {
            // The cast requires the descriptor's Java class to extend ContainerImpl.
            return (ContainerImpl) constructor.newInstance(params);
        } catch (IllegalArgumentException e) {
            throw new CollaborationException(e, context, CollabResourceBundle.ITEMFACTORY_CREATE_ARGUMENT_EXCEPTION,
                    new Object[] {clsToInstantiate.getName(), this.getClass().getName()});
        } catch (InstantiationException e) {
            throw new CollaborationException(e, context, CollabResourceBundle.ITEMFACTORY_CREATE_ABSTRACT_EXCEPTION,
                    clsToInstantiate.getName());
        } catch (IllegalAccessException e) {
            throw new CollaborationException(e, context, CollabResourceBundle.ITEMFACTORY_CREATE_ACCESS_EXCEPTION,
                    clsToInstantiate.getName());
        } catch (InvocationTargetException e) {
            // As in createItem, the constructor's own failure is passed on as the cause.
            throw new CollaborationException(e.getTargetException(), context,
                    CollabResourceBundle.ITEMFACTORY_CREATE_CONSTRUCTOR_EXCEPTION, clsToInstantiate.getName());
        }
    }

    /*
     * Creates a RootContainer instance.
     */
    public RootContainerImpl createRootContainer(Context context, RootContainerClass clsRootContainer)
            throws CollaborationException {
        Constructor constructor = null;
        Class clsToInstantiate = clsRootContainer.getJavaClass();
        try {
            // A root container's constructor takes no root container, since it is the top of the
            // hierarchy.
            constructor = clsToInstantiate.getConstructor(ROOT_CONTAINER_CONSTRUCTOR_PARAM_TYPES);
        } catch (SecurityException e) {
            throw new CollaborationException(e, context, CollabResourceBundle.ITEMFACTORY_CREATE_SECURITY_EXCEPTION,
                    clsToInstantiate.getName());
        } catch (NoSuchMethodException e) {
            // A missing constructor is reported with the same message key as in createContainer.
            throw new CollaborationException(e, context,
                    CollabResourceBundle.ITEMFACTORY_CREATECONTAINER_NOCONSTRUCTOR_EXCEPTION, clsToInstantiate.getName());
        }
        // Two arguments here, ordered to match ROOT_CONTAINER_CONSTRUCTOR_PARAM_TYPES.
        Object[] params = new Object[] {context, clsRootContainer};
        try {
            // The cast requires the descriptor's Java class to extend RootContainerImpl.
            return (RootContainerImpl) constructor.newInstance(params);
        } catch (IllegalArgumentException e) {
            throw new CollaborationException(e, context, CollabResourceBundle.ITEMFACTORY_CREATE_ARGUMENT_EXCEPTION,
                    new Object[] {clsToInstantiate.getName(), this.getClass().getName()});
        } catch (InstantiationException e) {
            throw new CollaborationException(e, context, CollabResourceBundle.ITEMFACTORY_CREATE_ABSTRACT_EXCEPTION,
                    clsToInstantiate.getName());
        } catch (IllegalAccessException e) {
            throw new CollaborationException(e, context, CollabResourceBundle.ITEMFACTORY_CREATE_ACCESS_EXCEPTION,
                    clsToInstantiate.getName());
        } catch (InvocationTargetException e) {
            throw new CollaborationException(e.getTargetException(), context,
                    CollabResourceBundle.ITEMFACTORY_CREATE_CONSTRUCTOR_EXCEPTION, clsToInstantiate.getName());
        }
    }
}
