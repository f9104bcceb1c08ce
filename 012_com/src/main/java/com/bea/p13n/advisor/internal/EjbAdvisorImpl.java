/*
 * Exposes advice lookup as a session bean by forwarding both getAdvice forms to one AdvisorImpl
 * shared by every bean instance, so the bean itself keeps no state for a call beyond its session
 * context.
 */
package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.Advisor;
import com.bea.p13n.advisor.AdvisorException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean wrapping an Advisor.
 */
public class EjbAdvisorImpl implements SessionBean {

    /**
     * Static, so the AdvisorImpl constructor and its one-time license check run when this class is
     * initialized, and every bean instance shares one advisor.
     */
    private static Advisor advisor = new AdvisorImpl();

    private SessionContext sessionContext;

    public Advice getAdvice(String uri) throws IllegalArgumentException,
            RemoteException, AdvisorException {
        return advisor.getAdvice(uri);
    }

    public Advice getAdvice(AdviceRequest request)
            throws IllegalArgumentException, RemoteException, AdvisorException {
        return advisor.getAdvice(request);
    }

    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() {
    }

    public void ejbPassivate() {
        sessionContext = null;
    }

    public void ejbActivate() {
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }
}
