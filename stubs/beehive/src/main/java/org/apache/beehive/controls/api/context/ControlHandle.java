// Stand-in for the controls framework API interface org.apache.beehive.controls.api.context.ControlHandle.
package org.apache.beehive.controls.api.context;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

/**
 * A reference to a control instance that can be kept and used to call it back later.
 */
public interface ControlHandle extends Serializable {
    /** The id of the control within its container. */
    String getControlID();

    /**
     * Delivers an event of the control to its listeners: eventSet is the name of the event set
     * interface, eventName the name of its method. Returns what the listener returned.
     */
    Object sendEvent(String eventSet, String eventName, Object[] args)
        throws IllegalArgumentException, IllegalAccessException, InvocationTargetException;
}
