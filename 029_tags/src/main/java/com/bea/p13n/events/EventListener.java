package com.bea.p13n.events;

/**
 * Receives the events of the types it accepts. Listeners are named in the
 * <code>listeners.properties</code> resources and created by the event service.
 */
public interface EventListener {

    /**
     * Returns the event types this listener accepts; <code>"*"</code> accepts
     * every type, an empty array none.
     * @return String[]
     */
    public String[] getTypes();

    /**
     * Handles an event of an accepted type.
     * @param event the event
     */
    public void handleEvent(Event event);
}
