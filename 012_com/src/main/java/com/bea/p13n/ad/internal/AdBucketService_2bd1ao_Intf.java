/*
 * Declares in one interface both the bean operations (on user ids, placeholder names, ad ids and
 * queries) and the EJB lifecycle callbacks ejbCreate, ejbActivate, ejbPassivate, ejbRemove and
 * setSessionContext, so a single reference to the bean can reach both kinds of call.
 */
package com.bea.p13n.ad.internal;

import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.http.Request;
import com.bea.p13n.placeholder.ContentException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public abstract interface AdBucketService_2bd1ao_Intf extends WLEnterpriseBean
{
    /**
     * userSwitchAds, getAdEventInfo and userClearAds declare only ContentException, so callers
     * going through this type need not handle RemoteException for these three.
     */
    public void userSwitchAds(String userId, String placeholderName, String oldAdId, String newAdId, String adType)
            throws ContentException;
    
    public void removeGlobalQueries(String placeholderName, boolean removeAll) throws RemoteException, ContentException;
    
    public AdInfo getAdEventInfo(long eventId) throws ContentException;
    
    public void cleanupAdBucket(String userId) throws RemoteException, ContentException;
    
    public void ejbPassivate();
    
    public void ejbActivate();
    
    public void ejbRemove();
    
    public Collection getGlobalQueries(String placeholderName) throws RemoteException, ContentException;
    
    public void ejbCreate()
            throws CreateException;
    
    /**
     * The three overloads differ in the first parameter (Request or String) and in the third
     * (boolean or String); a literal null first argument with a boolean third is ambiguous at
     * compile time and needs a cast.
     */
    public Collection previewContent(Request request, String placeholderName, boolean flag)
            throws RemoteException, ContentException;
    
    public Collection previewContent(String userId, String placeholderName, boolean flag)
            throws RemoteException, ContentException;
    
    public Collection previewContent(String userId, String placeholderName, String query)
            throws RemoteException, ContentException;
    
    public void setGlobalQuery(String placeholderName, String query, int weight) throws RemoteException, ContentException;
    
    public int userClearAds(String userId, String placeholderName, String adId, String adType)
            throws ContentException;
    
    public String getContent(String placeholderName, boolean flag, String userId, String query, Request request, int first, int second)
            throws RemoteException, ContentException;
    
    public void setSessionContext(SessionContext context);
    
    public boolean userAddAd(AdInfo adInfo, boolean flag)
            throws RemoteException, ContentException;
}
