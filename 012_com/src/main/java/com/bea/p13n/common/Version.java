/*
 * An immutable, serializable version value whose four fields are set only in the constructor;
 * toString renders just the three numbers.
 */
package com.bea.p13n.common;

import java.io.Serializable;

/**
 * A version: a description and major, minor and build numbers.
 */
public class Version implements Serializable {

    /**
     * Fixes the serialization id rather than letting it be computed from the class.
     */
    private static final long serialVersionUID = 1L;

    private final String description;
    private final int major;
    private final int minor;
    private final int buildNumber;

    /**
     * @param description e.g. "Campaign rules 1.2"
     * @param major the major number
     * @param minor the minor number
     * @param buildNumber the build number
     */
    public Version(String description, int major, int minor, int buildNumber) {
        this.description = description;
        this.major = major;
        this.minor = minor;
        this.buildNumber = buildNumber;
    }

    public String getDescription() {
        return description;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getBuildNumber() {
        return buildNumber;
    }

    /** Returns e.g. <code>1.2.0</code>. */
    public String toString() {
        // The description is left out: major 1, minor 2 and build 0 give "1.2.0" whatever the
        // description is.
        return major + "." + minor + "." + buildNumber;
    }
}
