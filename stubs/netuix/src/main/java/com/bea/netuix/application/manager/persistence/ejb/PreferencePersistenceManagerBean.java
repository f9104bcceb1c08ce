// Stand-in for the portal framework's bean behind com.bea.portlet.prefs.PreferencePersistenceManager.
package com.bea.netuix.application.manager.persistence.ejb;

import java.io.Serializable;

/**
 * The PreferencePersistenceManager bean. The callers only obtain the manager; it offers no
 * methods of its own here.
 */
public class PreferencePersistenceManagerBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
