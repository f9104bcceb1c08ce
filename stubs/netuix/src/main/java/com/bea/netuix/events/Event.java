// Stand-in for the portal framework's API of this name (com.bea.netuix.events.Event).
package com.bea.netuix.events;

import java.io.Serializable;

/**
 * An event the portal hands to the event handlers of a portlet.
 */
public class Event implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final Object payload;

    public Event(String name, Object payload) {
        this.name = name;
        this.payload = payload;
    }

    public String getName() {
        return name;
    }

    public Object getPayload() {
        return payload;
    }
}
