package com.bea.campaign;

import java.rmi.RemoteException;

/**
 * This interface defines the API for getting references to Service Objects
 * for a ScenarioService.
 *
 **/
public interface ServiceLocator {
  /**
   * Locate/lookup a service object by name.
   * 
   * @param name service name ("java:comp/env/ejb/..." +
   *             when looking in local context)
   * @param homeClass service Home interface class
   * @return the service reference
   * @throws RemoteException if the lookup fails
   */
  Object locateService(String name, Class homeClass)
    throws RemoteException;
	                        
}
