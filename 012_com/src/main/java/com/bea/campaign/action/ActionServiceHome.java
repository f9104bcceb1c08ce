package com.bea.campaign.action;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * ActionServiceHome interface, basically just defines a create that returns
 * an ActionService.
 */
public interface ActionServiceHome extends EJBHome {

    /**
     * Creates an ActionService stateless session bean.
     * @return a new ActionService bean
     * @throws CreateException
     * @throws RemoteException
     */
    public ActionService create() throws CreateException, RemoteException;
}
