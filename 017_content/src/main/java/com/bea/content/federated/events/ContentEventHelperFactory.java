/*
 * Loads the event helper factory on first use from a system property, keeps it in a static field,
 * and asks it for a helper on every getInstance call. A failed load is not kept, so the next call
 * tries again.
 */
package com.bea.content.federated.events;

import com.bea.content.RepositoryRuntimeException;

/**
 * Makes the helpers that fire content events. The factory implementation is named by the
 * system property <code>com.bea.content.federated.events.ContentEventHelperFactory</code>,
 * by default {@link ContentEventHelperFactoryImpl}.
 */
public abstract class ContentEventHelperFactory {

    /**
     * The property key is this class's own fully qualified name.
     */
    public static final String FACTORY_PROPERTY = ContentEventHelperFactory.class.getName();

    private static final String DEFAULT_FACTORY = "com.bea.content.federated.events.ContentEventHelperFactoryImpl";

    private static ContentEventHelperFactory factory;

    /**
     * A new helper from the configured factory.
     */
    public static ContentEventHelper getInstance() {
        return getFactory().newHelper();
    }

    private static synchronized ContentEventHelperFactory getFactory() {
        // Synchronized so concurrent first calls create only one factory; the property is read
        // only on that first successful call, so later changes to it have no effect.
        if (factory == null) {
            String className = System.getProperty(FACTORY_PROPERTY, DEFAULT_FACTORY);
            try {
                // Needs a public no-argument constructor; a class that is not a
                // ContentEventHelperFactory fails the cast and lands in the catch as well.
                factory = (ContentEventHelperFactory) Class.forName(className).newInstance();
            } catch (Exception e) {
                // factory stays null here, so the next getFactory call tries to load the class
                // again.
                throw new RepositoryRuntimeException("Cannot create content event helper factory " + className, e);
            }
        }
        return factory;
    }

    /**
     * A new helper.
     */
    public abstract ContentEventHelper newHelper();
}
