/*
 * EJB home interface through which clients create ProfileManager session beans.
 */
package com.bea.p13n.usermgmt.profile;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the profile manager session beans.
 */
public interface ProfileManagerHome extends EJBHome {

    public ProfileManager create() throws CreateException, RemoteException;
}
