/*
 * Home interface through which clients create the remote PortalManager session bean; create can
 * fail with CreateException or RemoteException.
 */
package com.bea.portal.manager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the PortalManager session bean, bound at
 * <code>java:comp/env/ejb/PortalManager</code> and
 * <code>${app}.BEA_portal.PortalManager</code>.
 */
public interface PortalManagerHome extends EJBHome {

    public PortalManager create() throws CreateException, RemoteException;
}
