/*
 * Looks up service implementations with java.util.ServiceLoader: either the first one declared for
 * an interface, or the one whose class has a given name. Both lookups choose the class loader the
 * same way. Each caches what it finds in a concurrent map, so later calls return the same object.
 * When nothing is found nothing is cached, and the next call searches again.
 */
package com.bea.wlp.services;

import java.util.Iterator;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation of a portal service by its interface. An implementation is declared
 * the standard way: a classpath resource {@code META-INF/services/<interface name>} naming the
 * implementation class. Each service has one instance, made on first use.
 */
public final class Services {

    /**
     * Keyed by the interface for the unnamed lookup; named is keyed by interface name, "#" and the
     * requested name, so the two caches never share an entry.
     */
    private static final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();
    private static final ConcurrentHashMap<String, Object> named = new ConcurrentHashMap<String, Object>();

    private Services() {
    }

    /**
     * The implementation of a service interface, or null when none is declared.
     */
    public static <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            // Prefers the thread's context class loader and falls back to the interface's own
            // loader when the thread has none.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = serviceClass.getClassLoader();
            }
            Iterator<T> it = ServiceLoader.load(serviceClass, loader).iterator();
            if (!it.hasNext()) {
                return null;
            }
            // Takes the first implementation found and ignores any others; when two threads race,
            // putIfAbsent keeps the instance stored first and both return that one.
            service = it.next();
            Object earlier = services.putIfAbsent(serviceClass, service);
            if (earlier != null) {
                service = earlier;
            }
        }
        return serviceClass.cast(service);
    }

    /**
     * The implementation of a service interface named name (the simple or full name of its class)
     * among those declared, or null when none is.
     */
    public static <T> T getService(Class<T> serviceClass, String name) {
        // Example: interface a.b.C asked for "Impl" uses the key "a.b.C#Impl". Asking for the full
        // class name of the same class gives another key, so it gets its own instance.
        String key = serviceClass.getName() + "#" + name;
        Object service = named.get(key);
        if (service == null) {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = serviceClass.getClassLoader();
            }
            for (T candidate : ServiceLoader.load(serviceClass, loader)) {
                Class<?> c = candidate.getClass();
                // Matches on either the simple or the full class name; when several declared
                // classes share a simple name, the first one found wins.
                if (c.getSimpleName().equals(name) || c.getName().equals(name)) {
                    service = candidate;
                    break;
                }
            }
            if (service == null) {
                return null;
            }
            Object earlier = named.putIfAbsent(key, service);
            if (earlier != null) {
                service = earlier;
            }
        }
        return serviceClass.cast(service);
    }
}
