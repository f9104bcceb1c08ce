package com.bea.content.cmis.rest;

import com.bea.p13n.util.debug.Debug;
import com.sun.jersey.api.core.DefaultResourceConfig;
import com.sun.jersey.spi.resource.PerRequest;
import com.sun.jersey.spi.resource.Singleton;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.Path;
import javax.ws.rs.ext.Provider;

/**
 * Jersey ResourceConfig holding a list of class names of providers and resources.
 * <p>
 * The list of classes is pulled from the property of the map passed in to the constructor under the name
 * com.bea.content.cmis.rest.classes, so you must define that in your map when passing in to the constructor or you
 * will get an IllegalArgumentException. The property may be a String[] or a String. The class names must be
 * fully-qualified; in a String they are delimited by semicolons, with optional whitespace before and after each
 * delimiter. Each class name can optionally be suffixed with @PerRequest or @Singleton to override the lifecycle.
 * <p>
 * Depending on the lifecycle (@PerRequest or @Singleton, case sensitive) a class is instantiated and added to the
 * Singletons (not Jersey Singletons) list or added to the classes list. Without a suffix the class annotations
 * are used; if there are none, the default treatment is <code>@Singleton</code> for Providers and
 * <code>@PerRequest</code> for Root Resource Classes. Any other suffix throws an exception.
 */
public class ClassListResourceConfig extends DefaultResourceConfig {
    private static final Debug debug = Debug.getInstance(ClassListResourceConfig.class);
    /**
     * Constant naming the property name for a list of classes to load
     */
    public static final String PROPERTY_CLASSES = "com.bea.content.cmis.rest.classes";

    /**
     * The suffix must match one of these names exactly, because Lifecycle.valueOf is case
     * sensitive.
     */
    private enum Lifecycle { PerRequest, Singleton }

    public ClassListResourceConfig(Map<String, Object> props) {
        super();
        // Properties must be set before init(), because getClassNames() reads the class list
        // through getProperty.
        setPropertiesAndFeatures(props);


        // Runtime exceptions pass through unchanged. Only checked reflection failures are wrapped,
        // so callers always get an unchecked exception.
        try {
            init();
        } catch (RuntimeException e) {
            throw(e);
        } catch (Exception e) {
            throw new RuntimeException("Unable to initialize resources.", e);
        }
    }

    private void init() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        ClassLoader ccl = Thread.currentThread().getContextClassLoader();
        // Falls back to this class's own loader when the thread has no context class loader.
        if (ccl == null) ccl = getClass().getClassLoader();
        debug.out("CCL", ccl);

        for (String className : getClassNames()) {
            Lifecycle lifecycle = null;
            // The greedy match splits at the last '@', so "a.B@Singleton" gives class "a.B" and
            // lifecycle Singleton. Any other suffix makes valueOf throw IllegalArgumentException.
            Pattern scopedClassNamePattern = Pattern.compile("(.*)@(.*)");
            Matcher matcher = scopedClassNamePattern.matcher(className);
            if (matcher.matches()) {
                className = matcher.group(1);
                lifecycle = Lifecycle.valueOf(matcher.group(2));
                debug.out("Class scope override for", className);
                debug.out("Class scope overriden as", lifecycle);
            }

            debug.out("Loading class", className);
            // The class is initialized while it is loaded. A missing class raises
            // ClassNotFoundException, which the constructor wraps.
            Class<?> c = Class.forName(className, true, ccl);
            boolean isProvider = c.isAnnotationPresent(Provider.class);
            // Every configured class must carry @Provider or @Path. This also guarantees that the
            // @Path lookup in the debug message below is non-null for resources.
            if (!isProvider && !c.isAnnotationPresent(javax.ws.rs.Path.class)) {
                throw new IllegalArgumentException("Attempt to configure a class which is neither a root resource nor a provider: " + c);
            }
            //use class based lifecycle type if it was not override
            if (lifecycle == null) {
                if (c.isAnnotationPresent(PerRequest.class)) {
                    lifecycle = Lifecycle.PerRequest;
                } else if (c.isAnnotationPresent(Singleton.class)) {
                    lifecycle = Lifecycle.Singleton;
                } else { //resort to system default
                    lifecycle = (isProvider ? Lifecycle.Singleton : Lifecycle.PerRequest);
                }
            }

            switch(lifecycle) {
                case Singleton:
                    // Singletons are instantiated once here, so they need an accessible
                    // no-argument constructor. PerRequest classes are only registered.
                    getSingletons().add(c.newInstance());
                    break;
                case PerRequest:
                    getClasses().add(c);
                    break;
            }
            if (debug.isDebugOnDynamic()) {
                debug.out("Configured " + (isProvider ? "Provider " : "Resource ") +
                    className + " with " + lifecycle + " lifecycle" +
                    (isProvider ? "" : " and Path " + c.getAnnotation(javax.ws.rs.Path.class).value()) + ".");
            }
        }
    }

    private String[] getClassNames() {
        final Object prop = getProperty(PROPERTY_CLASSES);
        final String[] classNames;
        if (prop instanceof String) {
            // Splits on semicolons and the whitespace around them, e.g. "a.A ; b.B@PerRequest"
            // gives ["a.A", "b.B@PerRequest"].
            classNames = ((String) prop).split("\\s*;\\s*");
        } else if (prop instanceof String[]) {
            classNames = (String[]) prop;
        } else {
            throw new IllegalArgumentException(PROPERTY_CLASSES + " must be of type String[] or String" +
                ", but it is " + (prop == null ? "null" : prop.getClass()));
        }
        // Reached with an empty String[] or with a String of delimiters only, such as ";".
        if (classNames.length == 0) {
            throw new IllegalArgumentException(PROPERTY_CLASSES + " is empty.");
        }
        debug.out(PROPERTY_CLASSES, classNames);
        return classNames;
    }
}
