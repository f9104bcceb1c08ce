// Stand-in for the portal framework's API of this name (com.bea.netuix.laf.Skin).
package com.bea.netuix.laf;

import java.io.Serializable;

/**
 * The skin (images, styles, scripts) of a look and feel.
 */
public class Skin implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String path;
    private final String chromosome;

    public Skin(String name, String path, String chromosome) {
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

    /**
     * The folder of this skin: its path and name.
     */
    public String getFullPath() {
        String p = path == null ? "" : path;
        return p.endsWith("/") ? p + name : p + "/" + name;
    }

    /**
     * The path of an image of this skin (in its images folder).
     */
    public String resolveImagePath(String image) {
        return getFullPath() + "/images/" + image;
    }
}
