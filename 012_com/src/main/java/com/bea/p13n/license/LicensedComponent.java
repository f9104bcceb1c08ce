/*
 * Names a licensed component by name and release; the pair is fixed at construction, is
 * serializable, and its toString text appears in licence error messages.
 */
package com.bea.p13n.license;

import java.io.Serializable;

/**
 * A part of a product that needs a licence to run, named by product
 * component and release.
 */
public class LicensedComponent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String release;

    /**
     * @param name the component's name
     * @param release the component's release, e.g. "1.0"
     */
    public LicensedComponent(String name, String release) {
        this.name = name;
        this.release = release;
    }

    public String getName() {
        return name;
    }

    public String getRelease() {
        return release;
    }

    public String toString() {
        // Joins with one space, so ("Ads", "1.0") gives "Ads 1.0"; a null part prints as "null".
        return name + " " + release;
    }
}
