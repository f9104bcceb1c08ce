/*
 * An immutable, serializable description of a component: its fields are set once in the
 * constructor and only read afterwards, and toString combines the name with the version's text.
 */
package com.bea.p13n.common;

import java.io.Serializable;

/**
 * What describes a component (an advislet, a data repository): its name,
 * description, author and version.
 */
public class Metadata implements Serializable {

    /**
     * Fixes the serialization id instead of letting the JVM compute one from the class.
     */
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String description;
    private final String author;
    private final Version version;

    public Metadata(String name, String description, String author, Version version) {
        this.name = name;
        this.description = description;
        this.author = author;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthor() {
        return author;
    }

    public Version getVersion() {
        return version;
    }

    public String toString() {
        // With name "Rules" and version 1.2.0 this gives "Rules 1.2.0"; a null version prints as
        // "null".
        return name + " " + version;
    }
}
