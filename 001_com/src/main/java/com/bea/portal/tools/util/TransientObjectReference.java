/*
 * A serializable holder whose only field is transient, so a serializable class can keep an object
 * that must not be serialized.
 */
package com.bea.portal.tools.util;

import java.io.Serializable;

/**
 * Holds an object that is not serialized with its holder: after deserialization the reference is
 * empty again and the holder looks the object up anew.
 *
 * @param <T> the type of the object held
 */
public final class TransientObjectReference<T> implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Serialization writes nothing for this field, and deserialization leaves it null, which get
     * returns until set is called again.
     */
    private transient T object;

    /**
     * @return the object held, or null when none is held (or after deserialization)
     */
    public T get()
    {
        return object;
    }

    /**
     * @param object the object to hold; may be null
     */
    public void set(T object)
    {
        this.object = object;
    }
}
