// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.PortalCustomizationManager).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.manager.IPortalCustomizationManager;
import javax.ejb.EJBObject;

/**
 * Remote interface of the PortalCustomizationManager bean.
 */
public interface PortalCustomizationManager extends EJBObject, IPortalCustomizationManager {
}
