// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.PortalPath).
package com.bea.netuix.application.identifier;

import java.io.Serializable;

/**
 * Path of a portal inside a web application.
 */
public class PortalPath implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String path;

    public PortalPath(String path) {
        this.path = path;
    }

    public static PortalPath createPortalPath(String path) {
        return new PortalPath(path);
    }

    public String getPath() {
        return path;
    }

    public boolean equals(Object obj) {
        return obj instanceof PortalPath && String.valueOf(path).equals(String.valueOf(((PortalPath) obj).path));
    }

    public int hashCode() {
        return String.valueOf(path).hashCode();
    }

    public String toString() {
        return path;
    }
}
