// Stand-in for the portal framework's API of this name (com.bea.netuix.application.localization.manager.persistence.LocalizationManager).
package com.bea.netuix.application.localization.manager.persistence;

import com.bea.netuix.application.localization.manager.ILocalizationManager;
import javax.ejb.EJBObject;

/**
 * Remote interface of the LocalizationManager bean.
 */
public interface LocalizationManager extends EJBObject, ILocalizationManager {
}
