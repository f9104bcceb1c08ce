// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.PageDefinitionManager).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.manager.IPageDefinitionManager;
import javax.ejb.EJBObject;

/**
 * Remote interface of the PageDefinitionManager bean.
 */
public interface PageDefinitionManager extends EJBObject, IPageDefinitionManager {
}
