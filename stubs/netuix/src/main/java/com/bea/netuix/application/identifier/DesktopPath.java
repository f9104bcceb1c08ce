// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.DesktopPath).
package com.bea.netuix.application.identifier;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Path of a desktop inside a portal.
 */
public class DesktopPath implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final AtomicLong COUNTER = new AtomicLong(System.currentTimeMillis());

    private final String path;

    public DesktopPath(String path) {
        this.path = path;
    }

    public static DesktopPath createDesktopPath(String path) {
        return new DesktopPath(path);
    }

    /**
     * A new path that no other call of this JVM returns.
     */
    public static DesktopPath createDesktopPath() {
        return new DesktopPath("d" + Long.toString(COUNTER.incrementAndGet(), 36));
    }

    public String getPath() {
        return path;
    }

    public boolean equals(Object obj) {
        return obj instanceof DesktopPath && String.valueOf(path).equals(String.valueOf(((DesktopPath) obj).path));
    }

    public int hashCode() {
        return String.valueOf(path).hashCode();
    }

    public String toString() {
        return path;
    }
}
