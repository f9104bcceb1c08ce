// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ExportImportManagerHome).
package com.bea.netuix.application.manager.persistence;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the ExportImportManager bean, bound at ${app}.BEA_netuix.ExportImportManager.
 */
public interface ExportImportManagerHome extends EJBHome {

    ExportImportManager create() throws CreateException, RemoteException;
}
