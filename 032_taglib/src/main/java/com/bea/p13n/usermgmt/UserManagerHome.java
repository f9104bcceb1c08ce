/*
 * EJB home through which clients obtain a UserManager remote reference via create.
 */
package com.bea.p13n.usermgmt;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the UserManager session bean.
 */
public interface UserManagerHome extends EJBHome {

    public UserManager create() throws CreateException, RemoteException;
}
