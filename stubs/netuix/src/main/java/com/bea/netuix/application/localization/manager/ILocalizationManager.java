// Stand-in for the portal framework's API of this name (com.bea.netuix.application.localization.manager.ILocalizationManager).
package com.bea.netuix.application.localization.manager;

import com.bea.netuix.application.localization.definition.LocalizationLocale;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.localization.identifier.LocalizationLocaleId;
import java.rmi.RemoteException;

/**
 * Titles and descriptions of portal objects in each locale.
 */
public interface ILocalizationManager {

    LocalizationResource createLocalizationResource(LocalizationResource resource) throws RemoteException;

    void addLocalizationResource(LocalizationResource resource, LocalizationIntersectionId id) throws RemoteException;

    void updateLocalizationResource(LocalizationResource resource) throws RemoteException;

    void deleteLocalizationResource(LocalizationLocaleId localeId, LocalizationIntersectionId id) throws RemoteException;

    LocalizationResource[] getLocalizationResources(LocalizationIntersectionId id) throws RemoteException;

    LocalizationLocale getLocalizationLocale(LocalizationLocaleId id) throws RemoteException;

    LocalizationLocale[] getLocalizationLocales() throws RemoteException;
}
