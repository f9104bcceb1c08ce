// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.PortletCategoryManager).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.manager.IPortletCategoryManager;
import javax.ejb.EJBObject;

/**
 * Remote interface of the PortletCategoryManager bean.
 */
public interface PortletCategoryManager extends EJBObject, IPortletCategoryManager {
}
