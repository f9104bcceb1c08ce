/*
 * Declares everything the bean class must provide: the session lifecycle callbacks together with
 * the campaign business methods. It also extends WLEnterpriseBean, and CampaignService_qo26xs_Impl
 * implements this interface.
 */
package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.ScenarioService;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.events.Event;
import com.bea.p13n.mail.MailService;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface CampaignService_qo26xs_Intf extends WLEnterpriseBean
{
    void handleEvent(final Event p0) throws EJBException;
    
    void setSessionContext(final SessionContext p0);
    
    void ejbActivate();
    
    void ejbRemove();
    
    void ejbCreate() throws CreateException;
    
    /**
     * Only some methods declare the checked RemoteException; the rest declare only the unchecked
     * EJBException or nothing, so callers of getDeployedCampaigns, getCampaign or isActive need no
     * RemoteException handling.
     */
    void handleTrackedUserRegistration(final String p0, final String p1) throws RemoteException, EJBException;
    
    ScenarioService getScenarioService() throws RemoteException, EJBException;
    
    void ejbPassivate();
    
    Collection getDeployedCampaigns();
    
    Campaign getCampaign(final String p0);
    
    void clearEndStates(final String p0) throws RemoteException, EJBException;
    
    boolean isActive(final String p0) throws EJBException;
    
    AdBucketService getAdBucketService() throws EJBException;
    
    AdService getAdService() throws EJBException;
    
    MailService getMailService() throws EJBException;
    
    Collection getActiveCampaigns();
    
    void resetCampaign(final String p0) throws EJBException;
}
