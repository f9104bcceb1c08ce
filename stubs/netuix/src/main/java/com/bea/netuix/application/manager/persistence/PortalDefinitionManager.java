// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.PortalDefinitionManager).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.manager.IPortalDefinitionManager;
import javax.ejb.EJBObject;

/**
 * Remote interface of the PortalDefinitionManager bean.
 */
public interface PortalDefinitionManager extends EJBObject, IPortalDefinitionManager {
}
