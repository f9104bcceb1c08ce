package com.bea.p13n.advisor;

import java.rmi.RemoteException;

/**
 * Answers advice requests: the URI prefix of a request (the part before the
 * first ':') names the advislet registered for it in the
 * {@link AdvisletRegistry}, and that advislet gives the advice.
 */
public interface Advisor
{
    /**
     * Gets advice for a request carrying only a URI.
     */
    public Advice getAdvice(String uri)
        throws IllegalArgumentException, AdvisorException, RemoteException;

    /**
     * Gets advice for a request.
     *
     * @exception IllegalArgumentException if the request lacks an attribute
     *            the advislet requires.
     */
    public Advice getAdvice(AdviceRequest request)
        throws IllegalArgumentException, AdvisorException, RemoteException;
}
