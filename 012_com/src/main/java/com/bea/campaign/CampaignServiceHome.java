/*
 * EJB home interface whose create method returns a remote CampaignService reference.
 */
package com.bea.campaign;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CampaignServiceHome extends EJBHome
{
    public CampaignService create() throws CreateException, RemoteException;
}
