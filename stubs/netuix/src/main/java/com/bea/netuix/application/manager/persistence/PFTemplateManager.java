// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.PFTemplateManager).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.manager.IPFTemplateManager;
import javax.ejb.EJBObject;

/**
 * Remote interface of the PFTemplateManager bean.
 */
public interface PFTemplateManager extends EJBObject, IPFTemplateManager {
}
