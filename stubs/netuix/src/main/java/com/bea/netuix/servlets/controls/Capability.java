// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.Capability).
package com.bea.netuix.servlets.controls;

import java.io.Serializable;

/**
 * Something a window can do or be (a mode or a state).
 */
public class Capability implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object obj) {
        return obj instanceof Capability && String.valueOf(name).equals(String.valueOf(((Capability) obj).name));
    }

    public int hashCode() {
        return String.valueOf(name).hashCode();
    }

    public String toString() {
        return name;
    }
}
