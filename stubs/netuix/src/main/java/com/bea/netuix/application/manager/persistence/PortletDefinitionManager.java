// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.PortletDefinitionManager).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.manager.IPortletDefinitionManager;
import javax.ejb.EJBObject;

/**
 * Remote interface of the PortletDefinitionManager bean.
 */
public interface PortletDefinitionManager extends EJBObject, IPortletDefinitionManager {
}
