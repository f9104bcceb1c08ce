// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.MarkupDefinitionManager).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.manager.IMarkupDefinitionManager;
import javax.ejb.EJBObject;

/**
 * Remote interface of the MarkupDefinitionManager bean.
 */
public interface MarkupDefinitionManager extends EJBObject, IMarkupDefinitionManager {
}
