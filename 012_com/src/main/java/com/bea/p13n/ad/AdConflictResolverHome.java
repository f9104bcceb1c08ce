/*
 * EJB home through which clients create AdConflictResolver remote references.
 */
package com.bea.p13n.ad;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AdConflictResolverHome extends EJBHome {
   public AdConflictResolver create()
      throws CreateException, RemoteException;

}
