/*
 * Builds item, container and root container class descriptors through static calls, and turns the
 * checked CollaborationException from each underlying create method into a logged
 * CollaborationRuntimeException. Each descriptor kind has two overloads. One passes explicit keys
 * and parent names straight through. The other derives from a base descriptor: it puts the base's
 * default keys ahead of the given ones via mergeKeys and passes the base's internal name as the
 * final argument. No state is held between calls.
 */
package com.evtavel.collab.spi;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.CollaborationRuntimeException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.RootContainerClass;
import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.impl.SpiLogPrototype;

public class ItemClassFactory {
        /**
         * Private so the class is used only through its static methods.
         */
        private ItemClassFactory() {
    }

    /**
     * Forwards every argument unchanged to ItemClass.create, so callers need no throws clause for
     * the checked exception.
     */
    public static ItemClass createItemClass(String sInternalName,
                                            Key[] defaultKeys,
                                            Class javaClass,
                                            String sParentItemClass,
                                            String sItemClassParent)
    {
        // Fetched before the try because the catch block needs the same context for both logging
        // and the wrapped exception.
        Context context = Context.getDefault();
        try {
            return ItemClass.create(sInternalName, defaultKeys, javaClass, sParentItemClass, sItemClassParent);
        }
        catch (CollaborationException e) {
            // Logging happens before the throw, so the failure and internal name are recorded even
            // if a caller later catches and ignores the runtime exception.
            context.getLogger().log(e, SpiLogPrototype.TYPE_CREATE_FAILED, sInternalName);
            throw new CollaborationRuntimeException(e, context,
                                                    CollabResourceBundle.SPILOGPROTOTYPE_TYPE_CREATE_EXCEPTION, sInternalName);
        }
    }

    public static ItemClass createItemClass(String sInternalName,
                                            ItemClass baseItemClass,
                                            Key[] defaultKeys,
                                            Class javaClass,
                                            String sParentItemClass)
    {
        // The base keys come first: base keys [a, b] with defaultKeys [c] give [a, b, c].
        // baseItemClass must be non-null, since its getters are called before delegation.
        return createItemClass(sInternalName,
                               mergeKeys(baseItemClass.getDefaultKeys(), defaultKeys),
                               javaClass,
                               sParentItemClass,
                               baseItemClass.getInternalName());
    }

    /**
     * Same wrapping as the item overload, with the extra defaultItemClass passed to
     * ContainerClass.create.
     */
    public static ContainerClass createContainerClass(String sInternalName,
                                                      Key[] defaultKeys,
                                                      Class containerClass,
                                                      ItemClass defaultItemClass,
                                                      String sParentItemClass,
                                                      String sItemClassParent)
    {
        Context context = Context.getDefault();
        try {
            return ContainerClass.create(sInternalName, defaultKeys, containerClass,
                                         defaultItemClass, sParentItemClass, sItemClassParent);
        }
        catch (CollaborationException e) {
            context.getLogger().log(e, SpiLogPrototype.TYPE_CREATE_FAILED, sInternalName);
            throw new CollaborationRuntimeException(e, context,
                                                    CollabResourceBundle.SPILOGPROTOTYPE_TYPE_CREATE_EXCEPTION, sInternalName);
        }
    }

    public static ContainerClass createContainerClass(String sInternalName,
                                                      ContainerClass baseContainerClass,
                                                      Key[] defaultKeys,
                                                      Class javaClass,
                                                      ItemClass defaultItemClass,
                                                      String sParentItemClass)
    {
        // Mirrors the item-class overload: merged keys keep base keys first, and the base
        // container's internal name fills the last parameter.
        return createContainerClass(sInternalName,
                                    mergeKeys(baseContainerClass.getDefaultKeys(), defaultKeys),
                                    javaClass,
                                    defaultItemClass,
                                    sParentItemClass,
                                    baseContainerClass.getInternalName());
    }

    /**
     * Takes no sParentItemClass, unlike the other direct overloads; the remaining arguments go to
     * RootContainerClass.createRootContainerClass in order.
     */
    public static RootContainerClass createRootContainerClass(String sInternalName,
                                                              Key[] defaultKeys,
                                                              Class rootContainerClass,
                                                              ItemClass defaultItemClass,
                                                              String sItemClassParent)
    {
        Context context = Context.getDefault();
        try {
            return RootContainerClass.createRootContainerClass(sInternalName, defaultKeys, rootContainerClass,
                                                               defaultItemClass, sItemClassParent);
        }
        catch (CollaborationException e) {
            context.getLogger().log(e, SpiLogPrototype.TYPE_CREATE_FAILED, sInternalName);
            throw new CollaborationRuntimeException(e, context,
                                                    CollabResourceBundle.SPILOGPROTOTYPE_TYPE_CREATE_EXCEPTION, sInternalName);
        }
    }

    public static RootContainerClass createRootContainerClass(String sInternalName,
                                                              RootContainerClass baseContainerClass,
                                                              Key[] defaultKeys,
                                                              Class javaClass,
                                                              ItemClass defaultItemClass)
    {
        // baseContainerClass must be non-null; its keys are merged ahead of defaultKeys and its
        // internal name becomes sItemClassParent.
        return createRootContainerClass(sInternalName,
                                        mergeKeys(baseContainerClass.getDefaultKeys(), defaultKeys),
                                        javaClass,
                                        defaultItemClass,
                                        baseContainerClass.getInternalName());
    }

    // Concatenates both key arrays; if either is null or empty, the other one is returned as is.
    private static Key[] mergeKeys(Key[] keys1, Key[] keys2) {
        // Checked first, so if both arrays are null or empty, keys1 itself is returned, possibly
        // null. In these shortcut cases the returned array is the caller's or the base's own
        // array, not a new one.
        if (keys2 == null || keys2.length == 0)
            return keys1;

        if (keys1 == null || keys1.length == 0)
            return keys2;

        // Only reached when both arrays are non-empty: lengths 2 and 3 give a new array of 5.
        Key[] result = new Key[keys1.length + keys2.length];
        System.arraycopy(keys1, 0, result, 0, keys1.length);
        // keys2 starts at offset keys1.length, so with keys1 of length 2 its elements fill indexes
        // 2 to 4.
        System.arraycopy(keys2, 0, result, keys1.length, keys2.length);
        return result;
    }
}
