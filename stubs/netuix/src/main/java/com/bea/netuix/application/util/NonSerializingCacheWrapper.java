// Stand-in for the portal framework's API of this name (com.bea.netuix.application.util.NonSerializingCacheWrapper).
package com.bea.netuix.application.util;

import java.io.Serializable;

/**
 * Holds a value in the session without serializing it.
 */
public class NonSerializingCacheWrapper<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient T cache;

    public NonSerializingCacheWrapper(T cache) {
        this.cache = cache;
    }

    /**
     * The wrapped value; null after the wrapper was serialized (the value is not).
     */
    public T getCache() {
        return cache;
    }

    public void setCache(T cache) {
        this.cache = cache;
    }
}
