// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManager).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.manager.ILookAndFeelDefinitionManager;
import javax.ejb.EJBObject;

/**
 * Remote interface of the LookAndFeelDefinitionManager bean.
 */
public interface LookAndFeelDefinitionManager extends EJBObject, ILookAndFeelDefinitionManager {
}
