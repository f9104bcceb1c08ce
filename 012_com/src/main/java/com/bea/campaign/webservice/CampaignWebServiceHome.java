/*
 * Home interface whose create() returns a remote CampaignWebService.
 */
package com.bea.campaign.webservice;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CampaignWebServiceHome
extends EJBHome
{
    public CampaignWebService create()
    throws	RemoteException, CreateException;

}
