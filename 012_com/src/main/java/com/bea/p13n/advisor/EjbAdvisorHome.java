/*
 * Home interface; clients call create to obtain an EjbAdvisor remote object.
 */
package com.bea.p13n.advisor;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the advisor session bean.
 */
public interface EjbAdvisorHome extends EJBHome
{
    public EjbAdvisor create()
        throws CreateException, RemoteException;
}
