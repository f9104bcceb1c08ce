/*
 * EJB home interface whose create() returns the remote ScenarioService used to handle scenario
 * events.
 */
package com.bea.campaign;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ScenarioServiceHome extends EJBHome
{
  public ScenarioService create()
	 throws CreateException, RemoteException;
}
