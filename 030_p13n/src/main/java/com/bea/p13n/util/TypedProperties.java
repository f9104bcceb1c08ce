/*
 * Extends Properties with two additions. load reads one resource, or every class path resource of
 * a name, into this same table. getPropertyAsArray splits a stored value at commas. Loading
 * several resources layers them in the order the class loader lists them.
 */
package com.bea.p13n.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * Properties read from class path resources, with typed getters.
 */
public class TypedProperties extends Properties {

    private static final long serialVersionUID = 1L;

    public TypedProperties() {
    }

    /**
     * Reads a properties resource with the class loader of a class.
     * @param resourceName the resource name (absolute on the class path)
     * @param base the class whose class loader reads it
     * @param mustExist whether a missing resource is an error
     * @param allResources whether every resource of that name on the class path is read
     *   (later ones win on equal keys) rather than only the first
     * @throws IOException if a resource cannot be read, or none exists and mustExist is set
     */
    public void load(String resourceName, Class base, boolean mustExist, boolean allResources)
        throws IOException
    {
        ClassLoader loader = base.getClassLoader();
        // A class from the bootstrap loader reports a null class loader, so the system class
        // loader is used instead.
        if (loader == null) {
            loader = ClassLoader.getSystemClassLoader();
        }
        List<URL> urls = new ArrayList<URL>();
        if (allResources) {
            for (Enumeration<URL> e = loader.getResources(resourceName); e.hasMoreElements();) {
                urls.add(e.nextElement());
            }
        } else {
            URL url = loader.getResource(resourceName);
            if (url != null) {
                urls.add(url);
            }
        }
        // Without mustExist, a missing resource leaves the properties unchanged and the method
        // returns quietly.
        if (urls.isEmpty() && mustExist) {
            throw new FileNotFoundException("Resource not found: " + resourceName);
        }
        for (URL url : urls) {
            InputStream in = url.openStream();
            try {
                // Properties.load adds to the entries already held, so a later resource replaces
                // equal keys of an earlier one and keeps the rest.
                load(in);
            } finally {
                // Closing in finally releases the stream even when parsing fails; the parse
                // failure still propagates to the caller.
                in.close();
            }
        }
    }

    /**
     * Returns a comma-separated property as an array of its trimmed, non-empty items.
     * @param key the key
     * @return String[], or null if the property is not set
     */
    public String[] getPropertyAsArray(String key) {
        String value = getProperty(key);
        if (value == null) {
            return null;
        }
        List<String> items = new ArrayList<String>();
        // For example, " a, ,b ," splits into " a", " " and "b ", because split drops trailing
        // empty strings. Trimming turns these into "a", "" and "b", and the empty item is skipped,
        // giving {"a","b"}.
        String[] parts = value.split(",");
        for (int i = 0; i < parts.length; i++) {
            String item = parts[i].trim();
            if (item.length() > 0) {
                items.add(item);
            }
        }
        // A property that is set but blank gives an empty array, not null.
        return items.toArray(new String[items.size()]);
    }
}
