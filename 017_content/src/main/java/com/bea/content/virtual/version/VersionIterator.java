/*
 * Wraps a list of versions so that it can be used in a for-each loop and counted. It keeps the
 * list it is given, so later changes to that list show through.
 */
package com.bea.content.virtual.version;

import java.util.Iterator;
import java.util.List;

/**
 * Iterates over versions found by a search.
 */
public class VersionIterator implements Iterable<Version> {

    private final List<Version> versions;

    public VersionIterator(List<Version> versions) {
        this.versions = versions;
    }

    public Iterator<Version> iterator() {
        return versions.iterator();
    }

    public int size() {
        return versions.size();
    }
}
