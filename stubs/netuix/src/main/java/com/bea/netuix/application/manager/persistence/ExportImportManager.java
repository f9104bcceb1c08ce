// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ExportImportManager).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.transform.disassembler.xip.ExportContext;
import com.bea.netuix.application.transform.disassembler.xip.ImportContext;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The export/import service of the portal framework: writes a desktop, or a book or page of the
 * library, as XML and makes the stored desktop or library item match such XML (remote interface
 * of the ExportImportManager bean, bound at ${app}.BEA_netuix.ExportImportManager).
 */
public interface ExportImportManager extends EJBObject {

    String getDesktopXml(ExportContext context, DesktopDefinitionId desktopId) throws RemoteException;

    String getLibraryBookXml(ExportContext context, String webAppName, String bookLabel) throws RemoteException;

    String getLibraryPageXml(ExportContext context, String webAppName, String pageLabel) throws RemoteException;

    /**
     * Makes the desktop match the XML (creating it, and its portal when the context allows,
     * when it does not exist).
     */
    void updateDesktopView(ImportContext context, DesktopDefinitionId desktopId, String xml) throws RemoteException;

    /**
     * Makes the library book the XML describes match it (creating it when it does not exist).
     */
    void updateLibraryBookView(ImportContext context, String webAppName, String xml) throws RemoteException;

    /**
     * Makes the library page the XML describes match it (creating it when it does not exist).
     */
    void updateLibraryPageView(ImportContext context, String webAppName, String xml) throws RemoteException;
}
