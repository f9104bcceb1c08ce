// Stand-in for the portal framework's API of this name (com.bea.netuix.util.Pair).
package com.bea.netuix.util;

import java.io.Serializable;

/**
 * Two values.
 */
public class Pair implements Serializable {

    private static final long serialVersionUID = 1L;

    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
