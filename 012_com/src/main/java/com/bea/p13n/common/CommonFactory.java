/*
 * A static factory with a private constructor, so no instance is ever made; it hands out new
 * Version and Metadata objects, passing its arguments straight to their constructors.
 */
package com.bea.p13n.common;

/**
 * Makes the common value objects.
 */
public class CommonFactory {

    private CommonFactory() {
    }

    /**
     * Returns version 1.0.0 with no description.
     */
    public static Version createVersion() {
        return new Version(null, 1, 0, 0);
    }

    public static Version createVersion(String description, int major, int minor, int buildNumber) {
        return new Version(description, major, minor, buildNumber);
    }

    public static Metadata createMetadata(String name, String description, String author,
                                          Version version) {
        return new Metadata(name, description, author, version);
    }
}
