/*
 * Tracks one edit session over descriptor beans fetched from ConfigModuleFactory: callers get
 * beans to change, then activate or close the session. The beans are the shared cached instances,
 * so the rest of the application sees changes at once.
 */
package com.bea.p13n.descriptor;

import com.bea.p13n.descriptor.module.ConfigModuleFactory;
import com.bea.p13n.util.debug.Debug;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An edit of the configuration descriptors of the application (e.g. the
 * cache configuration): {@link #getEditableDescriptor} gives the descriptor
 * bean to change, {@link #activate()} ends the edit with the changes in
 * force, {@link #close()} ends it. The descriptor beans are the ones
 * {@link ConfigModuleFactory} gives the application, so changes take effect
 * in the running application (the descriptor files are not rewritten).
 */
public class DescriptorConfigHelper {

    private static final Debug debug = Debug.getInstance(DescriptorConfigHelper.class);

    /**
     * Classes handed out since the last activate, each listed once, in the order first requested;
     * used only for the debug message.
     */
    private final Set<Class> edited = new LinkedHashSet<Class>();
    private boolean closed;

    private DescriptorConfigHelper() {
    }

    /**
     * Starts an edit.
     * @return DescriptorConfigHelper
     */
    public static DescriptorConfigHelper getInstance() {
        // Each call starts an independent edit with its own state.
        return new DescriptorConfigHelper();
    }

    /**
     * Returns the descriptor bean of a class, to change.
     * @param beanClass the descriptor bean class
     * @return the bean
     * @throws IllegalStateException if the edit is closed
     */
    public Object getEditableDescriptor(Class beanClass) {
        if (closed) {
            throw new IllegalStateException("The descriptor edit is closed");
        }
        // The class is recorded before the lookup, so a class whose bean cannot be loaded is still
        // listed.
        edited.add(beanClass);
        return ConfigModuleFactory.getDescriptorBean(beanClass);
    }

    /**
     * Ends the edit with the changes made in force.
     * @throws IllegalStateException if the edit is closed
     */
    public void activate() {
        if (closed) {
            throw new IllegalStateException("The descriptor edit is closed");
        }
        // The check skips building the message string when debugging is off.
        if (debug.ON) {
            debug.out("Activated changes of " + edited);
        }
        // Activating does not close the edit; more beans may be requested and activated again.
        edited.clear();
    }

    /**
     * Ends the edit.
     */
    public void close() {
        // Closing is permanent and may be repeated; after it, getEditableDescriptor and activate
        // throw IllegalStateException.
        closed = true;
    }
}
