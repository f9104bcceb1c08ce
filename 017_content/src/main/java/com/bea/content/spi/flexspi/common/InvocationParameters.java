/*
 * Gives each thread its own parameter map. get lazily makes an empty instance for the thread,
 * callers set and read keys such as CommonContextKeys.FETCH_FROM_CACHE on it, and clear discards
 * it. Values stay on the thread until clear runs, so a later operation on the same thread sees
 * them.
 */
package com.bea.content.spi.flexspi.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of the repository operation running on this thread, set by the content
 * manager around each call into a repository (see {@link CommonContextKeys}).
 */
public class InvocationParameters {

    private static final ThreadLocal<InvocationParameters> current = new ThreadLocal<InvocationParameters>() {
        @Override
        protected InvocationParameters initialValue() {
            return new InvocationParameters();
        }
    };

    private final Map<String, Object> parameters = new HashMap<String, Object>();

    /**
     * The parameters of this thread; never null.
     */
    public static InvocationParameters get() {
        return current.get();
    }

    /**
     * Drops the parameters of this thread.
     */
    public static void clear() {
        current.remove();
    }

    public Object getParameter(String key) {
        return parameters.get(key);
    }

    public void setParameter(String key, Object value) {
        // A null value removes the key, so getParameter returns null both for keys never set and
        // for keys set to null.
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
    }
}
