/*
 * Declares the bean's combined contract on top of WLEnterpriseBean: three pickAd overloads,
 * getNextRandom and the session lifecycle callbacks.
 */
package com.bea.p13n.ad.internal;

import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.content.internal.RenderableContent;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface AdConflictResolver_8ku3wa_Intf extends WLEnterpriseBean  {

    public RenderableContent pickAd(com.bea.p13n.content.internal.RenderableContent[] p0) throws java.rmi.RemoteException;

    public com.bea.content.Node pickAd(com.bea.content.Node[] p0) throws java.rmi.RemoteException;

    public void ejbActivate();

    public void ejbPassivate();

    public void ejbRemove();

    public void setSessionContext(javax.ejb.SessionContext p0);

    public void ejbCreate();

    /**
     * Unlike the two pickAd overloads above, this one declares no RemoteException.
     */
    public AdInfo pickAd(com.bea.p13n.ad.AdInfo[] p0);

    public int getNextRandom(int p0);

}
