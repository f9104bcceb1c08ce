/*
 * Caches one descriptor bean per bean class and web application, loading it by reflection from an
 * XML resource. getDescriptorBean builds the cache key and, holding a lock on the shared map,
 * calls load when the key is missing. load finds the file name and loader method, opens the
 * resource from WEB-INF or the class path, calls the loader and closes the stream.
 */
package com.bea.p13n.descriptor.module;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

/**
 * Gives the configuration descriptor beans of the application. A descriptor
 * bean class names its XML file in a public static String field
 * DESCRIPTOR_NAME and reads it with a public static method
 * load(InputStream) (given null when the file is absent, for the default
 * configuration). The file is read from the web application's WEB-INF
 * folder when a ServletContext is given, else (or when it is not there)
 * from META-INF on the class path. Each bean is read once per web
 * application.
 */
public class ConfigModuleFactory
{
    /**
     * Keyed by the class alone for class-path beans, or by a context-and-class list for
     * web-application beans; guarded by synchronizing on the map itself.
     */
    private static final Map beans = new HashMap();

    private ConfigModuleFactory()
    {
    }

    /**
     * @return the descriptor bean of the class for the application, from the class path.
     */
    public static Object getDescriptorBean(Class beanClass)
    {
        return getDescriptorBean(null, beanClass);
    }

    /**
     * @return the descriptor bean of the class for the web application.
     * @exception IllegalArgumentException if the class is not a descriptor bean
     *            or its file cannot be read.
     */
    public static Object getDescriptorBean(ServletContext context, Class beanClass)
    {
        // A List compares by its elements, so the same context and class always find the same
        // entry, and a List never equals a bare Class, which keeps the two kinds of entry apart.
        Object key = (context == null ? (Object) beanClass : java.util.Arrays.asList(new Object[] { context, beanClass }));
        // Loading inside the lock means each key is loaded by one caller at a time, and other
        // lookups wait during a load. A loader that returns null has its result stored, but the
        // entry looks absent, so it is loaded again on the next call.
        synchronized (beans) {
            Object bean = beans.get(key);
            if (bean == null) {
                bean = load(context, beanClass);
                beans.put(key, bean);
            }
            return bean;
        }
    }

    private static Object load(ServletContext context, Class beanClass)
    {
        String name;
        Method loader;
        try {
            // Any reflection failure, such as a missing field or method or a non-static field read
            // with a null target, becomes an IllegalArgumentException.
            Field f = beanClass.getField("DESCRIPTOR_NAME");
            name = (String) f.get(null);
            loader = beanClass.getMethod("load", new Class[] { InputStream.class });
        }
        catch (Exception ex) {
            throw new IllegalArgumentException(beanClass.getName() + " is not a descriptor bean: " + ex);
        }
        InputStream in = null;
        // A copy in WEB-INF wins; META-INF is searched only when no context is given or the
        // WEB-INF file is absent.
        if (context != null)
            in = context.getResourceAsStream("/WEB-INF/" + name);
        if (in == null) {
            // The thread's context class loader is tried first, and the bean class's own loader is
            // the fallback when there is none.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null)
                cl = beanClass.getClassLoader();
            in = cl.getResourceAsStream("META-INF/" + name);
        }
        try {
            // in may still be null here; the loader receives null when the file was found in
            // neither place.
            return loader.invoke(null, new Object[] { in });
        }
        catch (InvocationTargetException ex) {
            // The message carries the loader's own exception, unwrapped.
            throw new IllegalArgumentException("Cannot read descriptor " + name + ": " + ex.getTargetException());
        }
        catch (IllegalAccessException ex) {
            throw new IllegalArgumentException("Cannot read descriptor " + name + ": " + ex);
        }
        finally {
            if (in != null) {
                // Errors on close are ignored because by then the bean is already built or the
                // read has already failed.
                try { in.close(); } catch (IOException ignore) {}
            }
        }
    }
}
