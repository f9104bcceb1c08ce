package com.bea.campaign.action;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * remote interface for ActionService
 */
public interface ActionService extends EJBObject {
    /**
     * @param ad
     *            the action definition
     * @return the action created for the definition
     */
    public Action createAction(ActionDef ad) throws RemoteException, ActionException;

}
