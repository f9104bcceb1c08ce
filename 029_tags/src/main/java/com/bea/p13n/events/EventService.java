package com.bea.p13n.events;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The event service (a stateless session EJB): hands each event to the event
 * listeners that accept its type.
 */
public interface EventService extends EJBObject {

    /**
     * Dispatches an event to the listeners that accept its type.
     * @param event the event
     * @throws RemoteException if the service cannot be reached
     */
    public void dispatchEvent(Event event) throws RemoteException;

    /**
     * Dispatches an event to the listeners that accept its type.
     * @param event the event; one that is not an {@link Event} is copied into one
     * @throws RemoteException if the service cannot be reached
     */
    public void dispatchEvent(IEvent event) throws RemoteException;
}
