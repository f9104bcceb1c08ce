// Stand-in for the portal framework's API of this name (com.bea.portlet.prefs.PreferencePersistenceManager).
package com.bea.portlet.prefs;

import javax.ejb.EJBObject;

/**
 * The manager of the stored preferences of portlets (remote interface of the
 * PreferencePersistenceManager bean, bound at ${app}.BEA_netuix.PreferencePersistenceManager).
 */
public interface PreferencePersistenceManager extends EJBObject {
}
