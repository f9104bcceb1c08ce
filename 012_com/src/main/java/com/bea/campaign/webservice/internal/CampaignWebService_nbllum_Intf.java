/*
 * Declares the bean-side contract that CampaignWebService_nbllum_Impl fulfils: the five lifecycle
 * callbacks it wraps, plus the campaign lookups and getAdService. Because Impl declares none of
 * these lookups itself, it must inherit their bodies from CampaignWebServiceImpl.
 */
package com.bea.campaign.webservice.internal;

import com.bea.p13n.ad.AdService;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface CampaignWebService_nbllum_Intf extends WLEnterpriseBean {
   String[] getEmailURIs(String campaignId) throws EJBException;

   String[] getAdIds(String campaignId, String adSpace) throws EJBException, RemoteException;

   void ejbRemove();

   void ejbActivate();

   boolean isEmailURI(String uri);

   void ejbCreate() throws CreateException;

   void setSessionContext(SessionContext context);

   AdService getAdService() throws RemoteException, CreateException;

   void ejbPassivate();
}
