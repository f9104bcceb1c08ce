/*
 * EJB home through which clients create AdBucketService remote references.
 */
package com.bea.p13n.ad;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AdBucketServiceHome extends EJBHome {
   public AdBucketService create()
      throws CreateException, RemoteException;

}
