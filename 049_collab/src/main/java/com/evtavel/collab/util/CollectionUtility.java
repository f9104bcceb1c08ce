package com.evtavel.collab.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Class containing static collection utility methods.
 */
public class CollectionUtility
{
    /**
     * Default constructor, never called.
     */
    private CollectionUtility()
    {
    }

    /**
     * Create and return an arraylist containing the values contained in (and in the same order),
     * the given array of objects.
     *
     * @param  array  An array of objects.
     *
     * @return  A new ArrayList containing the same objects as in the given array.
     */
    public static ArrayList createArrayList(
            Object[] array)
    {
        // Pre-sized to the array length. A null array throws NullPointerException, and null
        // elements are added as they are.
        ArrayList list = new ArrayList(array.length);
        for (int i = 0; i < array.length; i++)
            list.add(array[i]);
        return list;
    }

    /**
     * Add the objects in the given object array to the given collection.
     *
     * @param  c      A Collection of objects.
     * @param  array  An array of objects.
     */
    public static void addArrayToCollection(
            Collection c,
            Object[] array)
    {
        // Whether duplicates or nulls are kept depends on the target collection's add.
        for (int i = 0; i < array.length; i++)
            c.add(array[i]);
    }

    /**
     * Copy all of the serializable objects from the source map to the target map.
     *
     * @param  source  Map containing serializable and possibly unserializable objects.
     * @param  target  Map used to hold serializable objects.
     */
    public static void copySerializableObjects(
            Map source,
            Map target)
    {
        // Only the value must be Serializable; keys are copied whatever their type. Null values
        // are never copied, because null is not an instance of Serializable. Matching keys in
        // target are overwritten and all other entries are kept.
        Set keys = source.keySet();
        Iterator keysIt = keys.iterator();
        while (keysIt.hasNext())
        {
            Object key = keysIt.next();
            Object value = source.get(key);
            if (value instanceof Serializable)
                target.put(key, value);
        }
    }

}
