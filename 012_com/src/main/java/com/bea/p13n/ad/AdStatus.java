package com.bea.p13n.ad;

import javax.ejb.EJBException;

/**
 * Reports whether the ad with the given id is currently active.
 */
public interface AdStatus {
    /**
     * Checks whether an ad is active.
     * @param id the  id of the ad to check
     * @return true if the ad is active.
     */
    public boolean isActive(String id)
            throws java.rmi.RemoteException, EJBException;
}
