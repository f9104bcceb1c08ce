/*
 * Stateless session bean that forwards every event to the shared EventDispatcher. The IEvent
 * overload first turns a foreign event object into an Event, then takes the same path. The
 * lifecycle callbacks do nothing, and no per-call state is held.
 */
package com.bea.p13n.events.internal;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.IEvent;

import java.io.Serializable;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The event service bean (stateless session): hands each event to the
 * application's {@link EventDispatcher}.
 */
public class EventServiceBean implements SessionBean {

    private static final long serialVersionUID = 1L;

    private SessionContext context;

    public void setSessionContext(SessionContext context) {
        this.context = context;
    }

    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Dispatches an event to the listeners that accept its type.
     * @param event the event
     */
    public void dispatchEvent(Event event) {
        // Every call goes to the one dispatcher from getInstance, which reads the listener
        // configuration on its first call.
        EventDispatcher.getInstance().dispatch(event);
    }

    /**
     * Dispatches an event to the listeners that accept its type; an event that
     * is not an {@link Event} is copied into one (its serializable attributes).
     * @param event the event
     */
    public void dispatchEvent(IEvent event) {
        if (event instanceof Event) {
            dispatchEvent((Event) event);
            return;
        }
        // The copy keeps the original type and time stamp.
        Event copy = new Event(event.getType(), event.getTimeStamp());
        for (Iterator it = event.getAttributeNames(); it.hasNext();) {
            String name = (String) it.next();
            Object value = event.getAttribute(name);
            // Values that are not Serializable, and null values, are left out without notice.
            if (value instanceof Serializable) {
                copy.setAttribute(name, (Serializable) value);
            }
        }
        // Listeners get the copy, so their attribute changes never reach the caller's object.
        dispatchEvent(copy);
    }
}
