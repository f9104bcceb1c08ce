/*
 * Wraps an iterator of jar entries and yields only the entries whose names end in .portal. Unless
 * the search is the tab marker, the name before its last dot must also contain the search text.
 * hasNext does the advancing and stores the match in nextResult, and next only returns that stored
 * entry. Callers must therefore call hasNext once before each next, because a second hasNext moves
 * on past the stored match.
 */
package com.bea.jsptools.portal;

import java.util.Iterator;
import java.util.jar.JarEntry;

public class DotPortalFileFilter implements Iterator {

    public Iterator fileIterator;
    public JarEntry nextResult;

    public String search;
    public static final String EXT = ".portal";
    /**
     * A search equal to this tab string matches every .portal entry, with no name test.
     */
    public static final String ALL = "\t";
    public int index = 0;

    public DotPortalFileFilter(Iterator fileIterator, String search) {
        this.fileIterator = fileIterator;
        this.search = search;
    }

    /**
     * Advances to the next matching entry; next() then returns it.
     */
    @Override
    public boolean hasNext() {
        boolean result = false;
        while (fileIterator.hasNext()) {
            // Assumes every element of the wrapped iterator is a JarEntry; any other type throws
            // ClassCastException.
            JarEntry entry = (JarEntry) fileIterator.next();
            String fileName = entry.getName();
            if (fileName.endsWith(EXT)) {
                if (search.equals(ALL)) {
                    nextResult = entry;
                    result = true;
                    break;
                }

                // For example, 'a/b/home.portal' gives 'a/b/home', so the search text is also
                // matched against the directory part of the path.
                int lastDot = fileName.lastIndexOf('.');
                String fileNamePortion = fileName.substring(0, lastDot);
                if (fileNamePortion.contains(search)) {
                    nextResult = entry;
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public Object next() {
        // Returns the entry stored by the last successful hasNext, or null before any match; it
        // never advances the iterator.
        return nextResult;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
