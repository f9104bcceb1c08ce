/*
 * Declares the bean-side methods of a WebLogic enterprise bean: two getAdvice overloads, one
 * taking a URI string and one an AdviceRequest, each able to throw IllegalArgumentException,
 * RemoteException or AdvisorException, plus the session callbacks.
 */
package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.AdvisorException;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

/**
 * Bean methods reached through the container: the two getAdvice forms plus the session lifecycle
 * callbacks.
 */
public interface EjbAdvisor_t707wa_Intf extends WLEnterpriseBean {

    public Advice getAdvice(String uri) throws IllegalArgumentException, java.rmi.RemoteException, AdvisorException;

    public Advice getAdvice(AdviceRequest request) throws IllegalArgumentException, java.rmi.RemoteException, AdvisorException;

    /**
     * Of the lifecycle callbacks, only ejbCreate may throw a checked exception, CreateException.
     */
    public void ejbCreate() throws CreateException;

    public void ejbRemove();

    public void ejbPassivate();

    public void ejbActivate();

    public void setSessionContext(SessionContext sessionContext);
}
