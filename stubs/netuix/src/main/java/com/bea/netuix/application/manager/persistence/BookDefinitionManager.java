// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.BookDefinitionManager).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.manager.IBookDefinitionManager;
import javax.ejb.EJBObject;

/**
 * Remote interface of the BookDefinitionManager bean.
 */
public interface BookDefinitionManager extends EJBObject, IBookDefinitionManager {
}
