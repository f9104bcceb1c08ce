/*
 * Remote EJB interface of the campaign service. It handles events, reports which campaigns are
 * deployed or active, clears end states, resets campaigns and hands out the scenario, ad, ad
 * bucket and mail services. AdCountGoal reaches ad counts through getAdService here. As a remote
 * interface, every method can throw RemoteException and EJBException, so callers must handle both.
 */
package com.bea.campaign;

import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.ad.AdStatus;
import com.bea.p13n.events.Event;
import com.bea.p13n.mail.MailService;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

public interface CampaignService extends EJBObject, AdStatus
{
    public void handleEvent( Event event ) throws RemoteException, EJBException;
    public boolean isActive( String campaignId ) throws RemoteException, EJBException;
    public Collection getDeployedCampaigns() throws RemoteException, EJBException;
    public Collection getActiveCampaigns() throws RemoteException, EJBException;
    public Campaign getCampaign( String campaignId ) throws RemoteException, EJBException;
    public void clearEndStates( String campaignId ) throws RemoteException, EJBException;
    public void resetCampaign( String campaignId ) throws RemoteException, EJBException;
    public void handleTrackedUserRegistration(String fromId, String toId) 
        throws RemoteException, EJBException;

    public ScenarioService getScenarioService() throws RemoteException, EJBException;
    public AdService getAdService() throws RemoteException, EJBException;
    public AdBucketService getAdBucketService() throws RemoteException, EJBException;
    public MailService getMailService() throws RemoteException, EJBException;
}
