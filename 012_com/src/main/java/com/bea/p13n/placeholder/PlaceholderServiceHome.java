/*
 * EJB home for the placeholder service; PlaceholderHelper narrows a JNDI lookup to this type, then
 * calls create().
 */
package com.bea.p13n.placeholder;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PlaceholderServiceHome extends EJBHome
{
  public PlaceholderService create ( )
    throws CreateException, RemoteException;
}
