/*
 * Remote home through which clients create RealmConfiguration session bean instances.
 */
package com.bea.p13n.usermgmt.config;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the RealmConfiguration session bean.
 */
public interface RealmConfigurationHome extends EJBHome {

    public RealmConfiguration create() throws CreateException, RemoteException;
}
