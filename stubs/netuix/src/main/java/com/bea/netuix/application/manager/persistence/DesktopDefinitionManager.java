// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.DesktopDefinitionManager).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.manager.IDesktopDefinitionManager;
import javax.ejb.EJBObject;

/**
 * Remote interface of the DesktopDefinitionManager bean.
 */
public interface DesktopDefinitionManager extends EJBObject, IDesktopDefinitionManager {
}
