/*
 * Remote home of the event service EJB; create gives a client its remote EventService.
 */
package com.bea.p13n.events;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the {@link EventService} EJB, bound in JNDI as
 * <code>${app}.BEA_personalization.EventService</code> and
 * <code>java:comp/env/ejb/EventService</code>.
 */
public interface EventServiceHome extends EJBHome {

    public EventService create() throws CreateException, RemoteException;
}
