package com.bea.p13n.ad;

/**
 * This interface defines the methods available in the ad service home.
 */
public interface AdServiceHome extends javax.ejb.EJBHome {

   /**
    *   This method creates the ad service.
    *
    *   @return AdService
    */
   AdService create() throws
        javax.ejb.CreateException, java.rmi.RemoteException;
}
