// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ShellDefinitionManager).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.manager.IShellDefinitionManager;
import javax.ejb.EJBObject;

/**
 * Remote interface of the ShellDefinitionManager bean.
 */
public interface ShellDefinitionManager extends EJBObject, IShellDefinitionManager {
}
