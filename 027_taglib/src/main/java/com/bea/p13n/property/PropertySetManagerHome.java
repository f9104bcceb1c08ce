/*
 * Home of the PropertySetManager bean; create returns a remote PropertySetManager or fails with
 * CreateException or RemoteException.
 */
package com.bea.p13n.property;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the PropertySetManager session bean.
 */
public interface PropertySetManagerHome extends EJBHome {

    public PropertySetManager create() throws CreateException, RemoteException;
}
