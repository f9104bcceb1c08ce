/*
 * EJB home through which clients get a RulesManager.
 */
package com.bea.p13n.rules.manager;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the rules manager.
 */
public interface RulesManagerHome extends EJBHome
{
    /**
     * The only factory method, taking no arguments.
     */
    public RulesManager create()
        throws CreateException, RemoteException;
}
