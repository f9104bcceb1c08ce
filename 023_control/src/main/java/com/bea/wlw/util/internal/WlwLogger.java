/*
 * Creates a logger named with the fully qualified name of the given class. Each getInstance call
 * builds a new instance.
 */
package com.bea.wlw.util.internal;

import com.bea.wlw.util.Logger;

/**
 * The logger of a class of the controls runtime, named after the class.
 */
public class WlwLogger extends Logger {

    private WlwLogger(String name) {
        super(name);
    }

    public static WlwLogger getInstance(Class c) {
        return new WlwLogger(c.getName());
    }
}
