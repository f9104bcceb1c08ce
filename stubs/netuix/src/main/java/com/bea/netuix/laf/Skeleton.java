// Stand-in for the portal framework's API of this name (com.bea.netuix.laf.Skeleton).
package com.bea.netuix.laf;

import java.io.Serializable;

/**
 * The skeleton (rendering JSPs) of a look and feel.
 */
public class Skeleton implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String path;
    private final String chromosome;

    public Skeleton(String name, String path, String chromosome) {
        this.name = name;
        this.path = path;
        this.chromosome = chromosome;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getChromosome() {
        return chromosome;
    }

    public String getFullPath() {
        String p = path == null ? "" : path;
        return p.endsWith("/") ? p + name : p + "/" + name;
    }
}
