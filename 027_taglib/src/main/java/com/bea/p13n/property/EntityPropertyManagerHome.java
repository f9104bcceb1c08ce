/*
 * Home interface whose create method returns the EntityPropertyManager remote bean.
 */
package com.bea.p13n.property;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EntityPropertyManager session bean.
 */
public interface EntityPropertyManagerHome extends EJBHome {

    public EntityPropertyManager create() throws CreateException, RemoteException;
}
