/*
 * Caches the Class objects used to find the schema types, and turns a missing class into
 * NoClassDefFoundError.
 */
package com.bea.portal.tools.resourceCollection;

class ResourceCollectionDocumentHelper {
    static Class resourceCollectionDocumentClass;
    static Class resourceCollectionClass;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
        }
    }
}
