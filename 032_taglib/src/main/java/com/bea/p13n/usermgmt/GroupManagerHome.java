/*
 * EJB home through which clients obtain a GroupManager remote reference via create.
 */
package com.bea.p13n.usermgmt;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the GroupManager session bean.
 */
public interface GroupManagerHome extends EJBHome {

    public GroupManager create() throws CreateException, RemoteException;
}
